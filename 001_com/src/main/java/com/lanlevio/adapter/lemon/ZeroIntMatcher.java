/*
 * CharMatcher that matches one fixed int value: a single code, a code with zero extra, or an array
 * of count exactly 1 whose first element equals it.
 */
package com.lanlevio.adapter.lemon;

public final class ZeroIntMatcher extends CharMatcher {
    public final int value;
    public static final ZeroIntMatcher getEmpty() {
        return EMPTY;
    }

    public ZeroIntMatcher(String catalog, int order, int value) {
        super(catalog, order);
        this.value = value;
    }

    @Override
    public boolean matchesChar(int code) {
        return code == this.value;
    }

    @Override
    public boolean matchesRange(int code, int extra) {
        return code == this.value && extra == 0;
    }

    @Override
    public boolean matchesAny(int[] codes, int count) {
        // A count of 0 or 2 fails even when codes[0] matches.
        return count == 1 && codes[0] == this.value;
    }

    /**
     * Shared instance with value 0, so it matches only code 0.
     */
    public static final ZeroIntMatcher EMPTY = new ZeroIntMatcher("", 0, 0);
}
