package com.lanlevio.adapter.lemon

import kotlin.coroutines.CoroutineContext

/**
 * An element of the [CoroutineContext] that updates the state of the current thread
 * while the coroutine's execution runs on it.
 */
public interface ThreadContextElement<S> : CoroutineContext.Element {
    /**
     * Updates the state of the current thread when the coroutine resumes on it.
     *
     * @return the old state of this element to be passed to [restoreThreadContext].
     */
    public fun updateThreadContext(context: CoroutineContext): S

    /**
     * Restores the state of the current thread when the coroutine suspends on it.
     *
     * @param oldState the previous state of this element's thread, returned by [updateThreadContext].
     */
    public fun restoreThreadContext(context: CoroutineContext, oldState: S)
}
