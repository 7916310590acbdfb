/*
 * Predicate over ClipData values; test casts its argument and hands it to
 * IntentSanitizer.Builder.q, while and, or and negate delegate to PredicateUtils with this as an
 * operand.
 */
package com.lanlevio.adapter.lemon;

import android.content.ClipData;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ClipDataPredicate implements Predicate {
    @Override public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override public Predicate negate() {
        return PredicateUtils.not(this);
    }

    @Override public Predicate or(Predicate other) {
        return PredicateUtils.or(this, other);
    }

    /**
     * A non-null argument that is not ClipData throws ClassCastException.
     */
    @Override public final boolean test(Object t) {
        return IntentSanitizer.Builder.q((ClipData)t);
    }
}
