/*
 * Exposes PrimitiveBean.floatValue as text: isSupported accepts every object, and both directions
 * cast to PrimitiveBean and go through static helpers of com.sun.xml.bind.a.
 */
package com.lanlevio.adapter.lemon;

public final class CharSequenceAccessor2 extends ValueAccessor {
    @Override
    public boolean isSupported(Object object) {
        return true;
    }

    @Override
    public void setStringValue(Object object, CharSequence value) {
        ((PrimitiveBean) object).floatValue = com.sun.xml.bind.a.S(value);
    }

    @Override
    public String getStringValue(Object object) {
        return com.sun.xml.bind.a.j0(((PrimitiveBean) object).floatValue);
    }
}
