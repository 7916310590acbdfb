/*
 * Drives the setup of a doorbell VoIP call and publishes its progress as Loading, Success or Error
 * through a replaying shared flow. startVoipCall fetches a token and then calls checkVoipState,
 * while initHuaweiCall goes straight to the check. A check that finds a recent NO_ANSWER message
 * starts a two-second poll, which emits each status until one differs from NO_ANSWER or the poll
 * fails. Each outcome of the check reports an event carrying the time elapsed since startTime.
 * Every Rx subscription except the one in reportDevMsgStatus goes into one CompositeDisposable,
 * which stopGetDevMsgStatus and onCleared dispose.
 */
package com.garviza.doorbell.viewmodel

import android.annotation.SuppressLint
import android.os.Build
import androidx.lifecycle.ViewModel
import app.VelravikApplication
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.DisposableHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import com.lanlevio.adapter.lemon.CmdListener as LiveCallback
import kotlinx.coroutines.flow.SharedFlow
import com.velravik.sdk.platform.constant.push.MsgStatus
import com.velravik.sdk.platform.entity.v5.AccountType
import com.velravik.sdk.platform.entity.v5.ThirdMode
import com.velravik.sdk.platform.service.v5.MessageService
import com.velravik.sdk.throwable.PlatformApiError
import com.velravik.sdk.utils.LogUtil
import com.fenravio.libijkplayer.CmdConstance
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.channels.BufferOverflow
import java.util.concurrent.TimeUnit

// Log tag of at most 23 characters on releases before Android N
internal fun Any.logTag(): String {
    // Anonymous classes have no usable simple name, so they take the full binary name instead.
    val tag = if (javaClass.isAnonymousClass) {
        javaClass.name
    } else {
        javaClass.simpleName
    }
    // On N and later the tag is returned whole at any length. Below N, a 30-character anonymous
    // name keeps its last 23 characters (substring 7 to 30), which is its distinctive suffix,
    // while other names keep their first 23.
    return if (tag.length <= 23 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        tag
    } else {
        if (javaClass.isAnonymousClass) {
            tag.substring(tag.length - 23, tag.length)
        } else {
            tag.substring(0, 23)
        }
    }
}

class DoorbellVoipCallViewModel : ViewModel() {

    sealed class UiState {
        data object Loading : UiState()
        data class Success(val status: MsgStatus) : UiState()
        data class Error(val throwable: Throwable) : UiState()
    }

    /**
     * With a replay of 1, a collector that arrives late gets the latest state. With DROP_OLDEST,
     * tryEmit never fails, so the Rx callbacks can emit without a coroutine.
     */
    private val _state: MutableSharedFlow<UiState> =
        MutableSharedFlow(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val state: SharedFlow<UiState> = _state

    private var disposables = CompositeDisposable()
    /**
     * Base for the elapsed milliseconds sent with each event report. It is reset at the start of
     * each attempt.
     */
    var startTime = 0L

    /**
     * 登录 voip
     *
     * @param deviceId 设备did
     */
    fun startVoipCall(deviceId: String, accessId: String, accountType: Int) {
        startTime = System.currentTimeMillis()
        _state.tryEmit(UiState.Loading)
        // The token value itself is not used. Success only gates the state check, and a failure
        // becomes an Error state without an event report.
        disposables.add(AppHelper.getTokenRepository().fetchToken(deviceId, 2)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                checkVoipState(deviceId, accessId, accountType)
                AppHelper.getSmartHomeManager2().pluginEvent(
                    accessId,
                    "1005",
                    0,
                    System.currentTimeMillis() - startTime,
                    "token success"
                )
            }) {
                _state.tryEmit(UiState.Error(it))
            })
    }

    /** Huawei flavour: the host already holds the token, so the state check starts at once. */
    fun initHuaweiCall(deviceId: String, accessId: String, accountType: Int) {
        startTime = System.currentTimeMillis()
        checkVoipState(deviceId, accessId, accountType)
    }

    fun checkVoipState(deviceId: String, accessId: String, accountType: Int) {
        // retry(2) resubscribes after a failure up to twice, so up to three requests run before
        // the error branch.
        disposables.add(MessageService.getService().getVoipState(true, deviceId)
            .retry(2)
            .subscribe({ getVoipStateResult ->
                Log.save(this.logTag(), "getVoipState() --> success.( MsgStatus : ${getVoipStateResult.msgStatus}) getCreatetime: ${getVoipStateResult.createtime} System.currentTimeMillis() : ${System.currentTimeMillis()}")
                // createtime is treated as seconds. With now at 1,000,150 s and createtime at
                // 1,000,000, the age is 150, which is not under 120, so the message counts as
                // expired.
                if (System.currentTimeMillis() / 1000 - getVoipStateResult.createtime < 120) {
                    when (getVoipStateResult.msgStatus) {
                        MsgStatus.NO_ANSWER -> {
                            Log.w(this.logTag(), "getVoipState() --> ( MsgStatus : ${getVoipStateResult.msgStatus}) ")
                            // No state is emitted here. The poll's first tick fires at once and
                            // emits what it fetches.
                            pollDevMsgStatus(
                                1006,
                                deviceId,
                                AccountType.getAccoutType(accountType),
                                VelravikApplication.get().getHuaweiCode(),
                                0, 0, "", "",
                                deviceId, ThirdMode.CODE.getType()
                            )

                            // The third argument separates the outcomes: 0 polling, 1 accepted, 2
                            // expired, 3 failed.
                            AppHelper.getSmartHomeManager2().pluginVoipEvent(
                                accessId,
                                "0",
                                0,
                                System.currentTimeMillis() - startTime,
                                "0"
                            )
                        }
                        // An already accepted message emits Success at once, without polling.
                        MsgStatus.ACCEPT -> {
                            Log.save(this.logTag(), " getVoipState() -->  msg(code) already  ACCEPT")
                            AppHelper.getSmartHomeManager2().pluginVoipEvent(
                                accessId,
                                "0",
                                1,
                                System.currentTimeMillis() - startTime,
                                "-50000"
                            )
                            _state.tryEmit(UiState.Success(getVoipStateResult.msgStatus))
                        }
                        else -> {
                            _state.tryEmit(UiState.Success(getVoipStateResult.msgStatus))
                        }
                    }
                } else {
                    AppHelper.getSmartHomeManager2().pluginVoipEvent(
                        accessId,
                        "0",
                        2,
                        System.currentTimeMillis() - startTime,
                        "-50001:voip msg timeout"
                    )
                    Log.save(
                        this.logTag(), " getVoipState() -->  voip msg timeout (code)," +
                                "systemTime = ${System.currentTimeMillis()}; voipStateCreate Time = ${getVoipStateResult.createtime}"
                    )
                    _state.tryEmit(UiState.Error(TimeoutException()))
                }
            }, { error ->
                val errorReason = if (error is PlatformApiError) {
                    "${error.platformErrorCode} ${error.errorDescription}"
                } else {
                    ""
                }
                Log.save(this.logTag(), "doMessage, getVoipState failed, e=${LogUtil.codeOf(error)}")
                // An Error state is emitted on failure. Only platform errors
                // add a code and description.
                AppHelper.getSmartHomeManager2().pluginVoipEvent(
                    accessId,
                    "0",
                    3,
                    System.currentTimeMillis() - startTime,
                    "-50002 $errorReason"
                )
                _state.tryEmit(UiState.Error(error))
            }))
    }

    class TimeoutException : Exception()

    fun hangupForDev(did: String) {
        /**
         * Inside the anonymous LiveCallback, this is the callback, so the tag comes from the
         * anonymous class name.
         */
        DeviceCommandUtils.stopTalk(did, object : LiveCallback {
            override fun onCmdFinished(constance: CmdConstance?, result: Any?) {
                Log.i(this.logTag(), "onCmdSuccess $constance")
            }

            // onCmdUpdate is logged as the failure. result is attached as the cause only when it
            // is a Throwable, otherwise null is passed.
            override fun onCmdUpdate(constance: CmdConstance?, result: Any?) {
                Log.e(
                    this.logTag(),
                    "hangupForDev $did onFail", result as? Throwable
                )
            }
        })
    }

    fun pollDevMsgStatus(
        cmd: Int, did: String?, accountType: AccountType?, carrierKey: String?, deviceKeepStatus: Int,
        channelCnt: Int, isFlow: String?, cn: String?, listDID: String?,
        thridMode: Int
    ) {
        // The interval ticks at once and then every 2 s. flatMap starts a new request per tick and
        // merges replies as they arrive, so a slow reply can land after a newer one.
        disposables.add(
            Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .flatMap(VoipStateFetcher(did))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val status = response.msgStatus
                    Log.w(this.logTag(), " getDevMsgStatusOnTime status = " + status)
                    _state.tryEmit(UiState.Success(status))
                    // Polling stops after emitting the first status other than NO_ANSWER.
                    // NO_ANSWER replies keep it running with no tick limit.
                    if (status != MsgStatus.NO_ANSWER) {
                        stopGetDevMsgStatus()
                    }
                }) { throwable ->
                    Log.d(this.logTag(), "Remote:  get voip state  throwable: $throwable")
                    // A failure ends polling without emitting Error, so the last emitted state
                    // stays current.
                    stopGetDevMsgStatus()
                })
    }

    /**
     * This subscription is not kept in disposables, so neither stopGetDevMsgStatus nor onCleared
     * cancels it.
     */
    @SuppressLint("CheckResult")
    fun reportDevMsgStatus(cmd: Int, did: String?, status: MsgStatus) {
        Log.d(this.logTag(), "setDevMsgStatus status = $status")
        MessageService.getService().setVoipState(true, did, status.status)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.i(this.logTag(), "reportDevMsgStatus success")
            }) {
                Log.e(this.logTag(), "reportDevMsgStatus failed", it)
            }
    }

    override fun onCleared() {
        super.onCleared()
        DisposableHelper.dispose(disposables)
    }

    fun stopGetDevMsgStatus() {
        Log.d(this.logTag(), "stopGetDevMsgStatus")
        // Disposes the whole composite, so a pending token fetch or state check is cancelled along
        // with the poll.
        DisposableHelper.dispose(disposables)
    }
}
