/*
 * Loads one day of device records for a presenter. For a timestamp it sends two JSON requests
 * through JsonCmdManager: one for the record timeline and one for the alarm messages. Each request
 * callback completes its own Single, and the two Singles are zipped. The zipper parses both
 * replies with Gson into a map from channel to CalreRioInfo list. Timeline entries are added as
 * PLAN_RECORD, then message entries are appended as CLIPS. onTimedEvent delivers the map to the
 * view on the main thread, and onComplete3 unregisters the device's JsonCmdManager instance.
 */
package com.lanlevio.adapter.lemon

import com.zendanor.video.device.jsoncmd.JsonCmdManager
import android.annotation.SuppressLint
import com.garviza.common.bean.CalreRioInfo
import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.constant.cloud.RecordType
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.zendanor.video.device.bean.RequestTimeLineBean
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.schedulers.Schedulers

class CalreRioListPresenter(
    view: CalreRioView,
    val deviceId: String,
    channel: Int
) :
    SdRecordListCompat(view, deviceId, channel) {
    /**
     * Shared with both callback classes, which read it through their presenter reference.
     */
    private val tag = "RecListPresenterImpl"

    /**
     * 按照 channel 分组的云录制列表缓存
     */
    private val recordsByChannel: HashMap<Int, MutableList<CalreRioInfo>> = HashMap()

    /**
     * Completes emitter with the raw JSON reply, or fails it, through RecordListCallback.
     */
    private fun fetchRecordListAsync(timestamp: Long, emitter: SingleEmitter<String>) {
        val tag = tag
        Log.i(tag, "getRecordListByRecV2 start")

        // Two RequestTimeLineBean entries, with the values 1 and 2, both carry the same timestamp
        // as a decimal string.
        val request = RecordListRequest(
            ArrayList<RequestTimeLineBean>().apply {
                add(RequestTimeLineBean(1, "" + timestamp))
                add(RequestTimeLineBean(2, "" + timestamp))
            }
        )

        JsonCmdManager.executeRequest(
            deviceId,
            request,
            RecordListCallback(this, emitter)
        )
    }

    /**
     * 拉取录制告警列表
     */
    private fun fetchRecordMsgAsync(timestamp: Long, emitter: SingleEmitter<String>) {
        val tag = tag
        Log.i(tag, "getRecordMsgByRecV2 start")

        val request = RecAlarmListRequest2(
            ArrayList<RequestTimeLineBean>().apply {
                add(RequestTimeLineBean(1, "" + timestamp))
                add(RequestTimeLineBean(2, "" + timestamp))
            }
        )

        JsonCmdManager.executeRequest(
            deviceId,
            request,
            RecordMsgCallback(this, emitter)
        )
    }

    /**
     * The request is only sent when the Single is subscribed, and each subscription sends it
     * again.
     */
    fun recordMsgSource(timestamp: Long): SingleSource<String> {
        return Single.create<String> { fetchRecordMsgAsync(timestamp, it) }
            .observeOn(Schedulers.io())
    }

    /**
     * If either request fails, the zip fails with that error and no partial map is emitted.
     */
    fun loadTimeLineAndMsg(timestamp: Long): Single<HashMap<Int, MutableList<CalreRioInfo>>> {
        val tag = tag
        Log.i(tag, "getTimeLineAndMsgV2 ts = $timestamp")
        // The cache is emptied when the Single is built, not when it is subscribed; each zip
        // result is a new map built by the zipper.
        recordsByChannel.clear()
        return Single.zip(
            recordListSource(timestamp),
            recordMsgSource(timestamp),
            { timeLineJson, msgTimeJson ->
                val recordsByChannel = HashMap<Int, MutableList<CalreRioInfo>>()
                val gson = Gson()
                //解析时间线
                for (timeLineWithChannel in gson.fromJson(
                    timeLineJson,
                    TimeLineResponse::class.java
                ).getChannelTimeLines()
                ) {
                    // The entry either already exists or is created and stored here, so the !!
                    // below cannot fail.
                    val channelRecordList = if (recordsByChannel[timeLineWithChannel.channel] != null) {
                        recordsByChannel[timeLineWithChannel.channel]
                    } else {
                        ArrayList<CalreRioInfo>().also {
                            recordsByChannel[timeLineWithChannel.channel] = it
                        }
                    }
                    for (record in timeLineWithChannel.timeLines) {
                        // Duration is end minus start. For example, a start of 1000 and an end of
                        // 61000 give a length of 60000.
                        channelRecordList!!.add(
                            CalreRioInfo(
                                deviceId,
                                timeLineWithChannel.channel,
                                record.startTimeMs.toLong(),
                                record.endTimeMs.toLong() - record.startTimeMs.toLong(),
                                RecordType.PLAN_RECORD,
                                true
                            ).also {
                                it.offline_status = record.getOfflineStatus()
                            }
                        )
                    }
                }
                //解析消息
                for (timeLineWithChannel in gson.fromJson(
                    msgTimeJson,
                    MsgTimeResponse::class.java
                ).getChannelMsgTimes()
                ) {
                    // Messages go into the same per-channel list as the timeline, after its
                    // entries. The list is not sorted here.
                    val channelMsgList = if (recordsByChannel[timeLineWithChannel.channel] != null) {
                        recordsByChannel[timeLineWithChannel.channel]
                    } else {
                        ArrayList<CalreRioInfo>().also {
                            recordsByChannel[timeLineWithChannel.channel] = it
                        }
                    }
                    for (msgTimeBean in timeLineWithChannel.msgBeans) {
                        channelMsgList!!.add(
                            CalreRioInfo(
                                deviceId,
                                timeLineWithChannel.channel,
                                msgTimeBean.startTimeMs.toLong(),
                                msgTimeBean.endTimeMs.toLong() - msgTimeBean.startTimeMs.toLong(),
                                RecordType.CLIPS,
                                PushMsgType.getMsgType(msgTimeBean.msgType),
                                true
                            )
                        )
                    }
                }
                recordsByChannel
            })
            .observeOn(Schedulers.io())
    }

    @SuppressLint("CheckResult")
    override fun onTimedEvent(allCalendarMills: Long, year: Int, month: Int) {
        // The zipped result is switched to the main thread before the view is touched.
        loadTimeLineAndMsg(allCalendarMills)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { t ->
                    view.showGroupedRecords(t)
                },
                { throwable ->
                    val tag = tag
                    // The view gets a null error; the cause is only written to the log.
                    view.showError(null)
                    Log.e(tag, "getTimeLineAndMsgV2 failed", throwable)
                }
            )
    }

    override fun onComplete3() {
        super.onComplete3()
        // Runs after the parent's completion handling, releasing this device's request manager.
        JsonCmdManager.getInstance(deviceId).unregister()
    }

    /**
     * Same pattern as recordMsgSource, but it uses the timeline request.
     */
    fun recordListSource(timestamp: Long): SingleSource<String> {
        return Single.create<String> { fetchRecordListAsync(timestamp, it) }
            .observeOn(Schedulers.io())
    }

    /**
     * Forwards one request's outcome to its emitter. Results that arrive after the Single is
     * disposed are dropped.
     */
    private class RecordListCallback(
        private val presenter: CalreRioListPresenter,
        private val emitter: SingleEmitter<String>
    ) : JsonCmdManager.RequestCallback {

        override fun onFailure(transactionId: Int, throwable: Throwable) {
            val tag = presenter.tag
            Log.e(tag, "getRecordListByRecV2 onFailure", throwable)
            if (!emitter.isDisposed) {
                emitter.onError(throwable)
            }
        }

        override fun onSuccess(transactionId: Int, response: String) {
            val tag = presenter.tag
            Log.i(tag, "getRecordListByRecV2 onSuccess response =$response")
            if (!emitter.isDisposed) {
                emitter.onSuccess(response)
            }
        }
    }

    /**
     * The same as RecordListCallback, but for the alarm-message request.
     */
    private class RecordMsgCallback(
        private val presenter: CalreRioListPresenter,
        private val emitter: SingleEmitter<String>
    ) : JsonCmdManager.RequestCallback {

        override fun onFailure(transactionId: Int, throwable: Throwable) {
            val tag = presenter.tag
            Log.e(tag, "getRecordMsgByRecV2 onFailure", throwable)
            if (!emitter.isDisposed) {
                emitter.onError(throwable)
            }
        }

        override fun onSuccess(transactionId: Int, response: String) {
            val tag = presenter.tag
            Log.i(tag, "getRecordMsgByRecV2 onSuccess response =$response")
            if (!emitter.isDisposed) {
                emitter.onSuccess(response)
            }
        }
    }
}
