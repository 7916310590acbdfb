/*
 * Accessor over a ValueHolder's object value: g reads it, and o casts the new value to
 * EmptyMarker3 before storing it.
 */
package com.lanlevio.adapter.lemon;

public class WrapperAccessor extends com.sun.xml.bind.v2.runtime.reflect.a {

    public WrapperAccessor() {
        super(EmptyMarker3.class);
    }

    @Override
    public Object g(Object bean) {
        ValueHolder holder = (ValueHolder) bean;
        return holder.getObjectValue();
    }

    @Override
    public void o(Object bean, Object value) {
        ValueHolder holder = (ValueHolder) bean;
        holder.setObjectValue((EmptyMarker3) value);
    }

}
