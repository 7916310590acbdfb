/*
 * Exposes the inherited AttributeBuffer lookups as a CharValueProvider, forwarding both overloads
 * straight to the matching getValue.
 */
package com.lanlevio.adapter.lemon;

public final class CharSequenceValue
        extends AttributeBuffer
        implements CharValueProvider {

    @Override
    public CharSequence getCharValue(String name, String defaultValue) {
        return getValue(name, defaultValue);
    }

    @Override
    public CharSequence getCharValue(int ch) {
        return getValue(ch);
    }
}
