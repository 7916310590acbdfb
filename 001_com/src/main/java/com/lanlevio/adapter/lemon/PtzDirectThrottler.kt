/*
 * Throttles PTZ commands sent through PtzListener. A direction goes out only when it differs from
 * currentPtz or ptzSent is false, and ptzSent is cleared only when the listener invokes the stop
 * callback. STOP arms an RxJava timer of 200 ms for screen input or 150 ms otherwise, and every
 * call disposes any pending timer first.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.constant.PTZ
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

// Direction commands go out at once; a stop is sent after a short delay,
// and a direction arriving in between cancels that pending stop.
class PtzDirectThrottler(val listener: PtzListener) {

    private var ptzSent: Boolean = false
    val tag = "PTZDirectThrottler"
    private var timerSubscription: Disposable? = null
    private var currentPtz: PTZ = PTZ.STOP

    fun onDirectPtz(ptz: PTZ, isFromScreen: Boolean) {
        Log.i(tag, "onDirectPTZ $ptz isFromScreen = $isFromScreen")
        timerSubscription?.dispose()
        when (ptz) {
            PTZ.STOP -> scheduleStop(isFromScreen)
            else -> {
                // Example: LEFT, then STOP, then LEFT within 150 ms: the timer is disposed, and
                // LEFT equals currentPtz while ptzSent is true, so nothing is sent and the camera
                // keeps moving.
                if (ptz != currentPtz || !ptzSent) {
                    listener.sendPtz(ptz, null)
                    ptzSent = true
                    currentPtz = ptz
                }
            }
        }
    }

    fun scheduleStop(isFromScreen: Boolean) {
        timerSubscription = Observable.timer(if (isFromScreen) 200L else 150L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe({
                    currentPtz = PTZ.STOP
                    listener.sendPtz(PTZ.STOP) {
                        ptzSent = false
                    }
                }, {
                    Log.e(tag, "onStopPTZ", it)
                })
    }

    interface PtzListener {
        fun sendPtz(ptz: PTZ, callback0: (() -> Unit)?)
    }
}
