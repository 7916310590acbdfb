/*
 * Predicate that passes each tested value, cast to String, to IntentSanitizer.Builder.e; and, or
 * and negate combine it through PredicateUtils.
 */
package com.lanlevio.adapter.lemon;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentSanitizerPredicate implements Predicate {

    @Override
    public Predicate and(Predicate pv) {
        return PredicateUtils.and(this, pv);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.not(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateUtils.or(this, predicate);
    }

    @Override
    public final boolean test(Object str) {
        // A non-String argument throws ClassCastException.
        return IntentSanitizer.Builder.e((String) str);
    }
}
