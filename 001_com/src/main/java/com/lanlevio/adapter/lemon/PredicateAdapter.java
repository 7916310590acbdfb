/*
 * Predicate whose test delegates to PredicateUtils.isNull. The and, or and negate combinators also
 * go through PredicateUtils helpers, which receive this instance as the left or only operand.
 */
package com.lanlevio.adapter.lemon;

import androidx.core.util.Predicate;

public final class PredicateAdapter implements Predicate {
    @Override
    public final boolean test(Object t) {
        return PredicateUtils.isNull(t);
    }

    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.not(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateUtils.or(this, other);
    }
}
