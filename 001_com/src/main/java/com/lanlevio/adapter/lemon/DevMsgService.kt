package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.result.message.v3.SetDevMsgReadTimeResult
import com.velravik.sdk.platform.result.message.v5.DeleteDevNotifyMsgByTimeResult
import com.velravik.sdk.platform.result.message.v5.DeleteDevNotifyMsgResult
import com.velravik.sdk.platform.result.message.v5.GetDevNotifyMsgListResult
import com.velravik.sdk.platform.result.v5.message.GetDevMsgByMsgIdResult
import com.velravik.sdk.platform.service.MessageService as ReadTimeService
import com.velravik.sdk.platform.service.v5.MessageService
import io.reactivex.rxjava3.core.Observable

/**
 * Cloud calls for the alarm messages of one device: read, delete, mark read.
 */
class DevMsgService {

    fun getPushMsgByMsgId(deviceId: String, msgId: String): Observable<GetDevMsgByMsgIdResult> {
        return MessageService.getService().getDevMsgByMsgId(1201, deviceId, arrayOf(msgId))
    }

    /** Deletes every message of the device up to now. */
    fun deleteNotifyMsgByTime(deviceId: String): Observable<DeleteDevNotifyMsgByTimeResult> {
        return MessageService.getService()
            .deleteDevMsgsByTime(0, System.currentTimeMillis(), deviceId, PushMsgType.ALL.num)
    }

    fun deleteNotifyMsgs(createTimes: ArrayList<Long>, deviceId: String): Observable<DeleteDevNotifyMsgResult> {
        return MessageService.getService().deleteDevMsgs(createTimes, deviceId)
    }

    fun getNotifyMsgList(
        deviceId: String,
        types: List<PushMsgType>,
        startTime: Long,
        endTime: Long,
        limit: Int
    ): Observable<GetDevNotifyMsgListResult> {
        return MessageService.getService().getDevMsgListV2(1202, deviceId, types, startTime, endTime, limit)
    }

    fun setMsgReadTime(deviceId: String, readTime: Long): Observable<SetDevMsgReadTimeResult> {
        return ReadTimeService.getService().setDevMsgReadTime(1112, deviceId, readTime)
    }
}
