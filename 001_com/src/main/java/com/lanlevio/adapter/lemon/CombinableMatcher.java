/*
 * Wraps one ValueMatcher2 so that matchers can be chained with and/or. Each call pairs the wrapped
 * matcher with the new one in an AllOfMatcher or AnyOfMatcher and wraps that in a fresh
 * CombinableMatcher. The static allOf and anyOf start a chain through AndBuilder and OrBuilder,
 * whose single method builds the first combination. Chains nest instead of flattening:
 * a.and(b).and(c) wraps AllOfMatcher[AllOfMatcher[a, b], c].
 */
package com.lanlevio.adapter.lemon;

import java.util.ArrayList;

public class CombinableMatcher<T> extends TypeSafeMatcher<T> {
    public final ValueMatcher2<? super T> matcher;

    public CombinableMatcher(ValueMatcher2<? super T> matcher) {
        this.matcher = matcher;
    }

    @Override
    public boolean checkMatch(T item, ChainableSink mismatchDescription) {
        if (!matcher.matches(item)) {
            matcher.describeMismatch(item, mismatchDescription);
            return false;
        }
        return true;
    }

    /**
     * Always returns a new two-element list with the wrapped matcher first, so this instance is
     * never changed.
     */
    public final ArrayList<ValueMatcher2<? super T>> matchersWith(ValueMatcher2<? super T> other) {
        ArrayList<ValueMatcher2<? super T>> combined = new ArrayList<ValueMatcher2<? super T>>();
        combined.add(matcher);
        combined.add(other);
        return combined;
    }

    @Factory
    @SuppressWarnings("unchecked")
    public static <LHS> AndBuilder<LHS> allOf(ValueMatcher2<? super LHS> first) {
        return new AndBuilder<>(first);
    }

    @Factory
    @SuppressWarnings("unchecked")
    public static <LHS> OrBuilder<LHS> anyOf(ValueMatcher2<? super LHS> first) {
        return new OrBuilder<LHS>(first);
    }


    @SuppressWarnings("unchecked")
    public CombinableMatcher<T> and(ValueMatcher2<? super T> other) {
        return new CombinableMatcher(new AllOfMatcher<T>(matchersWith(other)));
    }

    /**
     * Describes itself only by the wrapped matcher, so a combined matcher is described by its
     * inner combining matcher.
     */
    @Override
    public void describeTo(ChainableSink description) {
        description.addEntry(matcher);
    }

    @SuppressWarnings("unchecked")
    public CombinableMatcher<T> or(ValueMatcher2<? super T> other) {
        return new CombinableMatcher(new AnyOfMatcher<T>(matchersWith(other)));
    }

    public final static class AndBuilder<X> {
        public final ValueMatcher2<? super X> matcher;

        public AndBuilder(ValueMatcher2<? super X> matcher) {
            this.matcher = matcher;
        }

        public CombinableMatcher<X> and(ValueMatcher2<? super X> other) {
            return new CombinableMatcher<>(matcher).and(other);
        }
    }

    public final static class OrBuilder<X> {
        public final ValueMatcher2<? super X> matcher;

        public OrBuilder(ValueMatcher2<? super X> matcher) {
            this.matcher = matcher;
        }

        public CombinableMatcher<X> or(ValueMatcher2<? super X> other) {
            return new CombinableMatcher<>(matcher).or(other);
        }
    }
}
