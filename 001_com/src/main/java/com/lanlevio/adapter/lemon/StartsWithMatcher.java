package com.lanlevio.adapter.lemon;

public class StartsWithMatcher extends StringMatcher {
    /**
     * Matches strings that start with the given sub-string.
     *
     * @param subString   the sub-string to check if the value starts with
     */
    public StartsWithMatcher(String subString) {
        super(subString);
    }

    @Override
    public String getRelation() {
        return "starting with";
    }

    @Override
    public boolean matchesValue(String value) {
        // Case-sensitive prefix check; a null value throws NullPointerException.
        return value.startsWith(stringValue);
    }

    /**
     * Static factory returning the matcher under its ValueMatcher2 type.
     */
    @iy2
    public static ValueMatcher2<String> startsWith(String subString) {
        return new StartsWithMatcher(subString);
    }
}
