/*
 * Predicate that holds a Class and a delegate Predicate, and passes both, with the tested item, to
 * IntentSanitizer.Builder.p. The and, negate and or methods build composites through
 * PredicateDefaults, with this instance as the left or only operand.
 */
package com.lanlevio.adapter.lemon;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ClassPredicate implements Predicate {
    public final Class type;
    public final Predicate delegate;

    public ClassPredicate(final Class type, final Predicate delegate) {
        this.type = type;
        this.delegate = delegate;
    }

    @Override
    public final boolean test(final Object item) {
        return IntentSanitizer.Builder.p(this.type, this.delegate, item);
    }

    @Override
    public Predicate and(final Predicate other) {
        return PredicateDefaults.and(this, other);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(final Predicate other) {
        return PredicateDefaults.or(this, other);
    }

}
