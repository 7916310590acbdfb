/*
 * Exposes a PrimitiveBean's doubleValue field as text, and always reports the field as writable.
 */
package com.lanlevio.adapter.lemon;

public final class CharSequenceAccessor extends ValueAccessor {
    @Override
    public boolean isWritable(Object bean){
        return true;
    }

    /**
     * Stores into doubleValue whatever com.sun.xml.bind.a.R returns for s; getStringValue reads
     * the same field back through i0.
     */
    @Override
    public void setStringValue(Object bean, CharSequence s){
        ((PrimitiveBean) bean).doubleValue = com.sun.xml.bind.a.R(s);
    }

    @Override
    public String getStringValue(Object bean){
        return com.sun.xml.bind.a.i0(((PrimitiveBean) bean).doubleValue);
    }
}
