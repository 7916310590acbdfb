/*
 * Reads the long field longValue of a ValueHolder and writes it through boxed Long objects;
 * writing a null value stores DefaultValues.DEFAULT_LONG, so unboxing never throws.
 */
package com.lanlevio.adapter.lemon;

public class LongFieldAccessor extends com.sun.xml.bind.v2.runtime.reflect.a {
    public LongFieldAccessor() {
        super(Long.class);
    }

    @Override
    public Object g(Object bean) {
        ValueHolder target = (ValueHolder) bean;
        return target.longValue;
    }

    @Override
    public void o(Object bean, Object value) {
        ValueHolder target = (ValueHolder) bean;
        target.longValue = value == null ? DefaultValues.DEFAULT_LONG : ((Long) value).longValue();
    }
}
