package com.lanlevio.adapter.lemon;

/**
 * Declares toString only to attach its documentation; Object still supplies an implementation.
 */
public interface TextRepresentable {
    /**
     * Returns this value's string representation.
     */
    @Override
    public String toString();
}
