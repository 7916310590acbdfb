/*
 * On a successful start-video response, this records the requested quality and updates the views
 * in order. The quality is saved first, then shown on the control view, and last the multi-player
 * view is told it changed.
 */
package com.garviza.ipcdouble.fragment

import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.Sha256Util
import com.velravik.sdk.device.service.response.StartVideoV2Response
import io.reactivex.rxjava3.functions.Consumer

class VideoConfigSuccessConsumer(
    private val fragment: MainLiveDoubleFragment,
    private val quality: Int
) : Consumer<StartVideoV2Response> {
    override fun accept(t: StartVideoV2Response) {
        Log.i(fragment.getLogTag(), "画质设置成功")
        // The value goes under "VIDEO_CONFIG", keyed by the SHA-256 hex of the device id rather
        // than the raw id.
        AppPrefsUtil.putValueCommit(
            "VIDEO_CONFIG",
            Sha256Util.sha256Hex(fragment.mDeviceId),
            quality
        )
        fragment.mBindings.playControlSuspensionView.setQuality(quality)
        fragment.mBindings.multiPlayerView.onQualityChanged()
    }
}
