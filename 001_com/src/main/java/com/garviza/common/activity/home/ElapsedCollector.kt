/*
 * Passes each Long emitted, as seconds, to the fragment's onElapsedTime; initPlayerVM feeds it
 * playerViewModel.recordTime.
 */
package com.garviza.common.activity.home

import kotlinx.coroutines.flow.FlowCollector

class ElapsedCollector(
    private val fragment: BasePlayerFragment
) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        handleElapsed(value)
    }

    private suspend fun handleElapsed(seconds: Long) {
        fragment.onElapsedTime(seconds)
    }
}
