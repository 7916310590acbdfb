/*
 * Switches the stream bitrate from pinch-zoom scale. bindSmartQuality routes the lens view's scale
 * callback into adjustQualityForScale. That method compares the new scale with the previous one
 * and with the threshold 2, using the stored quality and the product's bitrate list. Zooming in
 * past 2 selects the first bitrate, and zooming out below 2 while the first bitrate is stored
 * selects the last one. Double-code-stream products switch the player stream and icon. Other
 * products send a device command and block further switching. onQualityChanged receives the chosen
 * value.
 */
package com.garviza.common.activity.home.play

import app.VelravikApplication
import com.garviza.common.activity.home.BasePlayerFragment
import com.garviza.common.view.PlayerBottomControlView
import com.garviza.common.view.camera.CameraLensStateView
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import java.util.Arrays

abstract class BaseLensStatesFragment : BasePlayerFragment() {
    /**
     * 0 means no scale has been seen yet. The first call seeds it with the current scale.
     */
    private var lastScale = 0f
    /**
     * Both switch branches require this flag. It is cleared after a device-command switch, so no
     * further switch happens until something sets it back to true.
     */
    var isQualityChangeAllowed = true
    /**
     * The zoom-out branch does nothing while this equals the first bitrate value.
     */
    var savedBitrate = 0

    /* 根据双指缩放比例切换码率：
     * 1)如果录像，不进行设置码率。
     * 2)双指放大时切换到第一个码率，双指缩小时切换到最后一个码率。*/
    fun bindSmartQuality(
            view: CameraLensStateView,
            qualityView: PlayerBottomControlView
    ) {
        view.onSmartQualityChange = { adjustQualityForScale(it, qualityView) }
    }

    fun adjustQualityForScale(it: Float, qualityView: PlayerBottomControlView) {
        // Example: a first event at scale 2.5 sets lastScale to 2.5. The test lastScale < it is
        // then false, so the first event never switches.
        if (lastScale == 0f) {
            lastScale = it
        }
        // The stored quality is read from VIDEO_CONFIG under the SHA-256 hex of deviceId, falling
        // back to the product's default bitrate.
        val videoQuality = AnalyticsTracker.getInt2(
                "VIDEO_CONFIG",
                DeviceKeyFactory.sha256Hex(deviceId),
                ProductFeature.get().defBitrate
        )
        val quanities =
                VelravikApplication.get().resources.getIntArray(ProductFeature.get().bitrateValues)
        // This return and the ones below skip the lastScale update at the end, so the next event
        // still compares against the older scale.
        if (quanities.isEmpty())
            return
        Log.d(
                TAG,
                "onScaleForQuality scale=" + it + " videoQuality=" + videoQuality + " values=" + Arrays.toString(
                        quanities
                )
        )
        if (!ProductFeature.get().isSupportSmartQuanity) {
            return
        }
        // 如果在非监控情况下，不设置码率
        if (pausedState.value != true) return
        if (isRecording()) {
            // 正在录像，跳过码率的校验逻辑。
            return
        }
        // Example: lastScale 1.8, new scale 2.3 and a stored quality that is not the first value
        // give the first value. Scale 2.3 after 2.6 does not switch, because the scale is
        // shrinking.
        if (it > 2 && videoQuality != quanities[0] && isQualityChangeAllowed && lastScale < it) {
            if (getVideoPlayType2() == VideoPlayType.LIVE_PLAY) {
                // Switching happens only during live play, and only while
                // changeToLowerQualityAgreed is false.
                if (!VelravikApplication.get().changeToLowerQualityAgreed) {
                    if (ProductFeature.get().isDoubleCodeStream) {
                        qualityView.setQualityIcon(
                                ProductFeature.get().getBitrateIconResId(quanities[0])
                        )
                        playerViewModel.switchQuality(quanities[0])
                    } else {
                        Log.i(TAG, "双指放大 设置 value =" + quanities[0])
                        DeviceCommandUtils.setDefaultVideoQuality(deviceId, quanities[0])
                        isQualityChangeAllowed = false
                    }
                    onQualityChanged(quanities[0])
                }
            }
        } else if (it < 2 && videoQuality == quanities[0] && isQualityChangeAllowed && lastScale > it) {
            if (getVideoPlayType2() == VideoPlayType.LIVE_PLAY) {
                if (!VelravikApplication.get().changeToLowerQualityAgreed) {
                    if (savedBitrate != quanities[0]) {
                        if (ProductFeature.get().isDoubleCodeStream) {
                            qualityView.setQualityIcon(
                                    ProductFeature.get()
                                            .getBitrateIconResId(quanities[quanities.size - 1])
                            )
                            playerViewModel.switchQuality(quanities[quanities.size - 1])
                        } else {
                            Log.i(TAG, "双指缩小 设置 value =" + quanities[quanities.size - 1])
                            DeviceCommandUtils.setDefaultVideoQuality(
                                    deviceId,
                                    quanities[quanities.size - 1]
                            )
                            isQualityChangeAllowed = false
                        }
                        onQualityChanged(quanities[quanities.size - 1])
                    }
                }
            }
        }
        // The scale is recorded whether or not a switch happened.
        lastScale = it
    }

    /**
     * The default is a no-op. Callers assign a listener to react to the bitrate picked by the
     * scale logic.
     */
    var onQualityChanged: (Int) -> Unit = { }
    fun onCallPsp() {
        Log.i(TAG, "onCallPsp()")
        getPlayerView().hidePositionView()
    }

    fun setPlayerBitrate(def: Int) {
        getPlayerView().setBitrate(def)
    }
}
