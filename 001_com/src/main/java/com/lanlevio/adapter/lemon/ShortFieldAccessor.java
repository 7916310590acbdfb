/*
 * JAXB Accessor that reads and writes ValueHolder.shortValue as a Short. Setting null stores
 * DefaultValues.defaultShort instead, and a bean or value of any other type fails with a
 * ClassCastException.
 */
package com.lanlevio.adapter.lemon;

public class ShortFieldAccessor extends com.sun.xml.bind.v2.runtime.reflect.Accessor {

    public ShortFieldAccessor() {
        super(Short.class);
    }

    @Override
    public Object get(Object bean) {
        return ((ValueHolder) bean).shortValue;
    }

    @Override
    public void set(Object bean, Object value) {
        ((ValueHolder) bean).shortValue = value == null ? DefaultValues.defaultShort
                : (Short) value;
    }
}
