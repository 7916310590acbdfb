/*
 * Runs live audio from one device at a time. startVoice stops the previous device, registers
 * audioCallback for the new device's audio, requests an audio start and, on success, starts the
 * audio track and publishes STATE_OPENED. currentDeviceId holds the active device, and
 * openVoiceSet records each device whose start succeeded so onCleared can stop them all. isCleared
 * keeps late async callbacks from changing state after clearing. voiceState is the source that
 * refreshBeanVoice mirrors onto beans.
 */
package com.garviza.common.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garviza.common.bean.MutiChanelBean
import com.garviza.common.fungroup.localmode.BaseViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AudioPlayer
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.LiveAudioHandler
import com.velravik.sdk.device.SdkManager
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.request.StartAudioRequest
import com.velravik.sdk.device.service.request.StopAudioRequest
import com.velravik.sdk.device.service.response.StartAudioResponse
import com.velravik.sdk.utils.device.ProductFeature
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicReference

class MultiVoiceViewModel : BaseViewModel() {

    companion object {
        const val STATE_OPENED = 1000
        const val STATE_CLOSED = 1001
    }

    /**
     * stopVoice reads this to pick its connection way. startVoice overwrites it so that a later
     * stop goes over the same way as the start.
     */
    var useVideoConnection = false

    /**
     * Starts closed with an empty device id.
     */
    val voiceState = MutableLiveData<Pair<Int, String>>(STATE_CLOSED to "")

    var isCleared = false

    /**
     * An empty string means no device is active.
     */
    val currentDeviceId = AtomicReference("")

    var audioCallback = LiveAudioHandler(logTag).apply { initProcessors() }

    /**
     * A concurrent set, because callbacks add and remove entries while onCleared iterates it.
     */
    val openVoiceSet = CopyOnWriteArraySet<String>()

    fun stopVoice(did: String): Observable<BaseCmdResponse> {
        Log.i(logTag, "stopVoice did $did")
        val stopAudioRequest = StopAudioRequest()
        // Channel 1, the same channel that requestStartAudio opens.
        stopAudioRequest.ch_no = 1
        val connectWay = if (useVideoConnection) {
            ConnectWay.VIDEO_CONN_V2
        } else {
            ConnectWay.AUDIO
        }
        return SdkManager.get().command().stopAudio(DeviceCommandUtils.buildDeviceInfo(did, connectWay), stopAudioRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // After clearing, entries are left alone because onCleared is iterating this
                    // set while it stops each one.
                    if (!isCleared) {
                        openVoiceSet.remove(did)
                    }
                }
    }

    fun stopCurrentVoice() {
        // The local track is stopped at once, before the async stop command completes.
        AudioPlayer.getInstance().stopAudioTrack()

        val current = currentDeviceId.get()
        if (current.isNotEmpty()) {
            stopVoice(current)
                .subscribe({
                    voiceState.postValue(STATE_CLOSED to current)
                    Log.i(logTag, "stopVoice success current = $current")
                }, {
                    Log.i(logTag, "stopVoice error", it)
                })
            // Unregistering happens right away and does not wait for the stop result.
            SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(current)
        }
    }

    override fun onCleared() {
        Log.i(logTag, "onCleared() openVoiceSet size = ${openVoiceSet.size}")
        AudioPlayer.getInstance().stopAudioTrack()
        // Set before the stop loop so that those stops' doOnNext leaves openVoiceSet untouched.
        isCleared = true
        SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(currentDeviceId.get())
        super.onCleared()
        try {
            openVoiceSet.forEach {
                // The empty error handler discards async failures. The catch only logs exceptions
                // raised while building or subscribing.
                stopVoice(it).subscribe({}, {})
            }
        } catch (e: Throwable) {
            Log.e(logTag, "onCleared error", e)
        }
    }

    fun refreshBeanVoice(beans: List<MutiChanelBean>) {
        val pair = voiceState.value
        Log.i(logTag, "refreshBeanVoice $pair")
        if (pair == null) {
            return
        }
        // A closed state clears every flag. Otherwise only the matching deviceId is set, so (1000,
        // "B") marks only B.
        if (pair.first == STATE_CLOSED) {
            beans.forEach { bean ->
                bean.isOpenVoice = false
            }
        } else {
            beans.forEach { bean ->
                bean.isOpenVoice = bean.device.deviceId == pair.second
            }
        }
    }

    fun startVoice(deviceId: String, videoConnection: Boolean = useVideoConnection) {
        Log.i(logTag, "startVoice deviceId $deviceId")

        val current = currentDeviceId.get()
        // Restarting the same device skips the stop. Its callbacks are still re-registered below.
        if (current.isNotEmpty() && !currentDeviceId.get().equals(deviceId)) {
            stopVoice(currentDeviceId.get())
                .subscribe({}, {})
            //解除监听
            SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(currentDeviceId.get())
        }

        // Existing registrations are dropped so audioCallback is registered only once, and cached
        // audio is cleared before the switch.
        SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(deviceId)
        SdkManager.get().cbDispatcher().audioDispatcher().clearCache()
        currentDeviceId.set(deviceId)

        // The target is set before register so the handler is tied to the new device.
        audioCallback.setTargetId(deviceId)

        SdkManager.get().cbDispatcher().audioDispatcher().register(deviceId, audioCallback)

        useVideoConnection = videoConnection
        // doOnNext runs before the subscriber on the main thread. The device is added to
        // openVoiceSet only after the start reply arrives.
        requestStartAudio(deviceId, videoConnection).doOnNext {
            Log.i(logTag, "startVoice success isCleared = $isCleared")
            if (!isCleared) {
                voiceState.postValue(STATE_OPENED to deviceId)
                AudioPlayer.getInstance().startAudioTrack(ProductFeature.get().voiceSampleRateInHz(), 4, 2)
                AudioPlayer.getInstance().setMute(false)
                openVoiceSet.add(deviceId)
            }
        }.subscribe({
            Log.i(logTag, "startVoice success deviceId $deviceId")
        }, {
            Log.e(logTag, "startVoice error", it)
            if (!isCleared) {
                // On failure, closed is published with this device id. currentDeviceId and the
                // callback registration stay as set above.
                voiceState.postValue(STATE_CLOSED to deviceId)
            }
        })
    }

    /**
     * Unlike stopVoice, no subscribeOn is applied here. Only delivery is moved to the main thread.
     */
    fun requestStartAudio(deviceId: String, videoConnection: Boolean): Observable<StartAudioResponse> {

        val startAudioRequest = StartAudioRequest()
        startAudioRequest.ch_no = 1

        val connectWay = if (videoConnection) {
            ConnectWay.VIDEO_CONN_V2
        } else {
            ConnectWay.AUDIO
        }

        return SdkManager.get()
                .command()
                .startAudio(DeviceCommandUtils.buildDeviceInfo(deviceId, connectWay), startAudioRequest)
                .observeOn(AndroidSchedulers.mainThread())
    }
}
