/*
 * Reacts to a fetched device local configuration by optionally starting the model's progress
 * timer. The result itself is not read.
 */
package com.garviza.common.viewmodel.localmode

import com.velravik.sdk.platform.result.localconn.GetDevLocalConfResult
import io.reactivex.rxjava3.functions.Consumer

class LocalConfConsumer(
    private val startTimer: Boolean,
    private val model: LocalModeViewModel
) : Consumer<GetDevLocalConfResult> {

    override fun accept(getDevLocalConfResult: GetDevLocalConfResult) {
        // When `startTimer` is false, a successful fetch has no effect here.
        if (startTimer) {
            model.startProgressTimer(30,30)
        }
    }
}
