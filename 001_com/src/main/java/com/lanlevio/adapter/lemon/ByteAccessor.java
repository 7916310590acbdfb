/*
 * Reads and writes a PrimitiveBean's byte value for the base accessor, which is constructed with
 * Byte.class.
 */
package com.lanlevio.adapter.lemon;

public class ByteAccessor extends com.sun.xml.bind.v2.runtime.reflect.a {
    public ByteAccessor() {
        super(Byte.class);
    }

    @Override
    public Object g(Object bean){
        return ((PrimitiveBean) bean).getByteValue();
    }

    /**
     * A null value is stored as PrimitiveDefaults.DEFAULT_BYTE instead of being unboxed, which
     * would throw.
     */
    @Override
    public void o(Object bean, Object value){
        ((PrimitiveBean) bean).setByteValue(value == null ? PrimitiveDefaults.DEFAULT_BYTE : ((Byte) value).byteValue());
    }
}
