/*
 * Gathers ValueMatcher2 factories in one stateless class: each method passes its arguments
 * unchanged to a static factory on another matcher class and returns that result. The targets
 * cover collection checks (IsCollectionContaining, EveryItemMatcher), type and equality
 * (IsMatcher, InstanceOfMatcher, EqualityMatcher, SameInstanceMatcher), null and negation
 * (NullMatcher, NegatingMatcher), strings, and combinators (AllOfMatcher, AnyOfMatcher,
 * CombinableMatcher, DescribedMatcher). The fixed-arity allMatchN and eitherMatchN overloads
 * combine two to six matchers, and the list and array forms take any count. What a returned
 * matcher checks is decided by its target factory, so read that method before relying on one of
 * these.
 */
package com.lanlevio.adapter.lemon;

public class MatcherFactory {

    /**
     * Typed as a matcher of Iterable<T>; each item matcher may target T or any supertype of T.
     */
    public static <T> ValueMatcher2<Iterable<T>> allOf(ValueMatcher2<? super T>... itemMatchers) {
        return IsCollectionContaining.allOf(itemMatchers);
    }


    /**
     * Calling with no items passes an empty array on to IsCollectionContaining.allOfItems.
     */
    public static <T> ValueMatcher2<Iterable<T>> anyOfValues(T... items) {
        return IsCollectionContaining.allOfItems(items);
    }

    /**
     * T is not tied to expectedClass, so the result can be assigned to a matcher of any type;
     * instanceOfClass and isInstance bind T to the class instead.
     */
    public static <T> ValueMatcher2<T> instanceOfType(Class<?> expectedClass) {
        return InstanceOfMatcher.instanceOfWildcard(expectedClass);
    }

    public static <T> ValueMatcher2<T> notMatcher(ValueMatcher2<T> notMatchMatcher) {
        return IsMatcher.wrap(notMatchMatcher);
    }

    public static <T> ValueMatcher2<T> isInstance(Class<T> expectedType) {
        return IsMatcher.isInstanceOfLegacy(expectedType);
    }

    public static <T> ValueMatcher2<T> equalTo(T result) {
        return IsMatcher.isEqualTo(result);
    }

    public static <T> ValueMatcher2<T> sameClass(Class<T> otherType) {
        return IsMatcher.isInstanceOf(otherType);
    }


    public static <T> ValueMatcher2<T> isNotNull(ValueMatcher2<T> value) {
        return NegatingMatcher.negate(value);
    }

    public static <T> ValueMatcher2<T> isValue(T value) {
        return NegatingMatcher.negateValue(value);
    }

    /**
     * Typed ValueMatcher2<Object>, so it fits any parameter declared as ValueMatcher2<? super T>.
     */
    public static ValueMatcher2<Object> anything() {
        return NullMatcher.notNullValue();
    }

    public static <T> ValueMatcher2<T> typeOf(Class<T> otherType) {
        return NullMatcher.notNullValue(otherType);
    }

    public static ValueMatcher2<Object> nothing() {
        return NullMatcher.nullValue();
    }

    public static <T> ValueMatcher2<T> isSubtypeOf(Class<T> otherType) {
        return NullMatcher.nullValue(otherType);
    }

    public static <T> ValueMatcher2<T> notEqualTo(T value) {
        return SameInstanceMatcher.sameInstance(value);
    }

    public static ValueMatcher2<String> containsText(String substring) {
        return StartsWithMatcher.startsWith(substring);
    }

    public static <T> ValueMatcher2<T> nullOrEqualTo(T expected) {
        return SameInstanceMatcher.theInstance(expected);
    }

    /**
     * The fixed-arity forms for two to six matchers avoid the generic varargs array that anyOf
     * creates.
     */
    public static <T> ValueMatcher2<T> bothMatch(ValueMatcher2<? super T> matcher1, ValueMatcher2<? super T> matcher2) {
        return AllOfMatcher.allOf(matcher1, matcher2);
    }

    public static <T> ValueMatcher2<T> allMatch3(
            ValueMatcher2<? super T> matcher1,
            ValueMatcher2<? super T> matcher2,
            ValueMatcher2<? super T> matcher3) {
        return AllOfMatcher.allOf(matcher1, matcher2, matcher3);
    }

    public static <T> ValueMatcher2<T> allMatch4(
            ValueMatcher2<? super T> matcher1,
            ValueMatcher2<? super T> matcher2,
            ValueMatcher2<? super T> matcher3,
            ValueMatcher2<? super T> matcher4) {
        return AllOfMatcher.allOf(matcher1, matcher2, matcher3, matcher4);
    }

    public static <T> ValueMatcher2<T> allMatch5(
            ValueMatcher2<? super T> matcher1,
            ValueMatcher2<? super T> matcher2,
            ValueMatcher2<? super T> matcher3,
            ValueMatcher2<? super T> matcher4,
            ValueMatcher2<? super T> matcher5) {
        return AllOfMatcher.allOf(matcher1, matcher2, matcher3, matcher4, matcher5);
    }

    public static <T> ValueMatcher2<T> allMatch6(
            ValueMatcher2<? super T> matcher1,
            ValueMatcher2<? super T> matcher2,
            ValueMatcher2<? super T> matcher3,
            ValueMatcher2<? super T> matcher4,
            ValueMatcher2<? super T> matcher5,
            ValueMatcher2<? super T> matcher6) {
        return AllOfMatcher.allOf(matcher1, matcher2, matcher3, matcher4, matcher5, matcher6);
    }

    /**
     * Takes any number of matchers, including none; how an empty list matches is decided by
     * AllOfMatcher.allOfIterable.
     */
    public static <T> ValueMatcher2<T> anyOfList(Iterable<ValueMatcher2<? super T>> matchers) {
        return AllOfMatcher.allOfIterable(matchers);
    }

    public static <T> ValueMatcher2<T> anyOf(ValueMatcher2<? super T>... matchers) {
        return AllOfMatcher.allOfArray(matchers);
    }
    public static <T> ValueMatcher2<T> instanceOfClass(Class<T> expectedClass) {
        return InstanceOfMatcher.instanceOf(expectedClass);
    }

    /**
     * first is typed exactly ValueMatcher2<T> and so fixes T for the returned AnyOfMatcher; the
     * other matchers may target any supertype of T.
     */
    public static <T> AnyOfMatcher<T> eitherMatch(ValueMatcher2<T> first, ValueMatcher2<? super T> second) {
        return AnyOfMatcher.of2(first, second);
    }

    public static <T> AnyOfMatcher<T> eitherMatch3(
            ValueMatcher2<T> first,
            ValueMatcher2<? super T> second,
            ValueMatcher2<? super T> third) {
        return AnyOfMatcher.of3(first, second, third);
    }

    public static <T> AnyOfMatcher<T> eitherMatch4(
            ValueMatcher2<T> first,
            ValueMatcher2<? super T> second,
            ValueMatcher2<? super T> third,
            ValueMatcher2<? super T> fourth) {
        return AnyOfMatcher.of4(first, second, third, fourth);
    }

    public static <T> AnyOfMatcher<T> eitherMatch5(
            ValueMatcher2<T> first,
            ValueMatcher2<? super T> second,
            ValueMatcher2<? super T> third,
            ValueMatcher2<? super T> fourth,
            ValueMatcher2<? super T> fifth) {
        return AnyOfMatcher.of5(first, second, third, fourth, fifth);
    }

    public static <T> AnyOfMatcher<T> eitherMatch6(
            ValueMatcher2<T> first,
            ValueMatcher2<? super T> second,
            ValueMatcher2<? super T> third,
            ValueMatcher2<? super T> fourth,
            ValueMatcher2<? super T> fifth,
            ValueMatcher2<? super T> sixth) {
        return AnyOfMatcher.of6(first, second, third, fourth, fifth, sixth);
    }

    public static <T> AnyOfMatcher<T> eitherOfList(Iterable<ValueMatcher2<? super T>> matchers) {
        return AnyOfMatcher.fromIterable(matchers);
    }

    public static <T> AnyOfMatcher<T> eitherOf(ValueMatcher2<? super T>... matchers) {
        return AnyOfMatcher.fromArray(matchers);
    }

    public static ValueMatcher2<Object> alwaysTrue() {
        return AnythingMatcher.anything();
    }

    /**
     * pattern is passed only to AnythingMatcher.anything; this method does no pattern parsing of
     * its own.
     */
    public static ValueMatcher2<Object> matchesPattern(String pattern) {
        return AnythingMatcher.anything(pattern);
    }

    /**
     * Returns CombinableMatcher's AndBuilder seeded with lhsMatcher rather than a ValueMatcher2;
     * assertThatBuilder returns the OrBuilder counterpart.
     */
    public static <LHS> CombinableMatcher.AndBuilder<LHS> assertThatSubject(ValueMatcher2<? super LHS> lhsMatcher) {
        return CombinableMatcher.allOf(lhsMatcher);
    }

    public static ValueMatcher2<String> containsString(String substring) {
        return ContainsStringMatcher.containsString(substring);
    }

    /**
     * args are forwarded together with description unchanged; any substitution into the text
     * happens in DescribedMatcher.describedAs.
     */
    public static <T> ValueMatcher2<T> formatMatcher(String description, ValueMatcher2<T> original, Object... args) {
        return DescribedMatcher.describedAs(description, original, args);
    }

    public static <LHS> CombinableMatcher.OrBuilder<LHS> assertThatBuilder(ValueMatcher2<? super LHS> lhsMatcher) {
        return CombinableMatcher.anyOf(lhsMatcher);
    }

    public static ValueMatcher2<String> endsWithText(String substring) {
        return EndingWithMatcher.endingWith(substring);
    }


    public static <T> ValueMatcher2<T> sameInstance(T instance) {
        return EqualityMatcher.equalTo(instance);
    }

    /**
     * U is fixed by the item matcher's exact type, so the result is typed for Iterable<U> only.
     */
    public static <U> ValueMatcher2<Iterable<U>> eachItemMatches(ValueMatcher2<U> eachItemMatcher) {
        return EveryItemMatcher.everyItem(eachItemMatcher);
    }

    /**
     * The result type Iterable<? super T> accepts collections whose element type is T or any
     * supertype of T.
     */
    public static <T> ValueMatcher2<Iterable<? super T>> superTypeOf(ValueMatcher2<? super T> itemMatcher) {
        return IsCollectionContaining.hasItemMatcher(itemMatcher);
    }

    /**
     * Typed like superTypeOf, but built from a plain value through
     * IsCollectionContaining.hasItemValue.
     */
    public static <T> ValueMatcher2<Iterable<? super T>> valueSupertype(T item) {
        return IsCollectionContaining.hasItemValue(item);
    }
}
