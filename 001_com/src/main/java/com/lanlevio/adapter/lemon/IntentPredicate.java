/*
 * Predicate whose test delegates to IntentSanitizer.Builder.f, with and, or and negate composed
 * through PredicateUtils using this instance as the first or only operand.
 */
package com.lanlevio.adapter.lemon;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentPredicate
        implements Predicate {

    @Override
    public final boolean test(Object t) {
        return IntentSanitizer.Builder.f(t);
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
