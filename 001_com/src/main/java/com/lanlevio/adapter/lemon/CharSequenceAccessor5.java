/*
 * Binds a PrimitiveBean's double value to text: setStringValue stores the result of a.R on the
 * given sequence, getStringValue returns a.i0 of the stored double, and hasValue returns true for
 * any object.
 */
package com.lanlevio.adapter.lemon;

public final class CharSequenceAccessor5 extends ValueAccessor {
    @Override
    public void setStringValue(Object obj, CharSequence charSequence) {
        ((PrimitiveBean) obj).setDoubleValue(com.sun.xml.bind.a.R(charSequence));
    }

    @Override
    public String getStringValue(Object obj) {
        return com.sun.xml.bind.a.i0(((PrimitiveBean) obj).getDoubleValue());
    }

    @Override
    public boolean hasValue(Object obj) {
        return true;
    }
}
