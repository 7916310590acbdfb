/*
 * Predicate whose test casts its argument to String and returns IntentSanitizer.Builder.a applied
 * to it; and, negate and or hand composition to PredicateDefaults.
 */
package com.lanlevio.adapter.lemon;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Predicate that tests a String through the intent sanitizer builder.
 */
public final class StringPredicate implements Predicate {
    @Override
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override
    public final boolean test(Object o) {
        // A non-String argument fails here with ClassCastException.
        return IntentSanitizer.Builder.a((String) o);
    }
}
