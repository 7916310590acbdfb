/*
 * Combines several ValueMatcher2 instances into a single matcher that passes when any one of them
 * matches. Each factory gathers its arguments in order into a list and hands it to fromIterable,
 * which wraps that list in a new AnyOfMatcher. Matching and description both go to the list logic
 * in AbstractMatcherList: matching uses mode flag true, and the description joins the members with
 * "or". Only the first argument of the fixed-arity factories is typed ValueMatcher2<T>, so T is
 * inferred from it and the rest may match any supertype.
 */
package com.lanlevio.adapter.lemon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnyOfMatcher<T> extends AbstractMatcherList<T> {
    public AnyOfMatcher(Iterable<ValueMatcher2<? super T>> matchers) {
        super(matchers);
    }

    @Factory
    public static <T> AnyOfMatcher<T> of2(final ValueMatcher2<T> first, final ValueMatcher2<? super T> second) {
        // T comes from the first argument alone, so of2(stringMatcher, objectMatcher) yields
        // AnyOfMatcher<String> even though the second matcher accepts Object.
        List<ValueMatcher2<? super T>> list = new ArrayList<ValueMatcher2<? super T>>();
        list.add(first);
        list.add(second);
        return fromIterable(list);
    }

    @Factory
    public static <T> AnyOfMatcher<T> of3(
            final ValueMatcher2<T> first, final ValueMatcher2<? super T> second, final ValueMatcher2<? super T> third) {
        List<ValueMatcher2<? super T>> list = new ArrayList<ValueMatcher2<? super T>>();
        list.add(first);
        list.add(second);
        list.add(third);
        return fromIterable(list);
    }

    @Factory
    public static <T> AnyOfMatcher<T> of4(
            final ValueMatcher2<T> first, final ValueMatcher2<? super T> second, final ValueMatcher2<? super T> third, final ValueMatcher2<? super T> fourth) {
        List<ValueMatcher2<? super T>> list = new ArrayList<ValueMatcher2<? super T>>();
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
        return fromIterable(list);
    }

    @Factory
    public static <T> AnyOfMatcher<T> of5(
            final ValueMatcher2<T> first, final ValueMatcher2<? super T> second, final ValueMatcher2<? super T> third, final ValueMatcher2<? super T> fourth, final ValueMatcher2<? super T> fifth) {
        List<ValueMatcher2<? super T>> list = new ArrayList<ValueMatcher2<? super T>>();
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
        list.add(fifth);
        return fromIterable(list);
    }

    @Factory
    public static <T> AnyOfMatcher<T> of6(
            final ValueMatcher2<T> first, final ValueMatcher2<? super T> second, final ValueMatcher2<? super T> third, final ValueMatcher2<? super T> fourth, final ValueMatcher2<? super T> fifth,
            final ValueMatcher2<? super T> sixth) {
        List<ValueMatcher2<? super T>> list = new ArrayList<ValueMatcher2<? super T>>();
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
        list.add(fifth);
        list.add(sixth);
        return fromIterable(list);
    }

    @Factory
    public static <T> AnyOfMatcher<T> fromIterable(Iterable<ValueMatcher2<? super T>> matchers) {
        return new AnyOfMatcher<T>(matchers);
    }

    @Factory
    public static <T> AnyOfMatcher<T> fromArray(ValueMatcher2<? super T>... matchers) {
        // Arrays.asList wraps the varargs array without copying; calling with no arguments gives
        // an empty list rather than null.
        return AnyOfMatcher.<T>fromIterable(Arrays.asList(matchers));
    }

    @Override
    public boolean matches(Object item) {
        // The true flag selects the any-of evaluation in the shared matchesMode loop of
        // AbstractMatcherList.
        return matchesMode(item, true);
    }

    @Override
    public void describeTo(ChainableSink sink) {
        // Members are joined with the word "or" in the description.
        describeList(sink, "or");
    }
}
