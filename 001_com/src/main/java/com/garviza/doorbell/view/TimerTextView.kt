/*
 * Shows a count of elapsed seconds, formatted by DateDiffUtil.formatDuration. startTimer or
 * restartTimer schedules a task on an RxJava io worker that adds one each second, after a
 * one-second delay, and posts the text update to the view. stopTimer, which also runs on detach,
 * disposes the worker, and reset sets the count back to zero.
 */
package com.garviza.doorbell.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanlevio.adapter.lemon.DateDiffUtil
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class TimerTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var timerDisposable: Disposable? = null
    /**
     * Incremented on the worker thread and read on the view's thread through post.
     */
    @Volatile
    private var elapsedSeconds = 0

    init {
        updateText()
    }

    fun updateText() {
        text = DateDiffUtil.formatDuration(elapsedSeconds, false)
    }

    fun reset() {
        elapsedSeconds = 0
        updateText()
    }

    fun startTimer() {
        // A timer that is already running is left alone, so repeated calls do not start extra
        // workers.
        if (timerDisposable != null) return

        val worker = Schedulers.io().createWorker()
        timerDisposable = worker.also { w ->
            w.schedulePeriodically({
                elapsedSeconds++
                post { updateText() }
            }, 1, 1, TimeUnit.SECONDS)
        }
    }

    fun restartTimer() {
        timerDisposable?.dispose()
        // Unlike startTimer, this replaces any running worker; the count is kept, so reset is
        // needed to start again from zero.
        timerDisposable = Schedulers.io().createWorker().also { w ->
            w.schedulePeriodically({
                elapsedSeconds++
                post { updateText() }
            }, 1, 1, TimeUnit.SECONDS)
        }
    }

    fun stopTimer() {
        timerDisposable?.let {
            it.dispose()
            timerDisposable = null
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTimer()
    }
}
