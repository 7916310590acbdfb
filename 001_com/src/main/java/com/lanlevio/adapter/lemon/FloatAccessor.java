/*
 * Reflective accessor for a ValueHolder's float value that boxes it on read; writing null stores
 * DefaultValues.defaultFloat, so no unboxing error occurs.
 */
package com.lanlevio.adapter.lemon;

public class FloatAccessor extends com.sun.xml.bind.v2.runtime.reflect.a {
    public FloatAccessor() {
        super(Float.class);
    }

    /**
     * A bean that is not a ValueHolder fails with ClassCastException.
     */
    @Override
    public Object g(Object bean) {
        return ((ValueHolder) bean).getFloatValue();
    }

    @Override
    public void o(Object bean, Object value) {
        ((ValueHolder) bean).setFloatValue(value == null ? DefaultValues.defaultFloat : ((Float) value).floatValue());
    }
}
