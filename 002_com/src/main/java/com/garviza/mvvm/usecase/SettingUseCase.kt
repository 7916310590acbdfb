/*
 * Wraps the repository's push-setting calls as flows: each method makes a new MainRepository,
 * sometimes maps its result to a Boolean, and uses flowOn to move the upstream work onto
 * Dispatchers.IO, so callers can collect from the main thread.
 */
package com.garviza.mvvm.usecase

import com.garviza.mvvm.repository.MainRepository
import com.velravik.sdk.platform.result.v5.push.CheckBindWechatPushResult
import com.velravik.sdk.platform.result.v5.push.GetPushWechatQrCodeResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SettingUseCase : IUseCase {

    /**
     * Emits only the result's isPushMsg value; flowOn moves the repository flow and this map to
     * IO, while the collector keeps its own context.
     */
    fun getMsgPushSwitch(deviceId: String) : Flow<Boolean> {
        return MainRepository().getMsgPushSwitch(deviceId)
                .map { result -> result.isPushMsg }
                .flowOn(Dispatchers.IO)
    }

    /**
     * Every emission becomes true whatever it holds, so the Boolean means the repository flow
     * emitted, not which switch state was set.
     */
    fun setMsgPushSwitch(deviceId: String, isPushMsg: Boolean) : Flow<Boolean> {
        return MainRepository().setMsgPushSwitch(deviceId, isPushMsg)
                .map {
                    true
                }
                .flowOn(Dispatchers.IO)
    }

    fun checkBindWechatPush(deviceId: String) : Flow<CheckBindWechatPushResult> {
        return MainRepository().checkBindWechatPush(deviceId)
            .flowOn(Dispatchers.IO)
    }

    fun setWechatMsgPushSwitch(deviceId: String, isPushMsg: Boolean) : Flow<Boolean> {
        return MainRepository().setWechatMsgPushSwitch(deviceId, isPushMsg)
            .map {
                true
            }
            .flowOn(Dispatchers.IO)
    }

    fun getWechatMsgPushSwitch(deviceId: String) : Flow<Boolean> {
        return MainRepository().getWechatMsgPushSwitch(deviceId)
            .map { result -> result.isPushMsg }
            .flowOn(Dispatchers.IO)
    }

    fun getPushWechatQrCode(deviceId: String) : Flow<GetPushWechatQrCodeResult> {
        return MainRepository().getPushWechatQrCode(deviceId)
            .flowOn(Dispatchers.IO)
    }

    /**
     * Like the set calls, any emitted result maps to true.
     */
    fun unBindWechatPush(deviceId: String) : Flow<Boolean> {
        return MainRepository().unBindWechatPush(deviceId)
            .map {
                true
            }
            .flowOn(Dispatchers.IO)
    }

}
