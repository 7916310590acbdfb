/*
 * Exposes the device-message calls of a lazily made DevMsgService as Observables that deliver on
 * the Android main thread. Single-message fetches are unwrapped by PushMsgExtractor. List fetches
 * are paired with a read-time update through NotifyResultSelector.
 */
package com.garviza.app.ui.message.viewmodel

import androidx.lifecycle.ViewModel

import com.lanlevio.adapter.lemon.DevMsgService

import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.platform.result.message.v5.DeleteDevNotifyMsgByTimeResult
import com.velravik.sdk.platform.result.message.v5.DeleteDevNotifyMsgResult
import com.velravik.sdk.platform.result.message.v5.GetDevNotifyMsgListResult

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class DevMsgViewModel: ViewModel() {

    val TAG = "DevMsgViewModel"
    // 消息类型
    var msgType = PushMsgType.ALL

    // 创建DevMsgService
    private val serviceHolder = lazy { DevMsgService() }
    /**
     * The service is created on first access and reused for the life of this ViewModel.
     */
    val service: DevMsgService
        get() = serviceHolder.value

    /**
     * A result without a message turns into a MsgException error instead of an item.
     */
    fun fetchPushMsg(deviceId: String, msgId: String): Observable<PushMsg> {
        return service.getPushMsgByMsgId(deviceId, msgId)
            .flatMap(PushMsgExtractor)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun deleteNotifyMsgByTime(deviceId: String): Observable<DeleteDevNotifyMsgByTimeResult> {
        return service.deleteNotifyMsgByTime(deviceId)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun deleteNotifyMsgs(
        createTimes: java.util.ArrayList<Long>,
        deviceId: String
    ): Observable<DeleteDevNotifyMsgResult> {
        return service.deleteNotifyMsgs(createTimes, deviceId)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getNotifyMsgList(
        deviceId: String,
        types: List<PushMsgType>,
        startTime: Long,
        endTime: Long,
        limit: Int
    ): Observable<GetDevNotifyMsgListResult> {
        // The read time is taken when this method is called, not on subscription. zip emits only
        // once both calls emit, keeps just the list, and fails if either call fails.
        return Observable.zip(
            service.getNotifyMsgList(deviceId, types, startTime, endTime, limit),
            service.setMsgReadTime(deviceId, System.currentTimeMillis()),
            NotifyResultSelector
        )
            .observeOn(AndroidSchedulers.mainThread())
    }

    class MsgException(message: String?) : Exception(message)
}
