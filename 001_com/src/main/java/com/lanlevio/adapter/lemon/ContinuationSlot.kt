package com.lanlevio.adapter.lemon

import kotlin.coroutines.Continuation

/**
 * acquire returns a Boolean. release returns an array of Unit continuations.
 */
abstract class ContinuationSlot<F> {
    abstract fun acquire(owner: F): Boolean

    abstract fun release(owner: F): Array<Continuation<Unit>>
}
