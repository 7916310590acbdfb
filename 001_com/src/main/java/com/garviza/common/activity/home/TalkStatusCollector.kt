/*
 * Stores each emitted talk status in the PlayStatusManager play status for the device id given at
 * construction, instead of calling back a fragment; initPlayerVM feeds it the view model's talk
 * status flow.
 */
package com.garviza.common.activity.home

import com.lanlevio.adapter.lemon.PlayStatusManager
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import kotlinx.coroutines.flow.FlowCollector

class TalkStatusCollector(
    private val deviceId: String
) : FlowCollector<PlayStatus.TalkStatus> {

    override suspend fun emit(value: PlayStatus.TalkStatus) {
        handleTalkStatus(value)
    }

    private suspend fun handleTalkStatus(status: PlayStatus.TalkStatus) {
        PlayStatusManager.getInstance()
            .getPlayStatus(deviceId)
            .setTalkStatus(status)
    }
}
