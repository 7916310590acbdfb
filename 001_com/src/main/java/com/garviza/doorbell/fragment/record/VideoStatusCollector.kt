/*
 * Forwards each video status emitted by a flow to the fragment's onVideoStatusChanged, inside the
 * collecting coroutine.
 */
package com.garviza.doorbell.fragment.record

import kotlinx.coroutines.flow.FlowCollector
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

class VideoStatusCollector(
    private val fragment: DoorbellVideoPageFragment
) : FlowCollector<PlayStatus.VideoStatus> {
    override suspend fun emit(value: PlayStatus.VideoStatus) {
        fragment.onVideoStatusChanged(value)
    }
}
