/*
 * Schedules a repeating idle prompt on the main looper. After a delay derived from the strategy
 * matching the device type, it shows a dialog: continue or back press reschedules, while close or
 * countdown expiry invokes onCloseCallback. A per-day prompt count is stored under keys built from
 * the SHA-256 of deviceId, and higher counts shorten the gap. start creates the handler that marks
 * the helper as running, updateLiveType swaps strategy mid-timer, and stop clears the handler and
 * context.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.garviza.common.R
import com.garviza.common.dialog.AutoUpdateCommonDialog
import com.garviza.foundation.logger.Log
import com.velravik.sdk.bean.IdleLiveLimitStrategy
import kotlin.random.Random

class IdleLiveLimitHelper(deviceId: String) {
    private var context: Context? = null
    private var strategy: IdleLiveLimitStrategy? = null
    /**
     * Prompts shown today; each delay is computed for iteration + 1.
     */
    private var iteration = 0
    private var handler: Handler? = null
    private var dialog: AutoUpdateCommonDialog? = null
    /**
     * elapsedRealtime when the current timer was posted, so updateLiveType can deduct time already
     * waited.
     */
    private var timerStartTime = 0L
    private val tag = IdleLiveLimitHelper::class.java.simpleName

    var deviceId = deviceId
    var onCloseCallback: (() -> Unit)? = null

    fun start(context: Context, distributeConfig: List<IdleLiveLimitStrategy>?, deviceType: Int) {
        // A non-null handler means already running, so a repeat call switches strategy instead of
        // reloading the count.
        if (handler != null) {
            updateLiveType(context, distributeConfig, deviceType)
            return
        }
        // With no strategy for deviceType, nothing starts and handler stays null.
        val config = distributeConfig?.firstOrNull { it.deviceType == deviceType } ?: return
        Log.d(tag, "config = $config")
        this.context = context
        this.strategy = config
        val dateKey = IDLE_LIVE_LIMIT + DeviceKeyFactory.sha256Hex(deviceId) + "_DATE"
        val iterationKey = IDLE_LIVE_LIMIT + DeviceKeyFactory.sha256Hex(deviceId)
        val lastShowTime = AnalyticsTracker.getLong(dateKey, 0L)
        val isShowedToday = DateDiffUtil.isToday(lastShowTime)
        // A stamp from today restores the stored count; otherwise today is stamped and the count
        // reset to zero.
        if (isShowedToday) {
            this.iteration = AnalyticsTracker.getInt(iterationKey, 0)
            Log.d(tag, "today iteration: $iteration")
        } else {
            this.iteration = 0
            AnalyticsTracker.putValue(dateKey, DateDiffUtil.currentTime())
            AnalyticsTracker.putValue(iterationKey, 0)
        }
        handler = Handler(Looper.getMainLooper())
        calculateNextStep()
    }

    /**
     * Starts with the configured type whose gap for the next iteration is the shortest.
     */
    fun startForLiveTypes(context: Context, distributeConfig: List<IdleLiveLimitStrategy>?, vararg liveTypes: Int) {
        val nowIteration = iteration + 1
        // Keeps only types with a configured strategy, then picks the smallest gap; with maxGap
        // 30, gapStep 5 and a count of 2, nowIteration is 3 and the gap is 20.
        val deviceType = liveTypes.toList().mapNotNull {
            val strategyItem = distributeConfig?.firstOrNull { item ->
                item.deviceType == it
            }
            if (strategyItem != null) {
                it to strategyItem
            } else {
                null
            }
        }.minByOrNull {
            computeGap(it.second, nowIteration)
        } ?: return
        Log.d(tag, "all Types: ${liveTypes.contentToString()}   now type: ${deviceType.first}")
        start(context, distributeConfig, deviceType.first)
    }

    fun updateLiveType(context: Context, distributeConfig: List<IdleLiveLimitStrategy>?, deviceType: Int) {
        val strategy = distributeConfig?.firstOrNull { it.deviceType == deviceType } ?: return
        this.context = context
        // Same strategy on a running helper is a no-op.
        if (strategy == this.strategy && handler != null) return
        Log.i(tag, "updateLiveType: change to type $deviceType")
        if (handler == null) {
            start(context, distributeConfig, deviceType)
            return
        }
        // Measured before the swap so the new strategy is credited with time already waited.
        val elapseTime = SystemClock.elapsedRealtime() - timerStartTime
        this.strategy = strategy
        // While a prompt is showing, the new strategy applies when the next timer is scheduled.
        if (dialog != null) return
        val minutes = computeRandomDelay(strategy, iteration + 1)
        // Example: new delay 20 minutes with 25 minutes elapsed gives a negative delay, so the
        // prompt shows at once.
        val delay = minutes * secondsPerMinute * 1000L - elapseTime
        handler?.removeCallbacks(timerRunnable)
        if (delay <= 0) { // 若原本策略不满足，新策略无等待直接弹
            Log.d(tag, "New strategy is shorter, show dialog")
            showDialog()
        } else {
            Log.d(tag, "Continue new strategy. next dialog after ${(delay / 1000)}s")
            handler?.postDelayed(timerRunnable, delay)
        }
    }

    private val timerRunnable = Runnable {
        showDialog()
    }

    /**
     * Restarts the full delay without changing the count; does nothing before start.
     */
    fun resetTimer() {
        val h = handler ?: return
        h.removeCallbacks(timerRunnable)
        dialog?.dismiss()
        dialog = null
        timerStartTime = 0
        calculateNextStep()
    }

    /**
     * Does not touch iteration; only showDialog increments it.
     */
    private fun calculateNextStep() {
        val strategy = strategy ?: return
        val randomMinutes = computeRandomDelay(strategy, iteration + 1)
        handler?.removeCallbacks(timerRunnable)
        timerStartTime = SystemClock.elapsedRealtime()
        Log.i(tag, "startTimer: next dialog after $randomMinutes mins")
        handler?.postDelayed(timerRunnable, randomMinutes * secondsPerMinute * 1000L)
    }

    /**
     * strategy and iteration are kept, but a later start sees a null handler and reloads them from
     * storage.
     */
    fun stop() {
        Log.d(tag, "stop idleLiveLimit dialog")
        handler?.removeCallbacks(timerRunnable)
        dialog?.dismiss()
        timerStartTime = 0
        dialog = null
        handler = null
        context = null
    }

    fun showDialog() {
        val context = context ?: return
        val strategy = strategy ?: return
        // The count is incremented and saved before the dialog appears.
        iteration++
        AnalyticsTracker.putValue(
            IDLE_LIVE_LIMIT + DeviceKeyFactory.sha256Hex(deviceId),
            iteration
        )
        val dialog = AutoUpdateCommonDialog.create(context)
        dialog.setTitle(context.getString(R.string.idle_live_title))
        dialog.setInfoTitle(context.getString(R.string.idle_live_message))
        dialog.hasDescView(false)
        dialog.setcancelButtonText(R.string.idle_live_close_countdown)
        dialog.setokButtonText(R.string.idle_live_continue)
        dialog.setOkButtonTextColor(context.getColor(R.color.hm_primary_blue))
        // Countdown expiry is handled like the close button.
        dialog.setCountdown(strategy.countDownSec) {
            onIdleCloseClick()
        }
        // OK dismisses and schedules the next prompt; any other button only invokes
        // onCloseCallback and leaves the dialog and timer as they are.
        dialog.onDialogClick { d, _, button ->
            if (button == AutoUpdateCommonDialog.BUTTON.OK) {
                Log.d(tag, "click continue live")
                dialog.dismiss()
                this.dialog = null
                calculateNextStep()
            } else {
                Log.i(tag, "click close live")
                onCloseCallback?.invoke()
            }
        }
        // Back press clears the reference and reschedules with the next iteration's delay.
        dialog.setOnBackPressedCallback {
            this.dialog = null
            calculateNextStep()
        }
        dialog.setCanceledOnTouchOutside(false)
        Log.d(tag, "show idleLiveLimit Dialog")
        dialog.show()
        this.dialog = dialog
    }

    private fun onIdleCloseClick() {
        Log.i(tag, "idle click close live")
        onCloseCallback?.invoke()
    }

    private fun computeRandomDelay(strategy: IdleLiveLimitStrategy, iteration: Int): Int {
        // Adds 0 to random minutes inclusive; with gap 20 and random 5 the delay is 20 to 25
        // minutes.
        return computeGap(strategy, iteration) + Random.nextInt(strategy.random + 1)
    }

    private fun computeGap(strategy: IdleLiveLimitStrategy, iteration: Int): Int {
        // Gap shrinks by gapStep per iteration, floored at minGap; with maxGap 30, gapStep 5 and
        // minGap 10, iterations 1, 3, 5 and 6 give 30, 20, 10 and 10.
        return (strategy.maxGap - (iteration - 1) * strategy.gapStep).let {
            if (it <= strategy.minGap) {
                strategy.minGap
            } else {
                it
            }
        }
    }

    companion object {
        private const val IDLE_LIVE_LIMIT = "KEY_IDLE_LIVE_LIMIT_"
        private const val secondsPerMinute = 60
    }
}
