/*
 * Adapts short[] properties to the JAXB runtime's Lister contract. When marshalling, iterator
 * walks the array and boxes each element; when unmarshalling, j creates a ShortArrayBuffer,
 * addToPack appends each item, and endPacking stores the trimmed array through the accessor.
 * registerForShort installs an instance as the lister for short arrays.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.runtime.XMLSerializer;
import com.sun.xml.bind.v2.runtime.reflect.Accessor;
import com.sun.xml.bind.v2.runtime.reflect.Lister;

/**
 * short[] 属性的 Lister：逐项输出 short 数组，并把解组得到的项收集回数组。
 */
public final class ShortArrayLister<BeanT> extends Lister<BeanT,short[],Short,ShortArrayLister.ShortArrayBuffer> {

    @Override
    public ShortArrayLister.ShortArrayBuffer j(BeanT obj, Accessor<BeanT,short[]> field) {
        return new ShortArrayBuffer();
    }

    @Override
    public WireIterator<Short> iterator(final short[] o, XMLSerializer context) {
        return new WireIterator<Short>() {
            int i = 0;

            @Override
            public Short next() {
                // Boxes elements in index order; calling next past the end throws
                // ArrayIndexOutOfBoundsException.
                return Short.valueOf(o[i++]);
            }

            @Override
            public boolean hasNext() {
                return i<o.length;
            }
        };
    }

    @Override
    public void addToPack(ShortArrayLister.ShortArrayBuffer list, Short item) {
        list.add(item);
    }

    @Override
    public void endPacking(ShortArrayLister.ShortArrayBuffer list, BeanT bean, Accessor<BeanT,short[]> field) throws AccessorException {
        // Stores only the items actually added, via toArray, on the bean.
        field.set(bean, list.toArray());
    }

    @Override
    public void i(BeanT current, Accessor<BeanT,short[]> prop) throws AccessorException {
        // Sets the property to an empty array.
        prop.set(current, new short[0]);
    }

    /** 按需倍增的 short 缓冲区，toArray 截取已写入部分。 */
    public static final class ShortArrayBuffer {

        /**
         * Starts with 16 slots and doubles whenever full: 16, 32, 64 and so on.
         */
        public short[] buf = new short[16];

        public int size;

        /**
         * The capacity check runs before the null test, so a null item can still trigger growth
         * but is never stored.
         */
        public void add(Short b) {
            short[] buf = this.buf;
            int bufLen = buf.length;
            if (bufLen == this.size) {
                short[] newBuf = new short[(bufLen * 2)];
                System.arraycopy(buf, 0, newBuf, 0, this.buf.length);
                this.buf = newBuf;
            }
            if (b != null) {
                this.buf[this.size++] = b.shortValue();
            }
        }

        public short[] toArray() {
            short[] buf = this.buf;
            // When the buffer is exactly full, the backing array is returned without copying;
            // otherwise the first size elements are copied into a new array.
            if (buf.length == this.size) {
                return buf;
            }
            short[] r = new short[this.size];
            System.arraycopy(buf, 0, r, 0, this.size);
            return r;
        }
    }

    /**
     * 把本 Lister 注册为 short 基本类型数组的处理器。
     */
    public static void registerForShort() {
        // Puts a new instance into Lister's shared primitiveArrayListers map under short.class,
        // replacing any earlier entry for that key.
        Lister.primitiveArrayListers.put(short.class, new ShortArrayLister<>());
    }
}
