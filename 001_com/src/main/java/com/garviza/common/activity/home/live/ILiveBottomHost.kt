package com.garviza.common.activity.home.live

import com.garviza.common.bean.DeviceSharePermission
import com.lanlevio.adapter.lemon.Callback2
import com.velravik.sdk.platform.entity.v3.PushMsg

/**
 * The live page that holds LiveBottomFragment: share permissions and the pages the bottom cards open.
 */
interface ILiveBottomHost {
    fun getHostDeviceSharePermission(): DeviceSharePermission

    /** Runs onConfirm now, or after the user agrees to stop talking or recording. */
    fun checkTalkingOrRecordingStatus(onConfirm: Callback2)

    fun toAiActivity()

    fun toRecordActivity(msg: PushMsg?)
}
