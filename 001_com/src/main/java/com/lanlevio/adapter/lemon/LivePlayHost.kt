package com.lanlevio.adapter.lemon

import android.graphics.Bitmap
import com.garviza.common.bean.cruise.CruiseStatus
import com.velravik.sdk.device.bean.PTZPosition

/** Player state the live page hands to its child fragments. */
interface LivePlayHost {
    fun getCurrentPtzPosition(channelNum: Int): PTZPosition?
    /** first: whether a cruise is running; second: the cruise status. */
    fun getCruiseStatus(): Pair<Boolean, CruiseStatus>
    fun takePhotoForChannel(channelNum: Int): List<Bitmap>
}
