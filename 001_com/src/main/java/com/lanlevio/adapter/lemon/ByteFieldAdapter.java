/*
 * Reads and writes the byteValue field of a ValueHolder passed as a plain Object; writing null
 * stores ValuePatcher.DEFAULT_BYTE instead of failing.
 */
package com.lanlevio.adapter.lemon;

public class ByteFieldAdapter extends com.sun.xml.bind.v2.runtime.reflect.a {

    public ByteFieldAdapter() {
        super(Byte.class);
    }

    @Override
    public Object g(Object bean) {
        return ((ValueHolder) bean).byteValue;
    }

    @Override
    public void o(Object bean, Object value) {
        ((ValueHolder) bean).byteValue = value == null ? ValuePatcher.DEFAULT_BYTE : ((Byte) value).byteValue();
    }

}
