/*
 * Base for string matchers: subclasses supply the test and a relation word, and this class turns
 * them into typed match and description calls.
 */
package com.lanlevio.adapter.lemon;

public abstract class StringMatcher extends TypedMatcher<String> {
    public final String expected;

    public StringMatcher(String expected) {
        this.expected = expected;
    }

    public abstract boolean matchesValue(String str);

    public abstract String getRelation();

    @Override
    public boolean matchesSafely(String item) {
        return matchesValue(item);
    }

    @Override
    public void describeMismatchSafely(String item, ChainableSink mismatchDescription) {
        // For item abc the output reads: was "abc".
        mismatchDescription.withTag("was \"").withTag(item).withTag("\"");
    }

    @Override
    public void describeTo(ChainableSink description) {
        // Writes "a string ", the relation, a space, then expected through withValue.
        description.withTag("a string ").withTag(getRelation())
                .withTag(" ").withValue(expected);
    }
}
