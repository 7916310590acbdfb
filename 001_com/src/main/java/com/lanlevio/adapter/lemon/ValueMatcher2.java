package com.lanlevio.adapter.lemon;

/**
 * Base interface for matchers.
 *
 * @param <T> type of object the Matcher applies to
 */
public interface ValueMatcher2<T> extends Describable{

    /**
     * Evaluates the matcher for argument <var>item</var>.
     *
     * @param item the object against which the matcher is evaluated.
     *
     * @return <code>true</code> if <var>item</var> matches, otherwise <code>false</code>.
     */
    boolean matches(Object item);

    /**
     * Describes why <var>item</var> did not match.
     *
     * @param description
     *     The description to be built or appended to.
     */
    void describeMismatch(Object item, ChainableSink description);

    /**
     * Implementations should extend BaseMatcher instead of implementing this interface directly.
     */
    @Deprecated
    void _dont_implement_Matcher___instead_extend_BaseMatcher_();
}
