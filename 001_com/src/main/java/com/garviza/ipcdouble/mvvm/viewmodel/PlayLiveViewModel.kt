/*
 * Runs a live device stream with its audio, talk and float-window handling on top of a
 * PlayLiveModel, driven by lifecycle callbacks of the host. onCreate registers a device status
 * listener and a connection callback and builds a fresh model. onPause stops video and audio
 * unless a float-window or suppression flag is set. onResume restarts playback based on network
 * type, and onDestroy undoes the registrations. Per-device video, talk and voice status is shared
 * through PlayStatusManager, while UI events leave through uiActions and quantityChangeEvent.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import android.app.Activity
import android.app.Application
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import app.VelravikApplication

import com.garviza.app.DataApplication
import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R
import com.garviza.libcore.mvvm.BaseAndroidViewModel
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.lanlevio.adapter.lemon.DeviceStatusModel
import com.lanlevio.adapter.lemon.FloatViewManager
import com.lanlevio.adapter.lemon.NetworkChecker as NetChecker
import com.lanlevio.adapter.lemon.NetworkUtils
import com.lanlevio.adapter.lemon.PermissionUtil
import com.lanlevio.adapter.lemon.PlayLiveModel
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.device.SdkManager
import com.velravik.sdk.device.callback.OnConnectionStatusCallback
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.response.StartVideoV2Response
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.video.controller.TrafficMonitorHelper
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.networkmonitor.NetType

import io.reactivex.rxjava3.core.Observable

class PlayLiveViewModel(application: Application) : BaseDoublePlayerViewModel<PlayLiveModel>(application) {

    companion object {
        const val CODE_LIVE_STOPPED = 5001
        /**
         * Posted by onResume when on 4G and NetChecker reports no auth change for the device.
         */
        const val CODE_MOBILE_DATA_PROMPT = 5002
        const val CODE_LIVE_ERROR = 5003


        /**
         * For the four ConnectWay magic names plus "double1" and "double2", the device's video
         * status becomes Play_Disconnect, and any other magic name is only logged. connStatus is
         * logged but never tested, and -1 is returned in every case.
         */
        fun onConnectionChanged(model: PlayLiveViewModel, deviceId: String, magicNum: String, connStatus: Int): Int {
            Log.e(
                model.className,
                "connection callback: " + deviceId + "; 断开连接了 connStatus = " + connStatus + ",magic_num=" + magicNum
            )

            if (magicNum == ConnectWay.VIDEO_CONN_4K.magicName || magicNum == ConnectWay.VIDEO.magicName ||
                magicNum == ConnectWay.AUDIO.magicName || magicNum == ConnectWay.VIDEO_CONN_V2.magicName ||
                magicNum == "double1" || magicNum == "double2"
            ) {
                PlayStatusManager.getInstance().getStatus(deviceId).videoStatus =
                    PlayStatus.VideoStatus.Play_Disconnect
            }
            return -1
        }

        /**
         * On API 23 and above without overlay permission, only the permission dialog is shown, so
         * the stream keeps running. Otherwise voice is switched off with isCmdAction false and its
         * result ignored, the window shows channelNum, and the task moves to back. Below API 23 it
         * only logs.
         */
        fun startPipWindow(activity: Activity, model: PlayLiveViewModel, channelNum: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(VelravikApplication.get())) {
                    PermissionUtil.showOverlayPermissionDialog(activity)
                    return
                }

                Log.d(model.className, "onClickPIPWindow, start show PIP window")
                // Set before moveTaskToBack so the onPause that follows skips its own stop and
                // audio shutdown, and onResume clears it again.
                model.goToFloatView = true
                model.stopLive(model.deviceId, 0)
                model.prepareRecordOnDevice(model.deviceId, false, false)
                    .subscribe({}, {})
                FloatViewManager.show(activity, model.deviceId, channelNum)
                activity.moveTaskToBack(true)
            } else {
                Log.e(model.className, "onClickPIPWindow, system < 6, ignore")
            }
        }

        /**
         * Uses postValue, so DeviceStatusModel events registered in onCreate can arrive from any
         * thread.
         */
        fun postStatusEvent(model: PlayLiveViewModel, what: Int, payload: Any?) {
            model.uiActions.postValue(
                BaseAndroidViewModel.UiAction(
                    what,
                    payload
                )
            )
        }
    }

    /**
     * Uses the same restart call as resumeLive3.
     */
    override fun onDeviceReady() {
        Log.i(className, "retry()")
        playModel.onAllAvailable2()
    }

    /**
     * True only between startPipWindow and the next onResume.
     */
    var goToFloatView = false
    /**
     * Holds the value downloading had when onPause ran.
     */
    var mutedOnPause = false
    /**
     * When true, onPause does nothing and the next onResume skips its network-based restart, after
     * which onResume resets it.
     */
    var suppressResume = false

    /**
     * Kept so onDestroy unregisters the exact instance registered in onCreate.
     */
    var connectionCallback: OnConnectionStatusCallback? = null

    /**
     * Assigned in onCreate, so checkDeviceStatus or onDestroy before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deviceStatusModel: DeviceStatusModel

    var muteState = ObservableBoolean(false)

    val quantityChangeEvent = MutableLiveData<Boolean>()

    /**
     * Any exception from reading deviceId is rethrown as IllegalStateException with the cause
     * attached. The model built here is replaced by a new one in onCreate.
     */
    init {
        val id = try {
            deviceId
        } catch (e: Exception) {
            throw IllegalStateException("illegal deviceId when init PlayLiveViewModel, caused by: " + e.message, e)
        }
        playModel = PlayLiveModel(application.applicationContext, id)
        playModel.initialize()
    }


    /**
     * Nothing runs until subscribed. Each emitted boolean is copied into downloading, and
     * onClickAudio treats that value as voice being open.
     */
    override fun prepareRecordOnDevice(
        deviceId: String,
        isOpenVoice: Boolean,
        isCmdAction: Boolean
    ): Observable<Boolean> {
        Log.i(
            className,
            "stopOrOpenAudioVoice deviceId = $deviceId isOpenVoice = $isOpenVoice isCmdAction = $isCmdAction"
        )

        return playModel.doVoice(deviceId, isOpenVoice, isCmdAction, recording.get())
            .doOnNext {
                downloading.set(it)
            }
    }

    /**
     * The saved key is IS_MUTING_ plus the SHA-256 hex of deviceId, defaulting to true, so a
     * device with no saved value gets voice closed. The stream start and the voice call both
     * subscribe at once, and their errors are only logged.
     */
    fun checkAudio() {
        playModel.startVoiceStream(deviceId).subscribe({
            Log.d(className, "checkAudio startVoiceStream success")
        }, {
            Log.e(className, "checkAudio startVoiceStream error", it)
        })

        var isMute = AnalyticsTracker.getFenravioBoolean("IS_MUTING_" + DeviceKeyFactory.sha256Hex(deviceId), true)
        prepareRecordOnDevice(deviceId, !isMute, false)
            .subscribe({
                Log.i(className, "checkAudio stopOrOpenAudioVoice isMute=$isMute success")
            }, {
                Log.e(className, "checkAudio stopOrOpenAudioVoice error", it)
            })
    }

    /**
     * Talk status is set to Talk_Start or Talk_Stoping before the command, then to the success or
     * failure status when doTalk finishes. talking mirrors isStart on success, but any failure,
     * even of a stop, leaves talking false.
     */
    fun startOrStopTalk(isStart: Boolean) {
        Log.i(className, "startOrStopTalk isStart=$isStart")
        PlayStatusManager.getInstance().getStatus(deviceId).talkStatus = if (isStart) {
            PlayStatus.TalkStatus.Talk_Start
        } else {
            PlayStatus.TalkStatus.Talk_Stoping
        }
        playModel.doTalk(isStart, deviceId, recording.get())
            .subscribe({
                talking.set(isStart)
                PlayStatusManager.getInstance().getStatus(deviceId).talkStatus = if (talking.get()) {
                    PlayStatus.TalkStatus.Talk_Start_Success
                } else {
                    PlayStatus.TalkStatus.Talk_Stop_Success
                }
                Log.i(className, "doTalk() success")
            }, { err ->
                Log.e(className, "doTalk() fail", err)
                // Code 20181 is recorded as talk running on another device. Any other error
                // records a start or stop failure based on the requested action.
                if (err is BaseCmdResponse && err.code == 20181) {
                    PlayStatusManager.getInstance().getStatus(deviceId).talkStatus =
                        PlayStatus.TalkStatus.Talk_Running_In_OtherDevice
                } else {
                    PlayStatusManager.getInstance().getStatus(deviceId).talkStatus = if (isStart) {
                        PlayStatus.TalkStatus.Talk_Start_Fail
                    } else {
                        PlayStatus.TalkStatus.Talk_Stop_Fail
                    }
                }
                talking.set(false)
            })
    }


    /**
     * Starts true so the first onResume after creation only clears it and returns.
     */
    var skipNextResume = true

    /**
     * Voice is requested open unless status is Voice_Start_Success. For example, from
     * Voice_Start_Success it requests close, an emitted false stores IS_MUTING as true, and
     * checkAudio will later keep voice closed. saveMute false leaves the saved preference
     * untouched.
     */
    fun onClickAudio(saveMute: Boolean = true): Observable<Boolean> {
        Log.i(className, "onClickAudio()")
        val muting = PlayStatusManager.getInstance().getStatus(deviceId).voiceStatus

        return prepareRecordOnDevice(deviceId, muting != PlayStatus.VoiceStatus.Voice_Start_Success, false)
            .doOnNext {
                if (saveMute) {
                    AnalyticsTracker.putFenravioValue("IS_MUTING_" + DeviceKeyFactory.sha256Hex(deviceId), !it)
                }
            }

    }

    /**
     * Sets the LiveData value directly, so this must be called on the main thread.
     */
    fun onClickQuantityChange() {
        Log.i(className, "onClickQuantityChange")
        quantityChangeEvent.value = true
    }

    /**
     * The Pause status is written before the stop request, so it stays Pause even if stopping
     * fails, and the outcome is only logged.
     */
    fun stopLive(deviceId: String, channel: Int) {
        PlayStatusManager.getInstance().getStatus(deviceId).videoStatus = PlayStatus.VideoStatus.Pause

        playModel.stopVideo(deviceId, channel)
            .subscribe({
                Log.i(className, "stop success")
            }, {
                Log.i(className, "stop error", it)
            })
    }

    fun setTrafficMonitor(trafficMonitor: TrafficMonitorHelper) {
        playModel.trafficMonitor = trafficMonitor
    }


    /**
     * Restart path taken by onResume on Wi-Fi, or on 4G after an auth change.
     */
    fun resumeLive3() {
        Log.i(className, "resumeLive()")
        playModel.onAllAvailable2()
    }

    /**
     * Stored on the current playModel, so a callback set before onCreate stays with the model that
     * onCreate replaces.
     */
    fun setLiveCallback(callback: () -> Unit) {
        playModel.liveStartAction = callback
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        Log.i(className, "onCreate()")

        val model = this
        deviceStatusModel = DeviceStatusModel(deviceId).apply {
            listener = { what, payload -> postStatusEvent(model, what, payload) }
            register()
        }

        // Clears any callback already registered for this device, so only this instance's callback
        // is attached.
        SdkManager.get().cbDispatcher().connectionDispatcher().unregister(deviceId)
        connectionCallback =
            OnConnectionStatusCallback { deviceId, magicNum, connStatus ->
                onConnectionChanged(model, deviceId, magicNum, connStatus)
            }
        SdkManager.get().cbDispatcher().connectionDispatcher().register(deviceId, connectionCallback)

        // Replaces the model built in init, dropping any trafficMonitor or liveStartAction set on
        // it.
        playModel = PlayLiveModel(app, deviceId).apply { initialize() }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.i(className, "onDestroy")
        deviceStatusModel.unregister()
        deviceStatusModel.release()
        // setup on the model runs only when this flavor check passes.
        if (DataApplication.isFlavorHuaWei()) {
            playModel.setup()
        }
        // Nulling the field makes a second onDestroy skip the unregister.
        connectionCallback?.let {
            SdkManager.get().cbDispatcher().connectionDispatcher().unregister(deviceId, it)
            connectionCallback = null
        }

    }




    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Log.i(className, "onPause() goToFloatView = $goToFloatView")
        // Skipped while moving to the float window or while suppressResume is set. Otherwise
        // channel 0 stops, any running talk is ended with a toast, and voice is closed with
        // isCmdAction true.
        if (!goToFloatView && !suppressResume) {
            stopLive(deviceId, 0)
            if (talking.get()) {
                startOrStopTalk(false)
                ToastHelper.showShort(app.getString(R.string.talk_interrupted))
            }
            // Read before prepareRecordOnDevice runs, since that call overwrites downloading with
            // its emitted value.
            mutedOnPause = downloading.get()
            prepareRecordOnDevice(deviceId, false, true)
                .subscribe({}, {})

        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Log.i(className, "onResume() $skipNextResume")
        // Cleared before the early returns, so every resume ends the float-window state.
        goToFloatView = false
        if (skipNextResume) {
            skipNextResume = false
            return
        }

        // Returning here also leaves suppressResume set, so a suppression carries over past a
        // resume with no user token.
        if (TextUtils.isEmpty(UserCache.getCache().user.userToken)) {
            return
        }

        if (!suppressResume) {
            val netType = NetworkUtils.getNetType(VelravikApplication.get())
            val isAuthChanged = NetChecker.isAuthChanged(deviceId)
            // WIFI always restarts, and 4G restarts only after an auth change or else posts the
            // prompt code. NOME marks Play_Error, and any other type does nothing.
            when (netType) {
                NetType.WIFI -> {
                    resumeLive3()
                }
                NetType.NET_4G -> {
                    if (isAuthChanged) {
                        resumeLive3()
                    } else {
                        uiActions.postValue(BaseAndroidViewModel.UiAction(CODE_MOBILE_DATA_PROMPT))
                    }
                }
                NetType.NOME -> {
                    PlayStatusManager.getInstance().getStatus(deviceId).videoStatus =
                        PlayStatus.VideoStatus.Play_Error
                }
                else -> {
                }
            }

        }
        suppressResume = false

    }

    override fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus) {
        super.onVideoStatusChange(videoStatus)
    }

    /**
     * Channel switching goes through changeQuantity, and the caller receives its Observable.
     */
    fun startVideo(channelNum: Int): Observable<StartVideoV2Response> {
        return playModel.changeQuantity(channelNum)
    }

    /**
     * Requires onCreate to have run first.
     */
    fun checkDeviceStatus() {
        deviceStatusModel.checkDeviceCruiseStatus()
    }


    fun onReturnFromPip() {
        // The shared liveMuteForPip flag is set before the model's resumeAction, if any, is
        // invoked.
        PlayLiveModel.liveMuteForPip.set(true)
        playModel.resumeAction?.let { it() }
    }


    fun toPip2(activity: Activity, channelNum: Int) {
        Log.i(className, "toPip() channelNum = $channelNum")

        val model = this
        // startPipWindow runs only if and when checkCanStartRecord invokes this block.
        checkCanStartRecord {
            startPipWindow(activity, model, channelNum)
        }
    }

    fun closePipWindow() {
        // Only dismisses the window, without touching goToFloatView or the stream.
        FloatViewManager.dismiss()
    }

}
