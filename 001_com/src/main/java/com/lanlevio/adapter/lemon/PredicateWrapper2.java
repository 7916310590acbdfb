/*
 * Answers test with PredicateUtils.doesNotMatch applied to the wrapped predicate. and, or and
 * negate combine this wrapper, not the wrapped predicate, through PredicateUtils, so composed
 * predicates go through this test.
 */
package com.lanlevio.adapter.lemon;

import androidx.core.util.Predicate;

public final class PredicateWrapper2 implements Predicate {
    public final Predicate predicate;

    public PredicateWrapper2(Predicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateUtils.and(this, predicate);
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
    public final boolean test(Object obj) {
        return PredicateUtils.doesNotMatch(this.predicate, obj);
    }
}
