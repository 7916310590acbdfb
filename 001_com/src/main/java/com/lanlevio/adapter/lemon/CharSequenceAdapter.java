/*
 * Accessor for a ValueHolder bean: setValue stores the result of a.O on the text as its byte
 * value, and printValue returns a.e0 of those bytes.
 */
package com.lanlevio.adapter.lemon;

public final class CharSequenceAdapter extends ValueAccessor {

    @Override
    public boolean hasValue(Object bean) {
        // Returns true without looking at the bean.
        return true;
    }

    @Override
    public void setValue(Object bean, CharSequence value) {
        ValueHolder wrapper = (ValueHolder) bean;

        wrapper.setByteValue(com.sun.xml.bind.a.O(value));
    }

    @Override
    public String printValue(Object bean) {
        ValueHolder wrapper = (ValueHolder) bean;
        return com.sun.xml.bind.a.e0(wrapper.getByteValue());
    }
}
