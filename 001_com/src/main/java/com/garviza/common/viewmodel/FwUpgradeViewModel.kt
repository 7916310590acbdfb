/*
 * Wraps a native view model bound to one device for firmware upgrades: checking for a new version,
 * starting the upgrade, reading its progress and switching auto-update on or off. Native calls go
 * through actionSyncRx with a topic and a small JSON body, and the JSON replies are parsed into
 * result beans with JsonHelper. Auto-update changes go to the platform device service first and
 * then to the smart-home manager, whose callback is wrapped in an Observable. startPollingProgress
 * turns each Rx progress Single into a suspend call with suspendCancellableCoroutine, resumed by
 * ProgressConsumer or ErrorConsumer. A BooleanRef shared across polls records whether the main
 * firmware has been seen upgrading.
 */
package com.garviza.common.viewmodel

import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.bean.update.UdhFwCheckResult
import com.garviza.common.bean.update.UdhFwProgressResult
import com.garviza.common.bean.update.getProgress
import com.garviza.common.bean.update.isMainFirmwareUpgrading
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.DeviceEventListener
import com.lanlevio.adapter.lemon.JsonHelper
import com.velravik.sdk.Velravik
import com.velravik.sdk.platform.result.device.GetAutoUpdateStatusResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

class FwUpgradeViewModel : ViewModelJni {
    companion object {
        const val FW_UPGRADE_PROGRESS_NOT_STARTED = 0
        const val FW_UPGRADE_PROGRESS_COMPLETED = 100

        const val GARVIZA_CLIENT_TYPE = 1
        const val HILINK_CLIENT_TYPE = 2
        /**
         * Maps true to 2 and false to 1; the polling loop passes the result of
         * DataApplication.isFlavorHuaWei().
         */
        fun clientTypeFor(isHuawei: Boolean): Int =
            if (isHuawei) HILINK_CLIENT_TYPE else GARVIZA_CLIENT_TYPE

        private const val TOPIC_CHECK = "check"
        private const val TOPIC_UPGRADE = "upgrade"
        private const val TOPIC_PROGRESS = "progress"

        /**
         * With both defaults at 100, any change in progress takes the stale count back to 0,
         * because the count never passes 100 before the timeout fires; at the default 2 s interval
         * the timeout comes after about 200 s with no change.
         */
        const val FW_UPGRADE_MAX_STALE_POLL_COUNT = 100
        const val FW_UPGRADE_STALE_COUNT_DECREMENT_ON_PROGRESS = 100
    }

    constructor(deviceId: String) : super(
        nativeCreateNamedViewModel(
            FwUpgradeViewModel::class.simpleName,
            deviceId
        )
    );

    constructor(viewModelPtr: Long) : super(viewModelPtr);

    /**
     * With the default argument this yields {"client_type":1}.
     */
    private fun clientTypeActionJson(clientType: Int = GARVIZA_CLIENT_TYPE): String =
        JSONObject().apply { put("client_type", clientType) }.toString()

    private fun getNewVersionStr(newVersion: String): String =
        JSONObject().apply { put("new_version", newVersion) }.toString()

    /**
     * The map runs on whatever thread actionSyncRx emits on, and only later steps move to the main
     * thread.
     */
    fun checkFWUpdate(clientType: Int): Single<UdhFwCheckResult> {
        return actionSyncRx(TOPIC_CHECK, clientTypeActionJson(clientType))
            .map {
                Log.i(TAG, "checkFWUpdate result $it")
                JsonHelper.getInstance().fromJson(it, UdhFwCheckResult::class.java)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getAutoUpdateStatus(deviceId: String): Observable<GetAutoUpdateStatusResult> {
        return Velravik.get()
            .platformDeviceService
            .getAutoUpdateStatus(21012, deviceId)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * There is no observeOn here, so the polling continuation is resumed on the thread
     * actionSyncRx emits on.
     */
    fun getUpgradeProgress(clientType: Int): Single<UdhFwProgressResult> {
        return actionSyncRx(TOPIC_PROGRESS, clientTypeActionJson(clientType))
            .map(ProgressMapper.PARSER)
    }

    /**
     * The smart-home change runs only after the platform call emits, and a platform error skips
     * it.
     */
    fun setAutoUpdateStatus(deviceId: String, isOpen: Boolean): Observable<Unit> {
        return Velravik.get()
            .platformDeviceService
            .setAutoUpdateStatus(1111, deviceId, if (isOpen) 1 else 0)
            .flatMap { changeAutoUpdateStatus(isOpen) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Poll firmware upgrade progress in a coroutine launched on [scope].
     *
     * Guards:
     * - [maxStalePollCount] polls without progress → [onError] with [TimeoutException]
     * - Cancellation of the returned job invokes [onCancel]
     */
    fun startPollingProgress(
        scope: CoroutineScope,
        intervalMs: Long = 2_000L,
        maxStalePollCount: Int = FW_UPGRADE_MAX_STALE_POLL_COUNT,
        staleCountDecrementOnProgress: Int = FW_UPGRADE_STALE_COUNT_DECREMENT_ON_PROGRESS,
        onProgress: (Int) -> Unit = {},
        onError: (Throwable) -> Unit = {},
        onCancel: (() -> Unit)? = null
    ): Job {
        val job = scope.launch {
            // Starts as null, so the first poll is never counted as stale.
            var lastProgress: Int? = null
            var stalePollCount = 0
            // set once the main firmware reports upgrading; failed/completed results
            // before fw_status 3/4 appears are treated as stale
            val seenUpgrading = Ref.BooleanRef()
            while (isActive) {
                try {
                    val model = this@FwUpgradeViewModel
                    // Each pass subscribes once, and exactly one of the two consumers resumes the
                    // continuation.
                    val progress = suspendCancellableCoroutine<Int> { cont ->
                        val disposable = model.getUpgradeProgress(clientTypeFor(DataApplication.isFlavorHuaWei()))
                            .subscribe(ProgressConsumer(seenUpgrading, model, cont), ErrorConsumer(cont))
                        // Cancelling the coroutine while it waits disposes the Rx subscription.
                        cont.invokeOnCancellation(DisposeOnError(disposable))
                    }
                    Log.i(TAG, "progressResult ${progress}, stalePollCount=${stalePollCount}")
                    // The thrown exception is caught below, passed to onError, and ends the loop.
                    if (progress < 0) {
                        throw Exception("error progress below 0")
                    } else {
                        if (lastProgress != null) {
                            if (progress == lastProgress) {
                                // Example: the values 40, 40, 40 leave the count at 2.
                                stalePollCount++
                            } else {
                                // progress moved: lower the stale count, not below 0
                                stalePollCount = (stalePollCount - staleCountDecrementOnProgress)
                                    .coerceAtLeast(0)
                                Log.i(
                                    TAG,
                                    "progress changed ${lastProgress} -> ${progress}" +
                                            ", stalePollCount=${stalePollCount}"
                                )
                            }
                        }
                        lastProgress = progress
                    }

                    // onProgress runs before the completion and stale checks, so the caller also
                    // receives the last value before the loop stops.
                    onProgress(progress)

                    // Only ProgressConsumer can return 100, and only for a completed result after
                    // upgrading was seen; every other path caps the value at 99.
                    if (progress == FW_UPGRADE_PROGRESS_COMPLETED) return@launch

                    if (stalePollCount >= maxStalePollCount) {
                        Log.w(
                            TAG,
                            "startPollingProgress stale timeout: stalePollCount=$stalePollCount, " +
                                    "max=$maxStalePollCount"
                        )
                        // The message gives the poll count and an estimate in seconds, for example
                        // 100 * 2000 / 1000 = 200.
                        onError(
                            TimeoutException(
                                "固件升级进度长时间无变化（${stalePollCount}次轮询，" +
                                        "约${stalePollCount * intervalMs / 1_000}秒）"
                            )
                        )
                        return@launch
                    }
                } catch (e: CancellationException) {
                    // Rethrown so that cancellation ends the coroutine normally and is not
                    // reported through onError.
                    throw e
                } catch (e: Exception) {
                    // Upgrade failures raised by ProgressConsumer also arrive here and stop the
                    // polling.
                    onError(e)
                    return@launch
                }
                // delay can be cancelled, so a cancel during the wait ends the loop without
                // another poll.
                delay(intervalMs)
            }
        }
        // The error and completion paths return normally, so onCancel runs only when the job is
        // cancelled.
        job.invokeOnCompletion { cause ->
            if (cause is CancellationException) {
                onCancel?.invoke()
            }
        }
        return job
    }

    fun upgradeFWNow(newVersion: String?): Single<String> {
        // A null or empty version fails at once without calling native code.
        return if (newVersion.isNullOrEmpty()) {
            Single.error<String>(Exception("new ver is empty"))
        } else {
            actionSyncRx(TOPIC_UPGRADE, getNewVersionStr(newVersion))
        }
    }

    fun changeAutoUpdateStatus(isOpen: Boolean): Observable<Unit> {
        // Emits a single Unit and then completes when the manager calls back on either method.
        return Observable.create<Unit> { emitter ->
            val deviceId = VelravikApplication.get().getHuaweiDeviceId()
            val autoUpdate = if (isOpen) 1 else 0
            AppHelper.getSmartHomeManager2().changeAutoUpdateStatus(
                deviceId, autoUpdate, VelravikApplication.get().getContext(),
                AutoUpdateCallback(emitter, this)
            )
        }
    }

    private class AutoUpdateCallback(
        private val emitter: ObservableEmitter<Unit>,
        private val model: FwUpgradeViewModel
    ) : DeviceEventListener {
        /**
         * This callback logs the command and error details, yet it completes the stream in the
         * same way as onDeviceRemoved.
         */
        override fun onDeviceAdded(cmd: Int, errMsg: String, response: String?) {
            Log.e(
                model.TAG,
                "changeAutoUpdateStatus onFailure $cmd " +
                        "errorMsg = $errMsg response $response "
            )
            // The disposed check keeps events from reaching a subscriber that has already been
            // disposed.
            if (!emitter.isDisposed) {
                emitter.onNext(Unit)
                emitter.onComplete()
            }
        }

        override fun onDeviceRemoved(cmd: Int, msg: String, response: String?) {
            if (!emitter.isDisposed) {
                emitter.onNext(Unit)
                emitter.onComplete()
            }
        }
    }

    /**
     * One shared PARSER instance serves every getUpgradeProgress call.
     */
    private class ProgressMapper : Function<String, UdhFwProgressResult> {
        companion object {
            @JvmField
            val PARSER = ProgressMapper()
        }

        override fun apply(o: String): UdhFwProgressResult {
            return JsonHelper.getInstance().fromJson(o, UdhFwProgressResult::class.java)
        }
    }

    /**
     * Registered through invokeOnCancellation, so it runs when the waiting coroutine is cancelled.
     */
    private class DisposeOnError(private val disposable: Disposable) : (Throwable?) -> Unit {
        override fun invoke(t: Throwable?) {
            disposable.dispose()
        }
    }

    private class ProgressConsumer(
        private val seenUpgrading: Ref.BooleanRef,
        private val model: FwUpgradeViewModel,
        private val cont: CancellableContinuation<Int>
    ) : Consumer<UdhFwProgressResult> {
        override fun accept(result: UdhFwProgressResult) {
            // Once set, the flag stays true for all later polls of the same job.
            if (result.isMainFirmwareUpgrading()) {
                seenUpgrading.element = true
            }
            // A failure seen before upgrading starts is turned into a capped progress value, which
            // then usually counts as a stale poll rather than an error.
            if (result.isFailed) {
                if (seenUpgrading.element) {
                    Log.i(model.TAG, "update failed for ${result.errorDisplay}")
                    cont.resumeWithException(Exception(result.errorDisplay))
                } else {
                    Log.i(model.TAG, "ignore stale failure before fw_status 3/4: ${result.errorDisplay}")
                    // The cap at 99 keeps a stale report from ending the loop as completed.
                    cont.resume(result.getProgress().coerceAtMost(99))
                }
            } else if (result.isCompleted) {
                if (seenUpgrading.element) {
                    cont.resume(FW_UPGRADE_PROGRESS_COMPLETED)
                } else {
                    Log.i(model.TAG, "ignore stale completed before fw_status 3/4")
                    cont.resume(result.getProgress().coerceAtMost(99))
                }
            } else {
                // Example: a raw progress of 100 that is not marked completed is passed on as 99.
                cont.resume(result.getProgress().coerceAtMost(99))
            }
        }
    }

    private class ErrorConsumer(private val cont: CancellableContinuation<Int>) :
        Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // Passes Rx errors into the coroutine, where the generic catch sends them to onError.
            cont.resumeWithException(error)
        }
    }
}
