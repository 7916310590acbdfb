/*
 * Adapts long[] properties to JAXB's Lister. When reading, each Long is collected into a growable
 * accumulator, and endPacking passes the trimmed array to the property accessor. When writing, the
 * array is walked with an index iterator. register() stores an instance in Lister.b under
 * long.class.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.runtime.XMLSerializer;
import com.sun.xml.bind.v2.runtime.reflect.Accessor;
import com.sun.xml.bind.v2.runtime.reflect.Lister;

public final class LongArrayLister<BeanT> extends Lister<BeanT,long[],Long,LongArrayLister.LongArrayAccumulator> {
    public static void register() {
        Lister.b.put(long.class, new LongArrayLister());
    }

    public LongArrayLister.LongArrayAccumulator j(BeanT obj, Accessor<BeanT, long[]> prop) {
        // Each packing run starts with a fresh, empty accumulator of capacity 16.
        return new LongArrayLister.LongArrayAccumulator();
    }

    public void addToPack(LongArrayLister.LongArrayAccumulator accumulator, Long item) {
        accumulator.add(item);
    }

    public void endPacking(LongArrayLister.LongArrayAccumulator accumulator, BeanT obj, Accessor<BeanT, long[]> prop) throws AccessorException {
        prop.o(obj, accumulator.toArray());
    }

    public void i(BeanT obj, Accessor<BeanT, long[]> prop) throws AccessorException {
        prop.o(obj, new long[0]);
    }

    public ThrowingIterator<Long> iterator(final long[] list, XMLSerializer serializersession) {
        return new ThrowingIterator<Long>() {
            public int index = 0;

            @Override
            public Long next() {
                // next does no bounds check of its own, so calling it without first checking
                // hasNext throws ArrayIndexOutOfBoundsException.
                return Long.valueOf(list[index++]);
            }

            @Override
            public boolean hasNext() {
                return index < list.length;
            }
        };
    }

    public static final class LongArrayAccumulator {
        public long[] buffer = new long[16];
        public int size;

        public void add(Long number) {
            // Growth by doubling: the 17th add copies 16 values into a 32-slot buffer, which keeps
            // total copying linear.
            if(buffer.length==size) {
                // realloc
                long[] b = new long[buffer.length * 2];
                System.arraycopy(buffer,0,b,0,buffer.length);
                buffer = b;
            }
            // Null items are dropped, so size counts only non-null values.
            if(number != null) {
                buffer[size++] = number;
            }
        }

        public long[] toArray() {
            // An exactly full buffer is returned without a copy; otherwise, for example, 20 values
            // held in 32 slots give a new 20-element array.
            if(buffer.length==size)
                return buffer;

            long[] b = new long[size];
            System.arraycopy(buffer,0,b,0,size);
            return b;
        }
    }
}
