/*
 * Forwards each Int emitted to the fragment's onChannelChanged; initPlayerVM attaches it to
 * playerViewModel.fps.
 */
package com.garviza.common.activity.home

import kotlinx.coroutines.flow.FlowCollector

class ChannelCollector(
    private val fragment: BasePlayerFragment
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        handleChannel(value)
    }

    private suspend fun handleChannel(channel: Int) {
        fragment.onChannelChanged(channel)
    }
}
