/*
 * Host-side operations that a multi-channel view calls back into: the host device id, PTZ position
 * checks and channel switching, cruise status, full-screen blank dialog control, layout queries,
 * leaving local mode and per-channel photos.
 */
package com.lanlevio.adapter.lemon

import android.graphics.Bitmap
import com.garviza.common.bean.cruise.CruiseStatus
import com.velravik.sdk.device.bean.PTZPosition

interface MultiChannelHost {
    val hostDeviceId: String

    fun onCallPsp()

    fun requestPtzCheck(channel: Int, target: String)

    fun getCurrentPtzPosition(channel: Int): PTZPosition?

    fun getCruiseStatus(): Pair<Boolean, CruiseStatus?>

    fun showHostFullScreenBlankDialog()

    fun isScrollViewInvisible(): Boolean

    fun onExitLocalMode()

    fun getBottomHalfMeasuredHeight(): Int

    fun dismissHostFullScreenBlankDialog()

    fun onPtzCenterChannelSwitch(changeChannel: Int, channelSelect: Int)

    fun takePhotoForChannel(channel: Int): List<Bitmap>
}
