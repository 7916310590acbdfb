/*
 * Accessor for ValueHolder beans that always reports a value present. Reads pass the held value
 * through a.j0, and writes pass the text through a.S.
 */
package com.lanlevio.adapter.lemon;

public final class TextValueAdapter extends ValueAccessor {

    @Override
    public boolean hasValue(Object bean)
    {
        return true;
    }

    @Override
    public String getStringValue(Object bean)
    {
        return com.sun.xml.bind.a.j0(((ValueHolder)bean).getValue());
    }

    @Override
    public void setStringValue(Object bean, CharSequence text)
    {
        ((ValueHolder)bean).setValue(com.sun.xml.bind.a.S(text));
    }
}
