package com.lanlevio.adapter.lemon;

/**
 * A matcher whose matches() and describeMismatch() both delegate to checkMatch().
 */
public abstract class SafeMatcher<T> extends DescribedMatcher3<T> {

    /**
     * Checks the item, reporting any mismatch to the given sink.
     */
    public abstract boolean checkMatch(Object item, ChainableSink sink);

    /**
     * Both methods are final so that matching and the mismatch description can never disagree.
     * matches discards the report through NO_OP.
     */
    @Override
    public final boolean matches(Object item) {
        return checkMatch(item, ChainableSink.NO_OP);
    }

    @Override
    public final void describeMismatch(Object item, ChainableSink sink) {
        checkMatch(item, sink);
    }
}
