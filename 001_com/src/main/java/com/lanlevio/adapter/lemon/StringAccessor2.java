/*
 * Reads and writes a PrimitiveBean's boolean value as text, converting through
 * com.sun.xml.bind.a's N and d0; every bean counts as supported.
 */
package com.lanlevio.adapter.lemon;

final public class StringAccessor2 extends ValueAccessor {

    @Override
    public void set(Object bean, CharSequence value) {
        ((PrimitiveBean) bean).setBooleanValue(com.sun.xml.bind.a.N(value));
    }

    @Override
    public String get(Object bean) {
        return com.sun.xml.bind.a.d0(((PrimitiveBean) bean).getBooleanValue());
    }

    @Override
    public boolean isSupported(Object bean) {
        return true;
    }

}
