/*
 * Matcher that accepts strings ending with the expected text, built directly or through the
 * endingWith factory, and names its relation "ending with".
 */
package com.lanlevio.adapter.lemon;

public class EndingWithMatcher extends StringMatcher {

    public EndingWithMatcher(String expectedString) {
        super(expectedString);
    }

    @Factory
    public static ValueMatcher2<String> endingWith(String str) {
        return new EndingWithMatcher(str);
    }

    @Override
    public boolean matchesValue(final String s) {
        // A null s throws NullPointerException because endsWith is called on it.
        return s.endsWith(this.expected);
    }

    @Override
    public String getRelation() {
        return "ending with";
    }
}
