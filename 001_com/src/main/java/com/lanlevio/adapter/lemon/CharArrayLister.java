/*
 * Lets the JAXB runtime treat a char[] property as a list of Character items. When reading, j
 * creates an Accumulator, b adds each item to it, and d passes accumulator.toArray() with the bean
 * to accessor.o. When writing, h walks the array one Character at a time. i hands accessor.o an
 * empty array, and register installs an instance in Lister.b under Character.TYPE.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.runtime.reflect.Lister;

public final class CharArrayLister<BeanT> extends Lister<BeanT, char[], Character, CharArrayLister.Accumulator> {

    @Override
    public CharArrayLister.Accumulator j(BeanT bean, com.sun.xml.bind.v2.runtime.reflect.a<BeanT, char[]> accessor) {
        return new CharArrayLister.Accumulator();
    }

    @Override
    public void b(CharArrayLister.Accumulator accumulator, Character boxedItem) {
        accumulator.add(boxedItem);
    }

    @Override
    public void d(CharArrayLister.Accumulator accumulator, BeanT bean, com.sun.xml.bind.v2.runtime.reflect.a<BeanT, char[]> accessor) throws AccessorException {
        accessor.o(bean, accumulator.toArray());
    }

    @Override
    public WireIterator<Character> h(char[] chars, final com.sun.xml.bind.v2.runtime.l liveExtensionListener) {
        return new WireIterator<Character>() {
            public int index = 0;

            @Override
            public Character next() {
                // There is no bounds check here; callers rely on hasNext, and index advances after
                // each read.
                return Character.valueOf(chars[index++]);
            }

            @Override
            public boolean hasNext() {
                return index < chars.length;
            }
        };
    }

    @Override
    public void i(BeanT beanT, com.sun.xml.bind.v2.runtime.reflect.a<BeanT, char[]> accessor) throws AccessorException {
        accessor.o(beanT, new char[0]);
    }

    public static void register() {
        Lister.b.put(Character.TYPE, new CharArrayLister());
    }

    public static final class Accumulator {
        public char[] buffer = new char[16];
        public int size;

        public void add(Character b) {
            // Capacity starts at 16 and doubles when full (16, 32, 64). Null items are skipped,
            // but the full check runs first, so a null can still trigger growth.
            if (buffer.length == size) {
                // realloc
                char[] buf = new char[buffer.length * 2];
                System.arraycopy(buffer, 0, buf, 0, buffer.length);
                buffer = buf;
            }
            if (b != null) {
                buffer[size++] = b;
            }
        }

        public char[] toArray() {
            // When the buffer is exactly full, it is returned itself without copying. Otherwise a
            // copy trimmed to size is returned, so 3 items give a length-3 array.
            if (buffer.length == size) {
                return buffer;
            } else {
                char[] buf = new char[size];
                System.arraycopy(buffer, 0, buf, 0, size);
                return buf;
            }
        }
    }
}
