package com.lanlevio.adapter.lemon;

import java.util.ArrayList;
import java.util.List;

/**
 * Is the value an iterable containing a matching item?
 */
public class IsCollectionContaining<T> extends TypeSafeMatcher<Iterable<? super T>> {

    public final ValueMatcher2<? super T> matcher;

    public IsCollectionContaining(ValueMatcher2<? super T> matcher) {
        this.matcher = matcher;
    }

    @Override
    public void describeTo(ChainableSink description) {
        description.withTag("a collection containing ")
                   .addEntry(matcher);
    }

    @Override
    public boolean matchesSafely(Iterable<? super T> collection, ChainableSink mismatch) {
        boolean isPastFirst = false;
        for (Object item : collection) {
            if (matcher.matches(item)) {
                return true;
            }
            if (isPastFirst) {
                mismatch.withTag(", ");
            }
            matcher.describeMismatch(item, mismatch);
            isPastFirst = true;
        }
        return false;
    }

    @Factory
    public static <T> ValueMatcher2<Iterable<T>> allOf(ValueMatcher2<? super T>... itemMatchers) {
        List all =
                new ArrayList(itemMatchers.length);
        for (ValueMatcher2<? super T> elementMatcher : itemMatchers) {
            all.add(new IsCollectionContaining<T>(elementMatcher));
        }
        return AllOfMatcher.allOfIterable(all);
    }

    @Factory
    public static <T> ValueMatcher2<Iterable<T>> allOfItems(T... items) {
        List all =
                new ArrayList(items.length);
        for (T item : items) {
            all.add(IsCollectionContaining.<T>hasItemValue(item));
        }
        return AllOfMatcher.allOfIterable(all);
    }

    @Factory
    public static <T> ValueMatcher2<Iterable<? super T>> hasItemMatcher(ValueMatcher2<? super T> itemMatcher) {
        return new IsCollectionContaining<T>(itemMatcher);
    }

    @Factory
    public static <T> ValueMatcher2<Iterable<? super T>> hasItemValue(T item) {
        return new IsCollectionContaining<T>(EqualityMatchers.equalTo(item));
    }
}
