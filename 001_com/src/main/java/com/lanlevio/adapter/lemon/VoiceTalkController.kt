/*
 * Runs a device voice-talk session and publishes its phase as a StateFlow of
 * PlayStatus.TalkStatus. startTalk records the device, emits Talk_Start and sends the talk-back
 * command, then sets up AudioPlayer and the registered record managers on each response. stopTalk
 * emits Talk_Stoping, stops recording and sends the stop command. Every guard reads only the
 * latest status.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.enumtype.AROperetionType
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class VoiceTalkController {

    companion object {
        const val CODE_BASE = 1000
        const val CODE_NEXT = 1001
        const val CODE_ALT = 5020

        /**
         * When a failed start carries this BaseCmdResponse code, the status becomes
         * Talk_Running_In_OtherDevice instead of Talk_Start_Fail.
         */
        const val CODE_RUNNING_IN_OTHER_DEVICE = 20181
    }

    val TAG: String? = this::class.simpleName

    /**
     * Starts at Talk_Stop_Success, so a new controller counts as idle.
     */
    private val _talkStatus = MutableStateFlow(PlayStatus.TalkStatus.Talk_Stop_Success)
    val talkStatus: StateFlow<PlayStatus.TalkStatus> = _talkStatus

    /**
     * Registering the same wrapper twice keeps both entries, and unregister removes only one of
     * them.
     */
    private val recordManagers: MutableList<RecodeManagerWrapper> = ArrayList()

    val activeVoiceInfos = CopyOnWriteArraySet<OpenVoiceInfo>()

    /**
     * Holds the device started last and is empty until the first start; retryStop targets it.
     */
    val currentDeviceId = AtomicReference<String>("")

    /**
     * MutableStateFlow.tryEmit never suspends and always returns true. Emitting the current status
     * again does not notify collectors. The did and code parameters are left for overrides.
     */
    open fun notifyChange(
        status: PlayStatus.TalkStatus, did: String, code: Int = 0
    ): Boolean {
        return _talkStatus.tryEmit(status)
    }

    fun resetTalk(deviceId: String) {
        AudioPlayer.getInstance().stopAudioRecordAsync()
        notifyChange(PlayStatus.TalkStatus.Talk_Stop_Success, deviceId)
    }

    /**
     * Acts as a toggle: when idle it starts deviceId, and when starting or talking it stops
     * currentDeviceId, ignoring deviceId and report.
     */
    fun doTalk(deviceId: String, report: Boolean = true, isDual: Boolean) {
        if (!isTalking() && !isStarting()) {
            Log.d(TAG, "doTalk: startTalk")
            startTalk(deviceId, report, isDual)
        } else {
            Log.d(TAG, "stopTalk: isTalking = ${isTalking()} isStarting = ${isStarting()}")
            retryStop(isDual)
        }
    }

    fun registerRecordManagers(recordManager: List<RecodeManagerWrapper>) {
        recordManagers.addAll(recordManager)
        Log.d(TAG, "registerRecordManagers: ${recordManagers.size}")
    }

    fun unregisterRecordManager(recordManager: RecodeManagerWrapper) {
        recordManagers.remove(recordManager)
    }

    fun startTalk(
        deviceId: String, report: Boolean = true, isDual: Boolean, onNext: () -> Unit = {}
    ) {
        // Only a repeat start for the same device is ignored. Another device proceeds and replaces
        // currentDeviceId without stopping the first.
        if ((isTalking() || isStarting()) && deviceId == currentDeviceId.get()) return
        Log.d(TAG, "startTalk: isDual = $isDual")
        Log.d(TAG, "startTalk: voiceSampleRateInHz = ${ProductFeature.get().talkSampleRateInHz()}")

        currentDeviceId.set(deviceId)

        onStart()
        notifyChange(PlayStatus.TalkStatus.Talk_Start, deviceId)

        // An exception thrown inside doOnNext reaches the error handler, so the status ends as a
        // failure rather than Talk_Start_Success.
        LiveCmdUtils.startTalkBack(deviceId, isDual)
            .doOnNext {
                activeVoiceInfos.add(OpenVoiceInfo(deviceId, isDual))
                onNext()
                AudioPlayer.getInstance().playPcmWithWay(deviceId, ProductFeature.get().talkSampleRateInHz(), 16, 2, LiveCmdUtils.selectConnectWay(isDual))
                recordManagers.takeIf { it.isNotEmpty() }?.also {
                    AudioPlayer.getInstance().setRecordTargets(it)
                }
                if (report) DeviceCommandUtils.reportDeviceOperation(
                    deviceId, AROperetionType.TALK
                )
            }.subscribe({
                notifyChange(PlayStatus.TalkStatus.Talk_Start_Success, deviceId)
            }, {
                Log.e(TAG, "startTalkV2 failed", it)
                // Errors that are not a BaseCmdResponse map to code -1 and therefore to
                // Talk_Start_Fail.
                val code = if (it is BaseCmdResponse) it.code else -1
                if (code == CODE_RUNNING_IN_OTHER_DEVICE) {
                    notifyChange(
                        PlayStatus.TalkStatus.Talk_Running_In_OtherDevice, deviceId, code
                    )
                } else {
                    notifyChange(PlayStatus.TalkStatus.Talk_Start_Fail, deviceId, code)
                }
            })
    }

    var onStart: () -> Unit = {  }

    fun stopTalk(deviceId: String, isDual: Boolean) {
        Log.i(TAG, "stopTalk deviceId $deviceId")
        // Only a stop already in flight blocks this one; idle or starting sessions still send a
        // stop.
        if (isStopping()) return
        Log.d(TAG, "stopTalk: isDual = $isDual")

        notifyChange(PlayStatus.TalkStatus.Talk_Stoping, deviceId)
        // Recording stops locally first, so it ends even if the stop command fails.
        AudioPlayer.getInstance().stopAudioRecordAsync()
        requestStopTalk(deviceId, isDual)
            .subscribe({
                notifyChange(PlayStatus.TalkStatus.Talk_Stop_Success, deviceId)
            }, {
                Log.e(TAG, "stopTalk failed", it)
                notifyChange(PlayStatus.TalkStatus.Talk_Stop_Fail, deviceId)
            })
    }

    fun requestStopTalk(
        did: String, is3v: Boolean
    ): Observable<BaseCmdResponse> {
        return LiveCmdUtils.stopTalkBack(did, is3v)
    }

    fun isTalking(): Boolean {
        return talkStatus.value == PlayStatus.TalkStatus.Talk_Start_Success
    }

    fun isStarting(): Boolean {
        return talkStatus.value == PlayStatus.TalkStatus.Talk_Start
    }

    fun isStopping(): Boolean {
        return talkStatus.value == PlayStatus.TalkStatus.Talk_Stoping
    }

    /**
     * If no talk was ever started, this sends a stop for the empty device id.
     */
    fun retryStop(isDual: Boolean) {
        stopTalk(currentDeviceId.get(), isDual)
    }

    data class OpenVoiceInfo(
        private val deviceId: String,
        private val isDual: Boolean,
    ) {
        fun getDeviceIdCopy(): String {
            return deviceId
        }

        fun isDualMode(): Boolean {
            return isDual
        }
    }

}
