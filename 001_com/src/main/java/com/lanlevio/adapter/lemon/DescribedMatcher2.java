/*
 * Matcher base class with a non-null description that describeTo passes to the sink's withTag. A
 * null description throws IllegalArgumentException in the constructor.
 */
package com.lanlevio.adapter.lemon;

public abstract class DescribedMatcher2<T> extends MatcherBase<T> {
   public final String description;

   public DescribedMatcher2(String description) {
      if (description == null) {
         throw new IllegalArgumentException("Description must be non null!");
      } else {
         this.description = description;
      }
   }

   @Override
   public final void describeTo(ChainableSink description) {
      description.withTag(this.description);
   }
}
