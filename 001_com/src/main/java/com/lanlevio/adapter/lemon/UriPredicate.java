/*
 * Predicate over Uri values that tests each one against a stored pattern through
 * IntentSanitizer.Builder.c and combines with other predicates through PredicateUtils.
 */
package com.lanlevio.adapter.lemon;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriPredicate implements Predicate
{
    private final String pattern;

    public UriPredicate(String pattern)
    {
        this.pattern = pattern;
    }

    @Override
    public final boolean test(Object t)
    {
        // Casts the argument to Uri, so a value that is not a Uri throws ClassCastException.
        return IntentSanitizer.Builder.c(pattern, (Uri) t);
    }

    @Override
    public Predicate and(Predicate predicate)
    {
        return PredicateUtils.and(this,predicate);
    }

    @Override
    public Predicate negate()
    {
        return PredicateUtils.not(this);
    }

    @Override
    public Predicate or(Predicate predicate)
    {
        return PredicateUtils.or(this,predicate);
    }
}
