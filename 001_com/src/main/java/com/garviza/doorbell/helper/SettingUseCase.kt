package com.garviza.doorbell.helper

import com.garviza.doorbell.model.DoorbellPlatformApi
import com.garviza.doorbell.platform.result.push.CheckBindWechatPushResult
import com.garviza.doorbell.platform.result.push.GetPushWechatQrCodeResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * WeChat push settings of a doorbell (the plugin's SettingUseCase, on this app's
 * DoorbellPlatformApi). Each call builds its own request and runs it on the IO dispatcher.
 */
class SettingUseCase {

    fun checkBindWechatPush(deviceId: String): Flow<CheckBindWechatPushResult> {
        return DoorbellPlatformApi().checkWechatPushBinding(deviceId)
            .flowOn(Dispatchers.IO)
    }

    fun getPushWechatQrCode(deviceId: String): Flow<GetPushWechatQrCodeResult> {
        return DoorbellPlatformApi().getWechatPushQrCode(deviceId)
            .flowOn(Dispatchers.IO)
    }

    /** true only means the request answered, not that the switch now matches isPushMsg. */
    fun setWechatPushSwitch(deviceId: String, isPushMsg: Boolean): Flow<Boolean> {
        return DoorbellPlatformApi().setWechatMsgPushSwitch2(deviceId, isPushMsg)
            .map { true }
            .flowOn(Dispatchers.IO)
    }

    fun getWechatPushSwitch(deviceId: String): Flow<Boolean> {
        return DoorbellPlatformApi().getWechatMsgPushSwitch2(deviceId)
            .map { result -> result.isPushMsg }
            .flowOn(Dispatchers.IO)
    }

    fun unbindWechatPush(deviceId: String): Flow<Boolean> {
        return DoorbellPlatformApi().unbindWechatPush(deviceId)
            .map { true }
            .flowOn(Dispatchers.IO)
    }
}
