/*
 * Maps a PrimitiveBean's byteValue to and from text through com.sun.xml.bind.a helpers. isReadable
 * is always true, and a bean of any other type throws ClassCastException.
 */
package com.lanlevio.adapter.lemon;

public final class StringAccessor extends ValueAccessor {

    @Override
    public boolean isReadable(final Object bean) {
        return true;
    }

    @Override
    public void set(final Object bean, final CharSequence value) {
        PrimitiveBean bean1 = (PrimitiveBean) bean;
        bean1.byteValue = com.sun.xml.bind.a.O(value);
    }

    @Override
    public String get(final Object bean) {
        return com.sun.xml.bind.a.e0(((PrimitiveBean) bean).byteValue);
    }

}
