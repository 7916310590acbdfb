/*
 * Sends start and stop talk-back commands to a device through the SDK command service and returns
 * Observables that run on background schedulers. Both methods target channel 1 and pick the
 * connection way from the video flag through selectConnectWay.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.device.SdkManager
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.request.StartTalkBackRequest
import com.velravik.sdk.device.service.request.StopTalkBackRequest
import com.velravik.sdk.device.service.response.StartTalkBackResponse

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class LiveCmdUtils {
    companion object {
        val TAG = "LiveCmdUtils"
        var talkSessionId: Long = 0

        /**
         * True selects the video connection way and false selects audio.
         */
        fun selectConnectWay(selectVideo: Boolean) =
            if (selectVideo) ConnectWay.VIDEO_CONN_V2 else ConnectWay.AUDIO

        @JvmStatic
        fun startTalkBack(deviceId: String, selectVideo: Boolean): Observable<StartTalkBackResponse> {
            val startTalkBackRequest = StartTalkBackRequest()
            startTalkBackRequest.setCh_no(1)
            // Each call subscribes on a new thread, with no retry or delay, unlike stopTalkBack.
            return SdkManager.get().command().startTalkBack(
                CmdDeviceInfoUtils.createInfo(
                    deviceId,
                    selectConnectWay(selectVideo)
                ), startTalkBackRequest
            ).subscribeOn(Schedulers.newThread())
        }

        @JvmStatic
        fun stopTalkBack(deviceId: String, selectVideo: Boolean): Observable<BaseCmdResponse> {
            val stopTalkBackRequest = StopTalkBackRequest()
            stopTalkBackRequest.setCh_no(1)

            val cmdDeviceInfo = CmdDeviceInfoUtils.createInfo(
                deviceId,
                selectConnectWay(selectVideo)
            )
            // Runs on the io scheduler and resubscribes up to two more times after an error. Each
            // response is delayed 20 ms, but errors arrive at once.
            return SdkManager.get().command().stopTalkBack(
                cmdDeviceInfo, stopTalkBackRequest
            ).subscribeOn(Schedulers.io())
                .retry(2)
                .delay(20,TimeUnit.MILLISECONDS)
        }
    }
}
