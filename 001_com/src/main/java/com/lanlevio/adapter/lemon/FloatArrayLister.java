/*
 * Plugs float[] properties into the JAXB runtime's Lister scheme. For marshalling, iterator
 * returns each element in turn as a boxed Float. For unmarshalling, startPacking makes a fresh
 * accumulator, addToPack appends each item, and endPacking stores the collected array on the bean
 * through the accessor. registerFloatLister puts an instance into Lister.primitiveArrayListers
 * under float's primitive class.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.runtime.XMLSerializer;
import com.sun.xml.bind.v2.runtime.reflect.Accessor;
import com.sun.xml.bind.v2.runtime.reflect.Lister;

public final class FloatArrayLister<BeanT> extends Lister<BeanT, float[], Float, FloatArrayLister.FloatArrayAccumulator> {

    /**
     * Growable float buffer that starts at 16 slots and doubles when full, so the 17th add copies
     * everything into 32 slots.
     */
    public static final class FloatArrayAccumulator {
        public int size;
        public float[] values = new float[16];

        public void add(Float item) {
            float[] current = this.values;
            if (current.length == this.size) {
                float[] ar = new float[(current.length * 2)];
                System.arraycopy(current, 0, ar, 0, current.length);
                this.values = ar;
            }
            // A null item is dropped and does not count toward size.
            if (item != null) {
                float[] target = this.values;
                int i = this.size;
                this.size = i + 1;
                target[i] = item.floatValue();
            }
        }

        /**
         * Returns the internal array itself when size equals its length, for example after exactly
         * 16 adds. Otherwise it copies the first size values, so 3 adds give a 3-element array.
         */
        public float[] toArray() {
            float[] current = this.values;
            if (current.length == this.size) {
                return current;
            }
            float[] result = new float[this.size];
            System.arraycopy(current, 0, result, 0, this.size);
            return result;
        }
    }

    @Override // com.sun.xml.bind.v2.runtime.reflect.Lister
    public ListIterator<Float> iterator(float[] objects, XMLSerializer context) {
        return new ListIterator<Float>() {
            public int index = 0;

            @Override
            public boolean hasNext() {
                return this.index < objects.length;
            }

            @Override
            public Float next() {
                float[] items = objects;
                int i = this.index;
                this.index = i + 1;
                return Float.valueOf(items[i]);
            }
        };
    }

    @Override // com.sun.xml.bind.v2.runtime.reflect.Lister
    public FloatArrayAccumulator startPacking(BeanT bean, Accessor<BeanT, float[]> accessor) {
        return new FloatArrayAccumulator();
    }

    @Override // com.sun.xml.bind.v2.runtime.reflect.Lister
    public void endPacking(FloatArrayAccumulator accumulator, BeanT bean, Accessor<BeanT, float[]> accessor) throws AccessorException {
        accessor.set(bean, accumulator.toArray());
    }

    @Override // com.sun.xml.bind.v2.runtime.reflect.Lister
    public void addToPack(FloatArrayAccumulator accumulator, Float item) {
        accumulator.add(item);
    }

    /**
     * Leaves the bean holding a zero-length array.
     */
    @Override // com.sun.xml.bind.v2.runtime.reflect.Lister
    public void reset(BeanT bean, Accessor<BeanT, float[]> accessor) throws AccessorException {
        accessor.set(bean, new float[0]);
    }

    public static void registerFloatLister() {
        Lister.primitiveArrayListers.put(Float.TYPE, new FloatArrayLister<>());
    }
}
