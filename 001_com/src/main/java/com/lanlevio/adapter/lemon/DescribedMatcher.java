/*
 * Base for matchers with a fixed description that must not be null; describeTo always writes that
 * text to the sink as a tag, and subclasses cannot override it.
 */
package com.lanlevio.adapter.lemon;

public abstract class DescribedMatcher<T> extends BaseDescribedMatcher<T> {

    public final String description;

    public DescribedMatcher(String description) {
        super();
        if (description == null) {
            throw new IllegalArgumentException("Description should be non null!");
        }
        this.description = description;
    }

    @Override
    public final void describeTo(ChainableSink sink) {
        sink.withTag(description);
    }
}
