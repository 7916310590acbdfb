/*
 * Predicate over Uri objects that hands each test to IntentSanitizer.Builder.k with the stored
 * scheme; and, or and negate are built through PredicateDefaults.
 */
package com.lanlevio.adapter.lemon;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SchemeFilterPredicate implements Predicate {

    public final String allowedScheme;

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    public SchemeFilterPredicate(String allowedScheme) {
        this.allowedScheme = allowedScheme;
    }

    @Override
    public final boolean test(Object object) {
        String allowedScheme = this.allowedScheme;
        // The cast throws ClassCastException for any argument that is not a Uri.
        Uri target = (Uri)object;
        return IntentSanitizer.Builder.k(allowedScheme, target);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }
}
