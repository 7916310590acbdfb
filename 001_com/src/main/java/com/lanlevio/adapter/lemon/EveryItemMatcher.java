/*
 * Matches an Iterable only when the wrapped item matcher accepts every element, so an empty
 * iterable always matches.
 */
package com.lanlevio.adapter.lemon;

public class EveryItemMatcher<T> extends TypeCheckedMatcher<Iterable<T>> {
    public final ValueMatcher2<? super T> itemMatcher;

    public EveryItemMatcher(ValueMatcher2<? super T> itemMatcher) {
        this.itemMatcher = itemMatcher;
    }

    @Override
    public boolean matchesSafely(Iterable<T> iterable, ChainableSink description) {
        // Stops at the first rejected element, tags the description with "an item " and lets the
        // item matcher explain that element, so later elements are never checked.
        for (T item : iterable) {
            if (!this.itemMatcher.matches(item)) {
                description.withTag("an item ");
                this.itemMatcher.describeMismatch(item, description);
                return false;
            }
        }
        return true;
    }

    @Override
    public void describeTo(ChainableSink description) {
        ChainableSink taggedDescription = description.withTag("every item is ");
        ValueMatcher2<? super T> matcher = this.itemMatcher;
        taggedDescription.addEntry(matcher);
    }

    @MatcherFactory
    public static <U> ValueMatcher2<Iterable<U>> everyItem(ValueMatcher2<U> itemMatcher) {
        return new EveryItemMatcher<>(itemMatcher);
    }
}
