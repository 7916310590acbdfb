/*
 * Drives a timed progress count from 1 to 95 percent, one step every 160 ms, and reports each step
 * on the main thread. On the tick after 95 it calls onTimeout. start and stop both reset the
 * counter, and stop reports 0%, so any restart or end brings the display back to zero.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class LoadingController(
    private val onProgress: (progress: Int, text: String) -> Unit,
    private val onTimeout: () -> Unit
) {

    private val TAG = "LoadingController"
    private var timer: Disposable? = null
    private val tickCount = AtomicInteger(0)


    fun start() {
        stop()
        tickCount.set(0)
        timer = Observable.interval(160, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val value = tickCount.incrementAndGet()
                    // Tick 96 arrives about 96 × 160 = 15360 ms after start. onTimeout runs first,
                    // then stop disposes the timer and reports 0%.
                    if (value <= 95) {
                        onProgress(value, "$value%")
                    } else {
                        onTimeout()
                        stop()
                    }
                },
                { e ->
                    Log.e(TAG, "error", e)
                }
            )
    }


    fun stop() {
        timer?.dispose()
        timer = null
        tickCount.set(0)
        onProgress(0, "0%")
    }


    fun reset() {
        stop()
    }


    /**
     * Stays true from start until stop, and becomes false after a timeout because stop clears
     * timer.
     */
    fun isRunning(): Boolean = timer != null
}
