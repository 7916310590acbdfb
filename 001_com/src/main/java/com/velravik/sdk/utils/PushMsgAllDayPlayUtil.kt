/*
 * Keeps a queue of push messages ordered by creation time and, for a given message, fetches signed
 * cloud recording tokens and turns them into download entries newer than the last file played.
 * Callers fill the queue with updatePushMsgList, take messages in order with getNextPushMsg, and
 * call requestNextAndGetNewFiles. That call blocks the calling thread until the cloud request
 * ends, and it may consume further queued messages when one has no recording. The queue is the
 * only state shared across calls, and pendingPushMsgSize reads it both for callers and inside the
 * token handling.
 */
package com.velravik.sdk.utils

import android.annotation.SuppressLint
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DownloadInfo
import com.velravik.sdk.cloud.error.CalreRioEmptySignThrowable
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.platform.service.CloudService
import io.reactivex.rxjava3.core.Observable
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

object PushMsgAllDayPlayUtil {

    private val TAG = "PushMsgAllDayPlayUtil"

    /**
     * updatePushMsgList keeps this in ascending createTime order, so the head is the oldest
     * pending message.
     */
    private var pushMsgList = CopyOnWriteArrayList<PushMsg>()

    private const val MAX_SKIP_LOST_MSG_COUNT = 10

    /**
     * Result of one token request. offset, isLimitTime and serviceLimitTimeLen come from the last
     * token handled, and files holds only the new entries. isNoRecord marks a message whose
     * signature list was empty while other messages were still queued.
     */
    data class NextMsgPlayInfo(
        val offset: Int,
        val files: List<DownloadInfo>,
        val isLimitTime: Boolean,
        val serviceLimitTimeLen: Long,
        val isNoRecord: Boolean
    )

    fun getNextPushMsg(): PushMsg? {
        /**
         * Takes the oldest message, or returns null when the queue is empty.
         */
        val pushMsg = pushMsgList.removeFirstOrNull()
        Log.d(TAG, "getNextPushMsg: remain size = ${pushMsgList.size}")
        return pushMsg
    }

    fun requestNextAndGetNewFiles(
        deviceId: String,
        pushMsg: PushMsg,
        isClipCloudFile: Boolean,
        lastFileNumber: Int,
        lastFileIndex: Int,
        skipLostRecordMsg: Boolean
    ): NextMsgPlayInfo {
        // 首先按传入参数 pushMsg 查询下一批需要插入的视频
        var currentMsg = pushMsg
        var result = requestMsgFiles(deviceId, currentMsg, isClipCloudFile, lastFileNumber, lastFileIndex)

        // 无录像视频，按需跳过，找下一个消息来处理，最多找 10 次
        // 继续找下一个消息，直到找到有录像或者无其他消息了
        var skipTime = 0
        // Each skip removes a message from the queue for good, and at most ten are tried after the
        // first. The result of the last one tried is returned even if it also has no record.
        while (skipLostRecordMsg && result.isNoRecord && pendingPushMsgSize > 0 && skipTime < MAX_SKIP_LOST_MSG_COUNT) {
            val nextMsg = getNextPushMsg() ?: break
            skipTime++
            Log.w(
                TAG,
                "skip lost record msg createTime=${currentMsg.createTime}, " +
                        "jump to ${nextMsg.createTime}, remain=$pendingPushMsgSize"
            )
            result =
                requestMsgFiles(deviceId, nextMsg, isClipCloudFile, lastFileNumber, lastFileIndex)
            // currentMsg only names the skipped message in the next log line.
            currentMsg = nextMsg
        }
        return result
    }

    /**
     * Blocks the calling thread on the latch until the token stream reports no record, an error,
     * or the end of all tokens.
     */
    @SuppressLint("CheckResult")
    private fun requestMsgFiles(
        deviceId: String,
        pushMsg: PushMsg,
        isClipCloudFile: Boolean,
        lastFileNumber: Int,
        lastFileIndex: Int
    ): NextMsgPlayInfo {
        var qNextMsgPlayInfo: NextMsgPlayInfo
        // The latch makes this method wait until the outer stream completes, fails or reports no
        // record, and only then are the locals read into the result.
        var countDownLatch = CountDownLatch(1)
        var offset = 0
        val files = ArrayList<DownloadInfo>()
        var isLimitTime = false
        var serviceLimitTimeLen = 0L
        var isNoRecord = false
        var startTime: Long = pushMsg.startTimeOffset

        val service = CloudService.getService()
        service
            .getMsgSecurityTokens(
                10032,
                deviceId,
                pushMsg.createTime,
                2,
                startTime,
                120000L,
                true
            )
            .flatMap { securityTokens ->
                val signInfos = securityTokens.msgSecurityTokens[0].sign_info
                // signInfos为空且队列里还有其他消息时，跳过这个消息
                if ((signInfos == null || signInfos.isEmpty()) && pendingPushMsgSize > 0) {
                    // EMPTY_TOKEN is a sentinel matched by identity in onNext. When the queue is
                    // empty, an empty list falls to the error branch instead, so isNoRecord stays
                    // false and no files are returned.
                    Observable.just(MsgSecurityToken.EMPTY_TOKEN)
                } else if (signInfos != null && signInfos.isNotEmpty() && signInfos[0].ret_code == 0) {
                    Log.i(TAG, "call() sign_info size =" + signInfos.size)
                    // Only the first token's sign_info picks the branch, but every token is then
                    // emitted.
                    Observable.fromIterable(securityTokens.msgSecurityTokens)
                } else {
                    Log.w(TAG, "sign_info is null, 获取消息视频列表为空")
                    Observable.error(CalreRioEmptySignThrowable("获取消息视频列表为空"))
                }
            }
            .subscribe(
                { msgSecurityToken ->
                    if (msgSecurityToken === MsgSecurityToken.EMPTY_TOKEN) {
                        isNoRecord = true
                        countDownLatch.countDown()
                        return@subscribe
                    }
                    // These fields are overwritten for each token, so with several tokens the last
                    // one's values are returned.
                    offset = msgSecurityToken.offset

                    isLimitTime = msgSecurityToken.isIs_limit_time_len
                    serviceLimitTimeLen = msgSecurityToken.service_limit_time_len
                    Log.i(
                        TAG,
                        "获取告警tokens成功，offset = " + offset + ", isLimitTime = " + isLimitTime + ", serviceLimitTimeLen = " + serviceLimitTimeLen
                    )

                    // Only consecutive duplicates are dropped: names a, a, b, a keep a, b, a. The
                    // name is recorded before the ret_code check, so a failed entry still hides a
                    // following entry with the same name.
                    var lastSeenName = ""
                    Observable.fromIterable(msgSecurityToken.sign_info).filter { signInfo ->
                        // 去重，跳过与上一个同名的签名
                        if (lastSeenName == signInfo.name) {
                            Log.e(TAG, "发现重名")
                            return@filter false
                        }
                        lastSeenName = signInfo.name
                        signInfo.ret_code == 0
                    }.flatMap { signInfo ->
                        val cloudDownloadInfo = DownloadInfo()
                        cloudDownloadInfo.totalTime = signInfo.time_len
                        cloudDownloadInfo.totalSize = signInfo.size
                        cloudDownloadInfo.fileName = signInfo.name
                        // The download URL is url_prefix, then the file name, then url_suffix,
                        // then the per-file signature.
                        cloudDownloadInfo.url =
                            (msgSecurityToken.url_prefix
                                    + signInfo.name
                                    + msgSecurityToken.url_suffix
                                    + signInfo.sign)
                        Observable.just(cloudDownloadInfo)
                    }.subscribe({ cloudDownloadInfo ->
                        try {
                            Log.w(
                                TAG,
                                "CloudDownloadInfo  :" + cloudDownloadInfo.url + ", isClipCloudFile=" + isClipCloudFile
                            )
                            Log.w(
                                TAG,
                                "lastFileNumber:" + lastFileNumber + ", lastFileIndex=" + lastFileIndex
                            )
                            val cloudFileWholeName = cloudDownloadInfo.fileName
                            val splitFlag = "/"
                            val split: List<String> =
                                Regex(splitFlag).split(cloudFileWholeName, 0)
                            // Non-clip mode compares the last path segment with lastFileNumber,
                            // and clip mode compares the segment before it with lastFileIndex. For
                            // a name ending in 5/12 that is 12 or 5, and a file is kept only when
                            // its value is strictly greater.
                            if (!isClipCloudFile) {
                                if (split[split.size - 1].toInt() > lastFileNumber) {
                                    files.add(cloudDownloadInfo)
                                }
                            } else {
                                if (split[split.size - 2].toInt() > lastFileIndex) {
                                    files.add(cloudDownloadInfo)
                                }
                            }
                        } catch (e: InterruptedException) {
                            Log.e(TAG, "put error", e)
                        }
                    }, { throwable ->
                        Log.w(TAG, "onError e=" + throwable.message)
                    })
                },
                { throwable ->
                    Log.e(TAG, "requestNextAndGetNewFiles error", throwable)
                    // Counting down on error lets the caller return whatever was collected, with
                    // isNoRecord false.
                    countDownLatch.countDown()
                },
                {
                    // The inner streams run inside onNext, so files is already filled when
                    // completion releases the wait.
                    countDownLatch.countDown()
                }
            )

        try {
            // If interrupted, the wait ends early and whatever has been collected so far is
            // returned.
            countDownLatch.await()
        } catch (e: InterruptedException) {
            Log.e(
                TAG,
                " countDownLatch.await error",
                e
            )
        }
        qNextMsgPlayInfo = NextMsgPlayInfo(offset, files, isLimitTime, serviceLimitTimeLen, isNoRecord)
        return qNextMsgPlayInfo
    }

    val pendingPushMsgSize: Int get()  = pushMsgList.size

    fun updatePushMsgList(list: List<PushMsg>, isUpdateAll: Boolean = true) {
        if (isUpdateAll) {
            pushMsgList.clear()
            // A full update replaces the queue with the new list, sorted oldest first.
            pushMsgList.addAll(list.sortedBy { it.createTime })
        } else {
            // 只追加比队列中最后一个消息更新的消息
            val lastMsg = pushMsgList.lastOrNull()
            if (lastMsg == null) {
                pushMsgList.addAll(list.sortedBy { it.createTime })

            } else {
                // Messages whose createTime is equal to or older than the tail are dropped, so a
                // list that overlaps the queue does not enqueue them twice.
                val newMsgList = list.filter { it.createTime > lastMsg.createTime }
                pushMsgList.addAll(newMsgList.sortedBy { it.createTime })
            }
        }
        // The Throwable is passed so the log also records the caller's stack.
        Log.d(TAG, "updatePushMsgList: pushMsgList size = ${pushMsgList.size}", Throwable())
    }

}
