/*
 * Polls firmware-upgrade progress for one device and publishes it to the UI as two state flows:
 * the latest firmware info and a progress result (0 to 100 or a failure). setDeviceId must run
 * first, because it builds the FwUpgradeViewModel that every request goes through.
 * checkAndStartLoopUpdateProgress or startLoopUpdateProgress then starts a single Rx polling
 * chain. toProgressResult turns each reading into a percent and decides success or failure. The
 * atomics sawUpgradingStatus, loopCount and loopRunning are shared between the Rx callbacks and
 * this model, and they control when polling stops.
 */
package com.garviza.doorbell.repository

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.garviza.app.DataApplication
import com.garviza.common.bean.update.UdhFwCheckResult
import com.garviza.common.bean.update.UdhFwProgressResult
import com.garviza.common.bean.update.getMainFirmware
import com.garviza.common.bean.update.getProgress
import com.garviza.common.bean.update.isMainFirmwareUpgrading
import com.garviza.common.viewmodel.FwUpgradeViewModel
import com.garviza.doorbell.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.platform.result.device.GetAutoUpdateStatusResult
import com.velravik.sdk.romupgrade.entity.FwVersionInfo
import com.velravik.sdk.romupgrade.entity.isUpdating
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class FwUpdateApplicationViewModel(application: Application) : AndroidViewModel(application) {
    private val TAG = "FwUpdateApplicationViewModel"
    /**
     * Worked out once per model from the build flavor and passed to every check and progress
     * request.
     */
    private val fwUpgradeType = FwUpgradeViewModel.clientTypeFor(DataApplication.isFlavorHuaWei())
    private var deviceId: String? = null;
    /**
     * Assigned only in setDeviceId; any request made before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fwJniModel: FwUpgradeViewModel
    /**
     * Holds the polling and check subscriptions; setDeviceId clears it and onCleared disposes it.
     */
    val disposables=CompositeDisposable()
    var restartTipShown = false

    private val fwVersionInfoState = MutableStateFlow<FwVersionInfo?>(null)
    val fwVersionInfoFlow: StateFlow<FwVersionInfo?> = fwVersionInfoState

    private val upgradeResultState = MutableStateFlow<Result<Int>?>(null)
    val upgradeResultFlow: StateFlow<Result<Int>?> = upgradeResultState
    /**
     * Stays false until a reading counts as upgrading; until then, failed or completed readings
     * are treated as stale.
     */
    val sawUpgradingStatus = AtomicBoolean(false)

    val loopRunning = AtomicBoolean(false)
    /**
     * Counts consecutive polls that report the same percent; it resets to 0 whenever the percent
     * changes.
     */
    val loopCount = AtomicInteger(0)

    @Synchronized
    fun startLoopUpdateProgress() {
        if (loopRunning.get()) {
            Log.d(TAG, "startLoopUpdateProgress: already running")
            return
        }
        // The atomic swap means only one caller can set the flag, so there is never more than one
        // polling chain.
        if (!loopRunning.compareAndSet(false, true)) {
            Log.d(TAG, "startLoopUpdateProgress: already running")
            return
        }
        // Each new loop starts with no stall count, no upgrading seen and no published result, so
        // a finished run's values can't end the new one.
        loopCount.set(0)
        sawUpgradingStatus.set(false)
        upgradeResultState.value = null
        // Each poll is one progress request. Errors are paired with 1 to 4: the first three wait
        // one second and resubscribe, and the fourth is passed on as an error. repeatWhen
        // resubscribes above retryWhen, so each new poll gets a fresh set of retries.
        val disposeReq = fwJniModel.getUpgradeProgress(fwUpgradeType).toObservable()
            .retryWhen { errors: Observable<Throwable> ->
                errors
                    .zipWith(Observable.range(1, 4), ErrorRetryPairer.Companion.PAIRER)
                    .flatMap(RetryDelayFunction(this))
            }
            .repeatWhen {
                // After each successful reading, the chain waits two seconds and then asks again.
                it.delay(
                    2000L,
                    TimeUnit.MILLISECONDS
                )
            }
            .takeUntil { bean: UdhFwProgressResult ->
                val times = loopCount.get()
                val hasSeenUpgradingStatus = sawUpgradingStatus.get()
                val isUpgrading = isMainFirmwareUpgrading(bean)
                var needExit = false
                // Polling stops once an upgrading reading was seen and the current one is no
                // longer upgrading, or after more than 100 unchanged polls.
                if (!isUpgrading) {
                    if (hasSeenUpgradingStatus) {
                        needExit = true
                    }
                }
                if (!needExit) {
                    if (times > 100) {
                        needExit = true
                    }
                }
                Log.d(TAG, "takeUntil loop times: $times,hasSeenUpgradingStatus = ${sawUpgradingStatus.get()} ,need exit = $needExit")
                needExit
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // Completion past the stall limit counts as a timeout. For example, 101 polls
                // gives 101 * 2000 / 1000 = 202 seconds in the message, and a failure result plus
                // a toast are published.
                if (loopCount.get() > 100) {
                    val timeoutMessage = "固件升级进度长时间无变化（${loopCount.get()}次轮询，约${loopCount.get() * 2000L / 1000}秒）"
                    Log.d(TAG, "LoopUpdateProgress: $timeoutMessage")
                    upgradeResultState.value = Result.failure(TimeoutException(timeoutMessage))
                    ToastUtil.showShortWithContext(DataApplication.get().hostContext, DataApplication.get().getString(R.string.firmware_update_failed_and_retry))
                }
                // Resetting the flag here lets a later call start a new loop.
                loopRunning.set(false)
            }
            .subscribe({ mainFwVersionInfo ->
                Log.d(TAG, "UpdateProgress: $mainFwVersionInfo}")
                // The previous percent is capped at 99 to match the cap toProgressResult puts on
                // in-progress readings; -1 means no earlier reading.
                val lastPercent = fwVersionInfoState.value?.fwUpdatePercent?.coerceAtMost(99) ?: -1
                fwVersionInfoState.value = getMainFirmware(mainFwVersionInfo)
                var result = toProgressResult(mainFwVersionInfo)
                if (result.isSuccess) {
                    val result = result.getOrThrow()
                    // A reading with the same percent adds to the stall count. A failure result
                    // skips this branch, so the failure set inside toProgressResult stays
                    // published.
                    if (result == lastPercent) {
                        loopCount.incrementAndGet()
                    } else {
                        loopCount.set(0)
                    }
                    upgradeResultState.value = Result.success(result)
                }
                // toProgressResult has already run for this reading, so the upgrading flag can
                // turn true on the same reading that is checked here.
                if (sawUpgradingStatus.get()) {
                    val message = when {
                        mainFwVersionInfo.isCompleted -> DataApplication.get().getString(R.string.firmware_update_complete)
                        mainFwVersionInfo.isFailed -> DataApplication.get().getString(R.string.firmware_update_failed_and_retry)
                        else -> null
                    }
                    if (message != null) {
                        ToastUtil.showShortWithContext(
                            DataApplication.get().hostContext,
                            message
                        )
                    }
                }
            }, {
                // Reached after the fourth failed try of one poll; clearing the flag allows a
                // restart.
                Log.e(TAG, "startLoopUpdateProgress error: ", it)
                loopRunning.set(false)
            })
        disposables.add(disposeReq)
    }

    fun upgradeFirmwareNow(deviceId: String?): Single<String> {
        // Clears any result left from an earlier run. The returned Single does nothing until the
        // caller subscribes, and it doesn't start polling.
        upgradeResultState.value = null
        return fwJniModel.upgradeFWNow(deviceId)
    }


    fun checkAndStartLoopUpdateProgress() {
        Log.d(TAG, "checkAndStartLoopUpdateProgress")
        val disposeableReq = fwJniModel.checkFWUpdate(fwUpgradeType).subscribe({
            fwUpdateItem ->
            val firmware = fwUpdateItem.items.firstOrNull { item -> item.fwType ==1} ?: return@subscribe
            fwVersionInfoState.value = firmware
            // Polling starts only when the checked firmware already reports an upgrade in
            // progress; check errors are dropped silently.
            if (firmware.isUpdating()) {
                startLoopUpdateProgress()
            }
        },
            ErrorIgnoringConsumer.ERROR_IGNORER
        )
        disposables.add(disposeableReq)
    }


    public override fun onCleared() {
        super.onCleared()
        // After dispose, any subscription added to the composite is disposed at once.
        disposables.dispose()
        loopRunning.set(false)
        if (this::fwJniModel.isInitialized) {
            fwJniModel.close()
        }
    }

    fun setDeviceId(deviceId: String) {
        if(deviceId == this.deviceId){
            return
        }
        // clear, unlike dispose, leaves the composite usable for the new device's subscriptions.
        disposables.clear()
        this.deviceId = deviceId
        if (this::fwJniModel.isInitialized) {
            fwJniModel.close()
        }
        fwJniModel = FwUpgradeViewModel(deviceId)
        // the cleared polling subscription no longer resets the flag itself
        loopRunning.set(false)
    }

    fun toProgressResult(progress: UdhFwProgressResult): Result<Int> {
        // Sets the upgrading flag before the cases below, so the reading that first shows
        // upgrading already counts.
        if (isMainFirmwareUpgrading(progress)) {
            sawUpgradingStatus.set(true)
        }
        return when {
            // A failure is reported only after upgrading was seen. For example, a failed status
            // left from an earlier attempt is read as a capped percent instead.
            progress.isFailed -> {
                if (sawUpgradingStatus.get()) {
                    Log.i(TAG, "update failed for ${progress.errorDisplay}")
                    val exception = Exception(progress.errorDisplay)
                    upgradeResultState.value = Result.failure(exception)
                    Result.failure(exception)
                } else {
                    Log.i(TAG, "ignore stale failure before fw_status 3/4: ${progress.errorDisplay}")
                    Result.success(getProgress(progress).coerceAtMost(99))
                }
            }
            // Completion turns into 100 only after upgrading was seen; before that, the percent is
            // capped at 99.
            progress.isCompleted -> {
                if (sawUpgradingStatus.get()) {
                    Result.success(100)
                } else {
                    Log.i(TAG, "ignore stale completed before fw_status 3 or 4")
                    Result.success(getProgress(progress).coerceAtMost(99))
                }
            }
            // After upgrading was seen, a reading that is neither upgrading, failed nor completed
            // is treated as a failed upgrade.
            sawUpgradingStatus.get() && !isMainFirmwareUpgrading(progress) -> {
                Log.i(TAG, "update failed")
                ToastUtil.showShortWithContext(
                    DataApplication.get().hostContext,
                    DataApplication.get()
                        .getString(R.string.firmware_update_failed_and_retry)
                )
                val exception = Exception(DataApplication.get().getString(R.string.firmware_update_failed_and_retry))
                upgradeResultState.value = Result.failure(exception)
                Result.failure(exception)
            }
            else -> {
                // The restart tip shows at most once while restartTipShown stays true, and only
                // when an upgrading reading reports 100.
                if (sawUpgradingStatus.get() && getProgress(progress) == 100 && !restartTipShown) {
                    restartTipShown = true
                    ToastUtil.showShortWithContext(
                        DataApplication.get().hostContext,
                        DataApplication.get()
                            .getString(R.string.tip_bell_update_complete_to_restart)
                    )
                }
                // While an upgrade is in progress the percent stays at 99 at most, so 100 only
                // ever comes from the completed case.
                Result.success(getProgress(progress).coerceAtMost(99))
            }
        }
    }

    fun setAutoUpdateStatus(setTo: Boolean): Observable<Unit> {
        // The non-null assertion needs setDeviceId to have been called first.
        return fwJniModel.setAutoUpdateStatus(deviceId!!, setTo)
    }

    fun checkFwUpdate(): Single<UdhFwCheckResult> {
        return fwJniModel.checkFWUpdate(fwUpgradeType)
    }

    fun getAutoUpdateStatus(): Observable<GetAutoUpdateStatusResult> {
        return fwJniModel.getAutoUpdateStatus(deviceId!!)
    }

    /**
     * 获取统一的升级类型
     */
    fun getFwUpgradeType(): Int {
        return fwUpgradeType
    }

    fun clearUpgradeResult() {
        upgradeResultState.value = null
    }

    /**
     * Serves as the shared error handler for the update check, so its failures are swallowed.
     */
    class ErrorIgnoringConsumer private constructor() : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            ignoreError(t)
        }

        private fun ignoreError(t: Throwable) {
            // 忽略异常
        }

        companion object {
            val ERROR_IGNORER = ErrorIgnoringConsumer()
        }

    }
    private class RetryDelayFunction(private val model: FwUpdateApplicationViewModel) : io.reactivex.rxjava3.functions.Function<Pair<Throwable, Int>, ObservableSource<Long>> {
        override fun apply(errorAndRetryCount: Pair<Throwable, Int>): ObservableSource<Long> {
            val throwable = errorAndRetryCount.first
            val retryCount = errorAndRetryCount.second
            // The pairer goes up to 4, so only the fourth error reaches this branch and ends the
            // poll with that error.
            if (retryCount > 3) {
                return Observable.error(throwable)
            }
            Log.d(model.TAG, "请求失败，第 $retryCount 次重试，错误：${throwable.message}")
            return Observable.timer(1, TimeUnit.SECONDS)
        }
    }

    private class ErrorRetryPairer private constructor() : BiFunction<Throwable, Int, Pair<Throwable, Int>> {
        /**
         * Pairs each error with its retry number, 1 to 4, for the delay function's log and limit.
         */
        override fun apply(t1: Throwable, t2: Int): Pair<Throwable, Int> {
            return Pair(t1, t2)
        }

        companion object {
            val PAIRER = ErrorRetryPairer()
        }

    }
}
