/*
 * Static helpers that build and evaluate androidx Predicate objects. and, or, isEqualTo and not
 * return wrapper predicates, and negate delegates to the predicate's own negate. The remaining
 * methods test an object directly.
 */
package com.lanlevio.adapter.lemon;

import android.annotation.SuppressLint;

import androidx.core.util.Predicate;

import java.util.Objects;

public final class PredicateUtils<T> {

    /**
     * 返回两个断言的“与”组合。
     */
    @SuppressLint({"MissingNullability"})
    public static Predicate and(Predicate predicate, @SuppressLint({"MissingNullability"}) Predicate predicate2) {
        // Only the second predicate is checked for null here; the first is passed on as given.
        Objects.requireNonNull(predicate2);
        return new AndPredicate(predicate, predicate2);
    }

    @SuppressLint({"MissingNullability"})
    public static Predicate or(Predicate predicate, @SuppressLint({"MissingNullability"}) Predicate predicate2) {
        Objects.requireNonNull(predicate2);
        return new OrPredicate(predicate, predicate2);
    }

    @SuppressLint({"MissingNullability"})
    public static <T> Predicate<T> isEqualTo(@SuppressLint({"MissingNullability"}) Object obj) {
        // A null target selects PredicateAdapter instead of EqualsPredicate.
        return obj == null ? new PredicateAdapter() : new EqualsPredicate(obj);
    }

    @SuppressLint({"MissingNullability"})
    public static <T> Predicate<T> negate(@SuppressLint({"MissingNullability"}) Predicate<? super T> predicate) {
        Objects.requireNonNull(predicate);
        return (Predicate<T>) predicate.negate();
    }

    @SuppressLint({"MissingNullability"})
    public static Predicate not(Predicate predicate) {
        return new PredicateWrapper2(predicate);
    }

    public static boolean isNull(Object obj) {
        return Objects.isNull(obj);
    }

    public static boolean areEqual(Object obj, Object obj2) {
        // Calls equals on the first argument, so a null first argument throws
        // NullPointerException.
        return obj.equals(obj2);
    }

    public static boolean doesNotMatch(Predicate predicate, Object obj) {
        return !predicate.test(obj);
    }

    public static boolean eitherMatch(Predicate predicate, Predicate predicate2, Object obj) {
        // Short-circuits: the second predicate is tested only when the first returns false.
        return predicate.test(obj) || predicate2.test(obj);
    }

    public static boolean bothMatch(Predicate predicate, Predicate predicate2, Object obj) {
        // Short-circuits: the second predicate is tested only when the first returns true.
        return predicate.test(obj) && predicate2.test(obj);
    }
}
