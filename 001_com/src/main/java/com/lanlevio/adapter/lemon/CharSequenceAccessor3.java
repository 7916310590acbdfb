/*
 * Accessor for a ValueHolder's longValue that accepts any bean: set stores V of the given text in
 * longValue, and get returns m0 of that field.
 */
package com.lanlevio.adapter.lemon;

public final class CharSequenceAccessor3 extends ValueAccessor {
    @Override
    public boolean accepts(Object bean) {
        return true;
    }

    @Override
    public void set(Object bean, CharSequence charSequence) {
        ((ValueHolder) bean).longValue = com.sun.xml.bind.a.V(charSequence);
    }

    @Override
    public String get(Object bean) {
        return com.sun.xml.bind.a.m0(((ValueHolder) bean).longValue);
    }
}
