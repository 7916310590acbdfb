/*
 * Turns cloud service responses into a stream of CloudDownloadTaskParam download tasks. Each
 * request method calls CloudService and then flatMaps the response. An empty or failed first sign
 * entry becomes an error carrying EMPTY_LIST_MESSAGE; otherwise each task URL is joined from the
 * URL prefix, entry name, URL suffix and sign. The message path and the record path share the
 * firstTaskPending flag, which is reset at the start of each response. The speed path stores
 * next_start_time in nextStartTime, and requestCloudSpeedTasksFromLast reads it, so it should
 * follow a successful speed request.
 */
package com.garviza.ipcdouble.mvvm.cloud

import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.beans.CloudDownloadTaskParam
import com.lanlevio.adapter.lemon.SpeedTracker
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest
import com.velravik.sdk.platform.service.CloudService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class CalreRioDownloadService {

    companion object {
        const val TAG = "CloudRecodeDownloadService"
        /**
         * Used as the message of every error these methods emit when a response has nothing
         * usable.
         */
        const val EMPTY_LIST_MESSAGE = "message list is empty"
    }

    /**
     * Taken from next_start_time of the latest speed response that had video URLs. It starts at 0,
     * so a FromLast call made before any such response asks from time 0.
     */
    private var nextStartTime = 0L
    /**
     * Set from the first token's limit flag on each message response, before the empty check, so
     * it still changes when that response ends in an error.
     */
    var limitTimeLen = false

    // Only the first task of each response carries the server offset
    private var firstTaskPending = true

    /**
     * Emits one task for each sign entry with ret_code 0, across all tokens in the response. If a
     * listener is given, it is called once per token, before that token's tasks are built.
     */
    fun requestMsgTokenTasks(
        deviceId: String,
        startTime: Long,
        durationTime: Long,
        channelNo: Int,
        messageListener: BaseCloudTask.RequestServerListener?
    ): Observable<CloudDownloadTaskParam> =
        CloudService.getService()
            .getMsgSecurityTokensV2(
                10032,
                deviceId,
                startTime,
                2,
                durationTime,
                120000L,
                channelNo,
                true
            )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .flatMap {
                firstTaskPending = true
                // Only the first token's first sign entry decides emptiness. Later tokens are only
                // filtered entry by entry.
                val signInfo = it.msgSecurityTokens[0].sign_info
                // Declared per response, so numbering restarts at 0 each time. For example, two
                // tokens with 2 and 3 usable entries give indices 0 to 4, and entries dropped by
                // the filter use up no index.
                var index = 0
                limitTimeLen = it.msgSecurityTokens[0].isIs_limit_time_len
                if (signInfo == null || signInfo.size == 0 || signInfo[0].ret_code != 0) {
                    Log.w(TAG, "Get message video list is empty")
                    Observable.error(Exception(EMPTY_LIST_MESSAGE))
                } else {
                    Observable.fromIterable(it.msgSecurityTokens)
                        .flatMap { msg ->
                            val rawUrl = msg.offset
                            val serviceLimitTimeLen = msg.service_limit_time_len
                            messageListener?.onRecordRequest(
                                serviceLimitTimeLen,
                                msg.isIs_limit_time_len
                            )
                            Observable.fromIterable(msg.sign_info)
                                .filter {
                                    it.ret_code == 0
                                }
                                .map {
                                    // For example, prefix "p/", name "a", suffix "?s=" and sign
                                    // "x" give "p/a?s=x".
                                    val url = msg.url_prefix + it.name + msg.url_suffix + it.sign
                                    // firstTaskPending is set again for every response, so the
                                    // first task of each one gets that response's offset and the
                                    // rest are built without it.
                                    if (firstTaskPending) {
                                        val firstTask = CloudDownloadTaskParam(
                                            url,
                                            it.size,
                                            index++,
                                            it.isIs_last,
                                            rawUrl.toLong()
                                        )
                                        firstTaskPending = false
                                        firstTask
                                    } else {
                                        CloudDownloadTaskParam(
                                            url,
                                            it.size,
                                            index++,
                                            it.isIs_last
                                        )
                                    }
                                }
                        }
                }
            }

    /**
     * Asks for one record token at curTime for the channel. Unlike the message path, every task
     * gets index 0, and each token contributes only its first sign entry, whatever its ret_code.
     */
    fun requestCalreRioTasks(deviceId: String, curTime: Long, chanNum: Int): Observable<CloudDownloadTaskParam> {
        Log.w(TAG, "requestCloudRecodeServer deviceid=$deviceId" + " chanNum=$chanNum")
        //请求下载地址Token
        return CloudService.getService()
            .getCloudSecurityTokens(1001,
                GetCloudSecurityTokensRequest.Request().apply {
                    setNum(1)
                    setCur_time(curTime)
                    setChan_no(chanNum)
                    setDevice_id(deviceId)
                }, true)
            .flatMap {
                firstTaskPending = true
                val signInfo = it.cloudSecurityTokens[0].sign_info
                // The offset comes from the first token only and is attached to this response's
                // first task.
                val rawUrl = it.cloudSecurityTokens[0].offset
                if (signInfo == null || signInfo.size == 0 || signInfo[0].ret_code != 0) {
                    Log.w(TAG, "Get cloud record is empty. chanNum=$chanNum")
                    Observable.error(Exception(EMPTY_LIST_MESSAGE))
                } else {
                    Observable.fromIterable(it.cloudSecurityTokens)
                        .map { cloud ->
                            val signInfo1 = cloud.sign_info[0]
                            val url = cloud.url_prefix + signInfo1.name +
                                    cloud.url_suffix + signInfo1.sign
                            if (firstTaskPending) {
                                val firstTask = CloudDownloadTaskParam(
                                    url,
                                    signInfo1.size,
                                    0,
                                    signInfo1.isIs_last,
                                    rawUrl
                                )
                                firstTaskPending = false
                                firstTask
                            } else {
                                CloudDownloadTaskParam(
                                    url,
                                    signInfo1.size,
                                    0,
                                    signInfo1.isIs_last
                                )
                            }
                        }
                }
            }
    }

    /**
     * Asks for tokens by prefix and item list, with no time or count. It builds tasks the same way
     * as requestCalreRioTasks, but attaches no offset and never touches firstTaskPending.
     */
    fun requestCalreRioAppendTasks(
        deviceId: String,
        chanNum: Int,
        prefix: String,
        items: MutableList<String>
    ): Observable<CloudDownloadTaskParam> {
        Log.w(TAG, "requestCloudRecodeAppendServer deviceid=$deviceId" + " chanNum=$chanNum")
        //请求下载地址Token
        return CloudService.getService()
            .getCloudSecurityTokens(1001,
                GetCloudSecurityTokensRequest.Request().apply {
                    setChan_no(chanNum)
                    setDevice_id(deviceId)
                    setPrefix(prefix)
                    setItems(items)
                }, true)
            .flatMap {
                val signInfo = it.cloudSecurityTokens[0].sign_info
                if (signInfo == null || signInfo.size == 0 || signInfo[0].ret_code != 0) {
                    Log.w(TAG, "Get cloud record is empty")
                    Observable.error(Exception(EMPTY_LIST_MESSAGE))
                } else {
                    Observable.fromIterable(it.cloudSecurityTokens)
                        .map { cloud ->
                            val signInfo1 = cloud.sign_info[0]
                            val url = cloud.url_prefix + signInfo1.name +
                                    cloud.url_suffix + signInfo1.sign
                            CloudDownloadTaskParam(
                                url,
                                signInfo1.size,
                                0,
                                signInfo1.isIs_last
                            )
                        }
                }
            }
    }


    /**
     * Fetches playback URLs from the given time at the given speed and reads each task's fields
     * out of the URL's own query text.
     */
    fun requestCloudSpeedTasks(
        deviceId: String,
        chanNum: Int,
        time: Long,
        speed: Int
    ): Observable<CloudDownloadTaskParam> =
        CloudService.getService().getCloudSpeed(
            1002,
            deviceId, chanNum, time, speed
        ).flatMap {
            val cloudSpeed = it.cloudSpeed
            if (cloudSpeed.video_url != null) {
                nextStartTime = cloudSpeed.next_start_time
                val tasks = cloudSpeed.video_url.map { videoUrl ->
                    val info = videoUrl.split("&protocol_version=")
                    val url = info[0]
                    // For example, "u?a=1&protocol_version=2&offset=5&size=9" gives the URL
                    // "u?a=1" and the pieces "2", "offset=5" and "size=9". The filter drops "2",
                    // which has no "=".
                    val paramTokens = info[1].split("&")
                        .filter { param -> param.contains("=") }
                        .map { params ->
                            val token = params.split("=")
                            // Only the text between the first and second "=" becomes the value. If
                            // a key repeats, toMap keeps its last value.
                            Pair(token[0], token[1])
                        }.toMap()
                    // A missing offset or size defaults to 0, and a missing frame_gap defaults to
                    // 1.
                    val rawUrl = paramTokens["offset"]?.toLong() ?: 0
                    val frameGap = paramTokens["frame_gap"] ?: "1"
                    val size = paramTokens["size"]?.toLong() ?: 0

                    // Set once per URL while the list is mapped eagerly, so after the map the
                    // tracker holds the last URL's frame_gap.
                    SpeedTracker.getInstance().setSpeed(frameGap.toInt())
                    // Every speed task gets index 0 and is never marked as last.
                    CloudDownloadTaskParam(url, size, 0, false, rawUrl)
                }
                Observable.fromIterable(tasks)
            } else {
                // A null URL list produces an error and leaves nextStartTime as it was.
                Observable.error(Exception(EMPTY_LIST_MESSAGE))
            }
        }

    fun requestCloudSpeedTasksFromLast(
        deviceId: String,
        chanNum: Int,
        speed: Int
    ): Observable<CloudDownloadTaskParam> {
        // Resumes from the start time that the last speed response with video URLs reported.
        return requestCloudSpeedTasks(deviceId, chanNum, nextStartTime, speed)
    }
}
