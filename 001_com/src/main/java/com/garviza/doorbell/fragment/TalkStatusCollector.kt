/*
 * Relays each talk status emitted by a flow to the fragment's onTalkStatusChange.
 */
package com.garviza.doorbell.fragment

import kotlinx.coroutines.flow.FlowCollector
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

class TalkStatusCollector<T>(
    private val fragment: DoorbellVoipCallFragment
) : FlowCollector<T> {

    fun handleTalkStatus(status: PlayStatus.TalkStatus) {
        fragment.onTalkStatusChange(status)
    }

    override suspend fun emit(value: T) {
        // Values that are not TalkStatus fail this cast with ClassCastException.
        handleTalkStatus(value as PlayStatus.TalkStatus)
    }
}
