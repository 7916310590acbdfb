/*
 * Logs each talk status emitted by a flow under the fragment's class name, without touching the
 * UI.
 */
package com.garviza.doorbell.fragment

import com.garviza.foundation.logger.Log
import kotlinx.coroutines.flow.FlowCollector
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

class TalkStatusLogCollector<T>(
    private val fragment: DoorbellVoipCallFragment
) : FlowCollector<T> {

    fun logTalkStatus(status: PlayStatus.TalkStatus) {
        Log.i(fragment.javaClass.simpleName, "getTalkFlow() collect $status")
    }

    override suspend fun emit(value: T) {
        // Values are cast to TalkStatus first, so other types throw before anything is logged.
        logTalkStatus(value as PlayStatus.TalkStatus)
    }
}
