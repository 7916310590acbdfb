/*
 * Accessor that reads and writes the objectValue field of a ValueHolder. Writing casts the value
 * to EmptyMarker3, so any other type throws ClassCastException.
 */
package com.lanlevio.adapter.lemon;

public class ProfileFieldAccessor extends com.sun.xml.bind.v2.runtime.reflect.a {

    public ProfileFieldAccessor() {
        super(EmptyMarker3.class);
    }

    @Override
    public Object g(Object o) {
        return ((ValueHolder) o).objectValue;
    }

    @Override
    public void o(Object o, Object bean) {
        ((ValueHolder) o).objectValue = (EmptyMarker3) bean;
    }
}
