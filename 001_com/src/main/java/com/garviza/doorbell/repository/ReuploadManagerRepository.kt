/*
 * Drives a device reupload job through a bound DoorbellDpViewModel: it switches reupload on or
 * off, queries its state, and polls progress until the job ends. bindViewModel must run first, or
 * every query and set call fails with IllegalStateException. One-off queries share a single
 * in-flight Rx request, and extra callers wait in pendingContinuations for that request's result
 * or error. Detailed state goes to stateFlow and coarse steps go to stepEvent. When polling ends,
 * a success toast or a failure dialog is shown on Main, and release cancels all work and closes
 * the view model.
 */
package com.garviza.doorbell.repository

import android.view.Gravity
import android.view.View
import com.garviza.app.DataApplication
import com.garviza.common.dialog.CommonDialog
import com.garviza.doorbell.R
import com.garviza.doorbell.bean.ReuploadState
import com.garviza.foundation.logger.Log
import com.garviza.libcore.base.SingleLiveEvent
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.lanlevio.adapter.lemon.ActivityStack2
import com.lanlevio.adapter.lemon.GsonJsonCodec
import com.lanlevio.adapter.lemon.ToastHelper
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration.Companion.milliseconds

object ReuploadManagerRepository {
    private const val TAG = "ReuploadManagerRepository"

    /**
     * Set only by bindViewModel; getReuploadStateInternal and setReuploadState both fail while it
     * is null.
     */
    private var dpViewModel: DoorbellDpViewModel? = null

    private var requestDisposable: Disposable? = null
    /**
     * Holds only the most recent request's continuation, so release can cancel it.
     */
    private var requestContinuation: CancellableContinuation<ReuploadState>? = null
    /**
     * These two counters keep the last non-zero totals that arrived; notifyShowFailedDialog
     * compares them, and because both start at 0 the dialog is skipped until such a state has
     * arrived.
     */
    private var reuploadSuccessNum = 0
    private var reuploadNum: Int = 0
    enum class ReuploadStep {
        IDLE,
        PENDING_START,
        START_ERROR,
        STARTED,
        UPLOADING,
        GET_STATE_ERROR,
        SUCCESS,
        UPLOAD_ERROR,
        STOP,
        STOP_ERROR,
    }

    // ===== 状态流与事件 =====
    private val _state = MutableStateFlow<ReuploadState?>(null)
    /**
     * Stays null until the first successful query, and goes back to null when reupload is
     * disabled.
     */
    val stateFlow: StateFlow<ReuploadState?> = _state.asStateFlow()

    val stepEvent: SingleLiveEvent<ReuploadStep> = SingleLiveEvent()


    // ===== 轮询与并发控制 =====
    private var pollJob: Job? = null
    private const val pollIntervalMs = 500L
    /**
     * Callers wait here for the in-flight request and are drained, resumed or failed together,
     * whenever a request completes or is cancelled.
     */
    val pendingContinuations: MutableList<CancellableContinuation<ReuploadState>> = ArrayList()
    private var pollErrorCount = 0

    /**
     * Resets the step to IDLE and stops polling before swapping the view model; any in-flight
     * request is left running.
     */
    fun bindViewModel(dpViewModel: DoorbellDpViewModel) {
        stepEvent.postValue(ReuploadStep.IDLE)
        pollJob?.cancel()
        pollJob = null
        this.dpViewModel = dpViewModel
    }

    /**
     * Status 1 or 2 counts as uploading; a null state gives false.
     */
    fun isUploading(): Boolean {
        val state = _state.value
        val isUploading = state?.reuploadStatus == 1 || state?.reuploadStatus == 2
        Log.d(TAG, "isUploading:$isUploading reuploadStatus = ${state?.reuploadStatus}")
        return isUploading
    }

    /**
     * Runs one query: status 1 or 2 posts UPLOADING and, only when needProgress, starts polling;
     * any other status posts START_ERROR. Query errors propagate to the caller.
     */
    suspend fun activeGetReuploadState(needProgress: Boolean) {
        val state = queryReuploadState(needProgress)
        if (state.reuploadStatus == 1 || state.reuploadStatus == 2) {
            stepEvent.postValue(ReuploadStep.UPLOADING)
            if (needProgress) {
                startPoll()
            }
        } else {
            stepEvent.postValue(ReuploadStep.START_ERROR)
        }
    }


    suspend fun queryReuploadState(isNeedReuploadProgress: Boolean): ReuploadState =
        getReuploadStateInternal(isNeedReuploadProgress = isNeedReuploadProgress, forceRequest = false)

    /**
     * forceRequest only skips queueing behind the poll; a call still queues when an undisposed
     * request exists.
     */
    private suspend fun getReuploadStateInternal(
        isNeedReuploadProgress: Boolean,
        forceRequest: Boolean,
    ): ReuploadState = suspendCancellableCoroutine { cont ->
        val vm = dpViewModel
        if (vm == null) {
            cont.resumeWithException(IllegalStateException("doorbellDpViewModel is null"))
            return@suspendCancellableCoroutine
        }
        // While polling, a direct query gets no request of its own and waits for the next poll
        // result.
        if (isPolling() && !forceRequest) {
            Log.d(TAG, "getReuploadState: use loop data")
            // 轮询状态下，把本次直查请求放入等待队列，等下一轮轮询拿到数据后一起回调
            pendingContinuations.add(cont)
            return@suspendCancellableCoroutine
        }
        // 已有请求在进行中，排队复用
        if (requestDisposable != null && !requestDisposable!!.isDisposed) {
            Log.d(TAG, "getReuploadState: wait last request")
            pendingContinuations.add(cont)
            return@suspendCancellableCoroutine
        }
        // 发起实际请求
        val disposable = vm.getReuploadState(isNeedReuploadProgress)
            .map { json -> GsonJsonCodec.getGson().fromJson(json, ReuploadState::class.java) }
            .retry(3)
            .subscribe({ state ->
                if (state.reuploadNum != 0) {
                    // A response with reuploadNum 0 leaves the stored totals untouched.
                    reuploadSuccessNum = state.reuploadSuccessNum
                    reuploadNum = state.reuploadNum
                }
                _state.value = state
                // The isActive check skips continuations that were already cancelled or resumed.
                if (cont.isActive) {
                    cont.resume(state)
                }
                if (pendingContinuations.isNotEmpty()) {
                    pendingContinuations.forEach { c -> if (c.isActive) c.resume(state) }
                    pendingContinuations.clear()
                }
                // Clearing the handle lets the next call issue a fresh request instead of
                // queueing.
                requestDisposable = null
            }, { err ->
                Log.d(TAG, "getReuploadState: error: ${err.message}")
                if (cont.isActive) {
                    cont.resumeWithException(err)
                }
                if (pendingContinuations.isNotEmpty()) {
                    pendingContinuations.forEach { c -> if (c.isActive) c.resumeWithException(err) }
                    pendingContinuations.clear()
                }
                requestDisposable = null
            })
        // Cancelling this caller disposes the shared request and cancels every waiter, including
        // other callers.
        cont.invokeOnCancellation {
            disposable.dispose()
            if (requestDisposable === disposable) {
                requestDisposable = null
            }
            pendingContinuations.forEach { c -> c.cancel() }
            pendingContinuations.clear()
        }
        requestDisposable = disposable
        requestContinuation = cont
    }

    /**
     * 开启或关闭重新上传
     */
    suspend fun setReuploadState(enable: Int): String = suspendCancellableCoroutine { cont ->
        if (enable != 0) {
            // PENDING_START is posted before the view model check, so enabling with no view model
            // posts it and then throws.
            stepEvent.postValue(ReuploadStep.PENDING_START)
        }
        val vm = dpViewModel
        if (vm == null) {
            cont.resumeWithException(IllegalStateException("doorbellDpViewModel is null"))
            return@suspendCancellableCoroutine
        }
        // Disabling stops polling and clears the state at once, before the device confirms.
        if (enable == 0) {
            pollJob?.cancel()
            pollJob = null
            _state.value = null
        }
        Log.d(TAG, "setReuploadState: $enable")
        val disposable = vm.setReuploadState(enable, true)
            .subscribe({ result ->
                if (enable == 0) {
                    stepEvent.postValue(ReuploadStep.STOP)
                } else {
                    stepEvent.postValue(ReuploadStep.STARTED)
                }
                // The continuation resumes with the view model's result string.
                cont.resume(result)
            }, { err ->
                Log.d(TAG, "setReuploadState: error: ${err.message}")
                if (enable == 0) {
                    stepEvent.postValue(ReuploadStep.STOP_ERROR)
                } else {
                    stepEvent.postValue(ReuploadStep.START_ERROR)
                }
                cont.resumeWithException(err)
            })
        // Cancelling the caller disposes the set request, and then no STOP or STARTED step is
        // posted.
        cont.invokeOnCancellation { disposable.dispose() }
    }

    // ===== 轮询逻辑（手动启动停止） =====
    fun startPoll() {
        // The error count resets even when a poll is already running, which gives it five fresh
        // attempts.
        pollErrorCount = 0
        if (pollJob?.isActive == true) return
        Log.d(TAG, "startPoll: start poll")
        // The scope is not tied to any caller, so only cancelling pollJob, through bindViewModel,
        // setReuploadState(0) or release, stops it early.
        val ref = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            var reason = ""
            try {
                while (isActive) {
                    // The delay comes first, so the first fetch happens 500 ms after start.
                    delay(pollIntervalMs.milliseconds)
                    try {
                        val state = getReuploadStateInternal(
                            isNeedReuploadProgress = true,
                            forceRequest = true
                        )
                        _state.emit(state)
                        // 状态为 1 或 2 时仍在上传，否则结束轮询
                        if (state.reuploadStatus == 1 || state.reuploadStatus == 2) {
                            stepEvent.postValue(ReuploadStep.UPLOADING)
                        } else if (state.reuploadNum <= state.reuploadSuccessNum && state.lastReupload != 2) {
                            reason = "上传完成"
                            stepEvent.postValue(ReuploadStep.SUCCESS)
                            // The toast runs as a child on Main; the break ends the loop, but the
                            // job completes only after the child finishes.
                            launch(Dispatchers.Main) {
                                showSuccessToast()
                            }
                            break
                        } else {
                            reason = "上传失败 " +
                                    "reuploadNum = ${state.reuploadNum} " +
                                    ", reuploadSuccessNum = ${state.reuploadSuccessNum} 条" +
                                    ",last reuplaod = ${state.lastReupload}"
                            launch(Dispatchers.Main) {
                                notifyShowFailedDialog()
                            }
                            stepEvent.postValue(ReuploadStep.UPLOAD_ERROR)
                            break
                        }
                    } catch (e: Exception) {
                        // Failures add up and are reset only by startPoll, so any five failed
                        // rounds end polling even if successes came between them.
                        pollErrorCount++
                        Log.d(TAG, "getReuploadState error: $e")
                    }
                    if (pollErrorCount >= 5) {
                        launch(Dispatchers.Main) {
                            notifyShowFailedDialog()
                        }
                        stepEvent.postValue(ReuploadStep.UPLOAD_ERROR)
                        reason = "轮询失败"
                        break
                    }
                }
            } catch (_: CancellationException) {
                // Waiters are dropped here only when no request is live; a live request's own
                // cancellation handler clears them otherwise.
                if (requestDisposable == null || requestDisposable!!.isDisposed) {
                    pendingContinuations.forEach { c -> c.cancel() }
                    pendingContinuations.clear()
                }
            }
            Log.d(TAG, "startPoll: end poll done，reason = $reason")
        }
        // The handle is assigned after launch returns, so isPolling reads false until this line
        // runs.
        pollJob = ref
        // Clears the handle, if it still belongs to this job, when the job ends for any reason, so
        // isPolling turns false and a later startPoll can launch again.
        ref.invokeOnCompletion { if (pollJob === ref) pollJob = null }
    }

    /**
     * A completed or cancelled job counts as not polling.
     */
    fun isPolling(): Boolean = pollJob?.isActive == true

    /**
     * dpViewModel and the last state are kept, so binding again is needed before further use.
     */
    fun release() {
        requestDisposable?.dispose()
        requestContinuation?.cancel()
        pendingContinuations.forEach { c -> c.cancel() }
        pendingContinuations.clear()
        pollJob?.cancel()
        pollJob = null
        dpViewModel?.close()
    }

    /**
     * Called on Main after a failed poll; it does nothing when the stored totals are equal,
     * including when both are still 0.
     */
    fun notifyShowFailedDialog() {
        if (reuploadSuccessNum == reuploadNum) {
            Log.d(TAG, "notifyShowFailedDialog: $reuploadSuccessNum , $reuploadNum")
            return
        }
        // Without a top activity or a resolvable package, no dialog is shown.
        val activity = ActivityStack2.getTop() ?: return
        val activityPackage = activity.javaClass.`package`?.name ?: return
        val thisPackage = this@ReuploadManagerRepository.javaClass.`package`?.name ?: return
        Log.d(TAG, "notifyShowFailedDialog: $activityPackage , ${thisPackage.substringBeforeLast(".")}")
        // Shows the dialog only when the top activity's package contains this object's parent
        // package and the activity is still alive. Example: com.garviza.doorbell.repository
        // becomes com.garviza.doorbell.
        if (activityPackage.contains(thisPackage.substringBeforeLast(".")) && !activity.isFinishing && !activity.isDestroyed) {
            // The dialog shows only the OK button, and any click just dismisses it.
            val dialog = CommonDialog.create(activity)
            dialog.setInfoTitle(R.string.title_tips)
            dialog.setContentText(R.string.reupload_uncompleted_tip)
            dialog.setokButtonText(R.string.i_know)
            dialog.setcancelButtonText(R.string.cancel)
            dialog.hasButtonCancel(false)
            dialog.setTitleAlign(Gravity.START or Gravity.CENTER_VERTICAL)
            dialog.setCanceledOnTouchOutside(false)
            dialog.onDialogClick { commonDialog: CommonDialog, _: View, _: CommonDialog.BUTTON ->
                commonDialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * The toast uses the host context from DataApplication rather than an activity.
     */
    fun showSuccessToast() {
        ToastHelper.showShortWithContext(
            DataApplication.get().getHostContext(),
            DataApplication.get().getString(R.string.reupload_success)
        )
    }
}
