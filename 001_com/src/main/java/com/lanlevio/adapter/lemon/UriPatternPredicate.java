/*
 * Predicate holding a pattern string. test casts its argument to Uri, which throws
 * ClassCastException for any other non-null type, and returns IntentSanitizer.Builder.g for the
 * pattern and that Uri. and, or and negate combine predicates through PredicateUtils.
 */
package com.lanlevio.adapter.lemon;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriPatternPredicate implements Predicate {

    public final String pattern;

    public UriPatternPredicate(String pattern) {
        this.pattern = pattern;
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

    @Override
    public final boolean test(Object obj) {
        return IntentSanitizer.Builder.g(pattern, (Uri) obj);
    }
}
