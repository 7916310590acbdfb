/*
 * Converts the value of a ValueHolder to and from text through helper calls, for use wherever a
 * ValueAccessor is expected.
 */
package com.lanlevio.adapter.lemon;

public final class BooleanXmlAdapter extends ValueAccessor {

    @Override
    public boolean isEmptyAllowed(Object obj) {
        return true;
    }

    @Override
    public String toText(Object obj) {
        return com.sun.xml.bind.a.d0(((ValueHolder) obj).value);
    }

    @Override
    public void setFromText(Object obj, CharSequence charSequence) {
        // A null parse result leaves the held value untouched instead of clearing it.
        Boolean parsed = com.sun.xml.bind.a.N(charSequence);
        if (parsed != null) {
            ((ValueHolder) obj).value = parsed;
        }
    }
}
