/*
 * Logs a failed timer together with its throwable, without retrying or passing it on.
 */
package com.garviza.common.viewmodel.localmode

import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.functions.Consumer

class TimerErrorConsumer(
    private val model: LocalModeViewModel
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.e(LocalModeViewModel.getTag(model), "timer", throwable)
    }
}
