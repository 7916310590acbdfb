/*
 * Declares a shared stream that also accepts values, with a subscriber count and an emit that
 * returns success instead of suspending.
 */
package com.lanlevio.adapter.lemon

@UsesOptIn(ExperimentalMarker::class)
interface SharedFlowChannel<T> : SharedStream<T>, StreamCollector<T> {
    val subscriptionCount: ValueState<Int>

    override suspend fun emit(value: T)

    @ExperimentalApi
    fun resetBuffer()

    fun tryEmitValue(value: T): Boolean
}
