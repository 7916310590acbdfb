/*
 * Matcher decorator: matches and describeMismatch pass straight to the wrapped matcher, and
 * describeTo puts "is " before the wrapped matcher's description. The static factories each wrap a
 * type or equality matcher; isInstanceOf and isInstanceOfLegacy build the same matcher.
 */
package com.lanlevio.adapter.lemon;

public class IsMatcher<T> extends DescribedMatcher3<T> {
    public final ValueMatcher2<T> matcher;

    public IsMatcher(ValueMatcher2<T> matcher) {
        this.matcher = matcher;
    }

    @Deprecated
    @InstanceOfMatcher
    public static <T> ValueMatcher2<T> isInstanceOfLegacy(Class<T> type) {
        return wrap(TypeMatcher.instanceOf(type));
    }

    @InstanceOfMatcher
    public static <T> ValueMatcher2<T> isInstanceOf(Class<T> type) {
        return wrap(TypeMatcher.instanceOf(type));
    }

    @InstanceOfMatcher
    public static <T> ValueMatcher2<T> isEqualTo(T value) {
        return wrap(EqualityMatcher.equalTo(value));
    }

    @InstanceOfMatcher
    public static <T> ValueMatcher2<T> wrap(ValueMatcher2<T> matcher) {
        return new IsMatcher<T>(matcher);
    }

    @Override
    public boolean matches(Object item) {
        return matcher.matches(item);
    }

    @Override
    public void describeTo(ChainableSink description) {
        // The "is " tag goes in first, so a wrapped equality matcher reads as "is" followed by its
        // own description.
        description.withTag("is ").addEntry(matcher);
    }

    @Override
    public void describeMismatch(Object item, ChainableSink description) {
        matcher.describeMismatch(item, description);
    }
}
