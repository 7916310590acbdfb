/*
 * Combines several ValueMatcher2 instances into one matcher that succeeds only when every one of
 * them matches. All fixed-arity and varargs factories lead to allOfIterable, which wraps the given
 * iterable without copying it. checkMatch walks the matchers in order and stops at the first
 * failure, writing that failure into the sink. describeTo reports all of the matchers, joined with
 * " and " inside parentheses.
 */
package com.lanlevio.adapter.lemon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AllOfMatcher<T> extends SafeMatcher<T> {
    /**
     * Held by reference and iterated again on every checkMatch and describeTo call, so later
     * changes to the caller's collection change what this matcher checks.
     */
    public final Iterable<ValueMatcher2<? super T>> matchers;

    public AllOfMatcher(Iterable<ValueMatcher2<? super T>> matcherList) {
        this.matchers = matcherList;
    }

    /**
     * The two- to six-argument overloads each copy their arguments in order into a right-sized
     * ArrayList and delegate to allOfIterable, so matchers are tried in argument order.
     */
    @Factory
    public static <T> ValueMatcher2<T> allOf(ValueMatcher2<? super T> matcher1, ValueMatcher2<? super T> matcher2) {
        List<ValueMatcher2<? super T>> list = new ArrayList<>(2);
        list.add(matcher1);
        list.add(matcher2);
        return allOfIterable(list);
    }

    @Factory
    public static <T> ValueMatcher2<T> allOf(ValueMatcher2<? super T> matcher1, ValueMatcher2<? super T> matcher2, ValueMatcher2<? super T> matcher3) {
        List<ValueMatcher2<? super T>> list = new ArrayList<>(3);
        list.add(matcher1);
        list.add(matcher2);
        list.add(matcher3);
        return allOfIterable(list);
    }

    @Factory
    public static <T> ValueMatcher2<T> allOf(ValueMatcher2<? super T> matcher1, ValueMatcher2<? super T> matcher2, ValueMatcher2<? super T> matcher3, ValueMatcher2<? super T> matcher4) {
        List<ValueMatcher2<? super T>> list = new ArrayList<>(4);
        list.add(matcher1);
        list.add(matcher2);
        list.add(matcher3);
        list.add(matcher4);
        return allOfIterable(list);
    }

    @Factory
    public static <T> ValueMatcher2<T> allOf(ValueMatcher2<? super T> matcher1, ValueMatcher2<? super T> matcher2, ValueMatcher2<? super T> matcher3, ValueMatcher2<? super T> matcher4, ValueMatcher2<? super T> matcher5) {
        List<ValueMatcher2<? super T>> list = new ArrayList<>(5);
        list.add(matcher1);
        list.add(matcher2);
        list.add(matcher3);
        list.add(matcher4);
        list.add(matcher5);
        return allOfIterable(list);
    }

    @Factory
    public static <T> ValueMatcher2<T> allOf(ValueMatcher2<? super T> matcher1, ValueMatcher2<? super T> matcher2, ValueMatcher2<? super T> matcher3, ValueMatcher2<? super T> matcher4, ValueMatcher2<? super T> matcher5, ValueMatcher2<? super T> matcher6) {
        List<ValueMatcher2<? super T>> list = new ArrayList<>(6);
        list.add(matcher1);
        list.add(matcher2);
        list.add(matcher3);
        list.add(matcher4);
        list.add(matcher5);
        list.add(matcher6);
        return allOfIterable(list);
    }

    @Factory
    public static <T> ValueMatcher2<T> allOfIterable(Iterable<ValueMatcher2<? super T>> matcherList) {
        return new AllOfMatcher<>(matcherList);
    }

    @Factory
    public static <T> ValueMatcher2<T> allOfArray(ValueMatcher2<? super T>... matcherArr) {
        return allOfIterable(Arrays.asList(matcherArr));
    }

    @Override
    public boolean checkMatch(Object item, ChainableSink mismatch) {
        for (ValueMatcher2<? super T> matcher : this.matchers) {
            if (!matcher.matches(item)) {
                mismatch.addEntry(matcher).on(" ");
                matcher.describeMismatch(item, mismatch);
                return false;
            }
        }
        return true;
    }

    @Override
    public void describeTo(ChainableSink chainableSink) {
        // Describes every matcher, not just the failing ones; an empty list still gets the opening
        // and closing parentheses passed along.
        chainableSink.addRecords("(", " and ", ")", this.matchers);
    }

}
