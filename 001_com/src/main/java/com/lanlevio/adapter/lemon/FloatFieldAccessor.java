package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.v2.runtime.reflect.Accessor;

/**
 * Accessor for a float property; a null value stores the default float.
 */
public class FloatFieldAccessor extends Accessor {
    public FloatFieldAccessor() {
        super(Float.class);
    }

    /**
     * The bean must be a ValueHolder, or the cast throws.
     */
    @Override
    public Object get(Object bean) {
        return ((ValueHolder)bean).floatValue;
    }

    /**
     * A null value is stored as DEFAULT_FLOAT. A non-Float value throws ClassCastException.
     */
    @Override
    public void set(Object bean, Object value) {
        if (value == null)
            value = DefaultValues.DEFAULT_FLOAT;
        ((ValueHolder)bean).floatValue = (Float)value;
    }
}
