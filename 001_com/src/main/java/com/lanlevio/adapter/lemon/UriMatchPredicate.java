/*
 * Wraps a UriMatcher as an androidx Predicate. test casts its argument to Uri and returns the
 * match result from the compat helper, while and, negate and or build composites through
 * PredicateUtils.
 */
package com.lanlevio.adapter.lemon;

import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class UriMatchPredicate implements Predicate {
   public final UriMatcher matcher;

   public UriMatchPredicate(UriMatcher matcher) {
      this.matcher = matcher;
   }

   @Override
   public final boolean test(Object value) {
      UriMatcher uriMatcher = this.matcher;
      // A non-Uri argument throws ClassCastException.
      boolean matches = UriMatcherCompat.a(uriMatcher, (Uri)value);
      return matches;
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
