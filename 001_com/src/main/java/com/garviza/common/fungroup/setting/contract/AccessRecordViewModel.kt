/*
 * Loads a device's door access history from the account service and turns the raw records into a
 * sorted list of AccessRecord items, broken up by day with header entries. getAccessRecords
 * returns an Rx Observable that delivers on the main thread. getAccessRecordsV2 and
 * hasAccessRecords wrap the V2 request in suspend functions, and V2 can page backwards from a
 * given time. Every failure is logged and reported with a platform error code, or -1 when the
 * error carries none. The suspend variants turn failures into an empty result instead of throwing.
 */
package com.garviza.common.fungroup.setting.contract

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.garviza.common.bean.AccessRecord
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.EventReporter2
import com.velravik.sdk.platform.response.cloud.GetDevOperationRecordsResponse
import com.velravik.sdk.platform.response.cloud.GetDevOperationRecordsV2Response
import com.velravik.sdk.platform.service.v5.AccountService
import com.velravik.sdk.throwable.PlatformApiError

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class AccessRecordViewModel(app: Application) : AndroidViewModel(app) {
    val appContext: Application = app
    /**
     * Tag passed to every Log call in this class.
     */
    val logTag: String = "AccessRecordViewModel"

    // 获取门禁历史记录
    fun getAccessRecords(deviceId: String): Observable<ArrayList<AccessRecord>> {
        // The current time is converted from milliseconds to seconds before it is sent. The whole
        // day-grouped list is built inside flatMap and emitted as one item.
        return AccountService.getService().getDevOperationRecords(
            deviceId,
            0,
            System.currentTimeMillis() / 1000,
            0
        )
            .flatMap { getDevOperationRecordsResponse ->
                Log.i(logTag, "getAccessRecords request success")
                // 包装GetDevOperationRecordsResponse
                val accessRecords: ArrayList<AccessRecord> = ArrayList()
                // Each response entry becomes one AccessRecord with the same five fields, so an
                // empty body yields an empty list with no headers.
                for (record in getDevOperationRecordsResponse.body) {
                    var accessRecord: AccessRecord = AccessRecord(
                        record.user_name,
                        record.user_id,
                        record.time,
                        record.terminal_device_name,
                        record.operation_type
                    )
                    accessRecords.add(accessRecord);
                }

                // 排序
                accessRecords.sort()

                // 插入日期日志
                var timeSeperatedAccessRecords: ArrayList<AccessRecord> = ArrayList()
                // Holds the start of the day, in seconds, of the latest header inserted; 0 means
                // no header has been added yet.
                var timeFlag: Long = 0

                accessRecords.forEach {
                    // The first record always opens a header. After that, a new header is added
                    // only when a record's time is earlier than the current day start, which
                    // splits the list by day when records run from newest to oldest.
                    if (timeFlag == 0L) {
                        // Record times are in seconds, so they are scaled to milliseconds for
                        // getDayStartTime and the result is scaled back. For example, a record at
                        // 1,700,000,000 s is passed as 1,700,000,000,000 ms.
                        timeFlag = DateDiffUtil.getDayStartTime(it.time * 1000) / 1000
                        // A header is an AccessRecord with null user and device fields, the day
                        // start as its time, and 0 as a sixth argument.
                        timeSeperatedAccessRecords.add(AccessRecord(null, null, timeFlag, null, null, 0))
                    } else if (timeFlag > it.time) {
                        timeFlag = DateDiffUtil.getDayStartTime(it.time * 1000) / 1000
                        timeSeperatedAccessRecords.add(AccessRecord(null, null, timeFlag, null, null, 0))
                    }
                    // Each record is appended after the header of its day.
                    timeSeperatedAccessRecords.add(it)
                }
                Observable.just(timeSeperatedAccessRecords)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { throwable ->
                Log.e(logTag, "getAccessRecords error", throwable)
                // Errors that are not PlatformApiError are reported with code -1. doOnError does
                // not consume the error, so subscribers still receive it.
                val code = if (throwable is PlatformApiError) throwable.getPlatformErrorCode() else -1
                EventReporter2.reportPlatformApi("GetDevOperationRecords", code, "getAccessRecords error", throwable.toString())
            }
    }

    // 获取门禁历史记录V2，此V2版本相较于原版本，可通过时间逐页获取记录
    // 返回值，第一项是否还有更多（Pair<Boolean, *>.first），第二项是门禁记录（Pair<*, List<AccessRecord>>.second）
    suspend fun getAccessRecordsV2(deviceId: String, userType: Int, lastItemsTime: Long): Pair<Boolean, List<AccessRecord>?> {
        // Suspends until the single Rx request produces one page. The first value of the result
        // says whether more pages may follow.
        return suspendCancellableCoroutine { continuation ->
            Log.i(logTag, "getAccessRecordsV2 request userType=${userType}")
            // Set before every resume, so the error handler never resumes a continuation that the
            // success path has already resumed.
            var isResumed = false

            val disposable = AccountService.getService().getDevOperationRecordsV2(
                deviceId,
                0,
                if (lastItemsTime == 0L) System.currentTimeMillis() / 1000 else lastItemsTime,
                userType,
                0
            )
                .observeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        Log.i(logTag, "getAccessRecordsV2 request success")
                        // A missing body or an empty record list resumes with "no more pages" and
                        // a null list, not an empty one.
                        if (response.body == null || response.body.records.isNullOrEmpty()) {
                            // 如果没有记录
                            isResumed = true
                            continuation.resume(Pair(false, null))
                            return@subscribe
                        }
                        // 包装GetDevOperationRecordsResponse
                        val accessRecords: Collection<AccessRecord> = response.body.records.map { record ->
                            AccessRecord(
                                record.user_name,
                                record.user_id,
                                record.time,
                                record.terminal_device_name,
                                record.operation_type
                            )
                        }

                        // 排序
                        var sortedAccessRecords = accessRecords.sorted()

                        // On later pages the first record after sorting is dropped. A page holding
                        // one record therefore produces an empty list, while the has-more flag is
                        // still based on the raw count.
                        if (lastItemsTime != 0L) {
                            sortedAccessRecords = sortedAccessRecords.toMutableList().apply {
                                removeAt(0)
                            }
                        }

                        // 插入日期日志
                        val timeSeparatedAccessRecords: ArrayList<AccessRecord> = ArrayList()
                        var timeFlag: Long = 0

                        sortedAccessRecords.forEach {
                            // Applies the same header rule as getAccessRecords: a header before
                            // the first record, and a new one whenever a record falls before the
                            // current day start.
                            if (timeFlag == 0L || timeFlag > it.time) {
                                timeFlag = DateDiffUtil.getDayStartTime(it.time * 1000) / 1000
                                timeSeparatedAccessRecords.add(
                                    AccessRecord(
                                        null,
                                        null,
                                        timeFlag,
                                        null,
                                        null,
                                        0
                                    )
                                )
                            }
                            timeSeparatedAccessRecords.add(it)
                        }
                        isResumed = true
                        // More pages are assumed only when the raw page held exactly 100 records,
                        // counted before any removal. For example, 100 records give true and 37
                        // give false.
                        continuation.resume(Pair(response.body.records.size == 100, timeSeparatedAccessRecords))
                    }, { throwable ->
                        Log.e(logTag, "getAccessRecordsV2 error", throwable)
                        val code =
                            if (throwable is PlatformApiError) throwable.platformErrorCode else -1
                        EventReporter2.reportPlatformApi(
                            "GetDevOperationRecords",
                            code,
                            "getAccessRecords error",
                            throwable.toString()
                        )
                        // A continuation may be resumed only once, so the error path resumes only
                        // if the success path has not already done so.
                        if (!isResumed) {
                            isResumed = true
                            continuation.resume(Pair(false, null))
                        }
                    })

            // Cancelling the coroutine disposes the subscription, so neither callback resumes
            // afterwards.
            continuation.invokeOnCancellation {
                disposable.dispose()
            }
        }
    }

    // 判断是否有门禁历史记录
    suspend fun hasAccessRecords(deviceId: String, userType: Int): Boolean {
        // Sends the same first-page V2 request as getAccessRecordsV2 but only checks whether any
        // record came back.
        return suspendCancellableCoroutine { continuation ->
            Log.i(logTag, "hasAccessRecords request userType=${userType}")
            var isResumed = false

            val disposable = AccountService.getService().getDevOperationRecordsV2(
                deviceId,
                0,
                System.currentTimeMillis() / 1000,
                userType,
                0
            )
                .observeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        Log.i(logTag, "hasAccessRecords request success")
                        // A null body or an empty record list counts as having no history.
                        if (response.body == null || response.body.records.isNullOrEmpty()) {
                            // 如果没有记录
                            isResumed = true
                            continuation.resume(false)
                            return@subscribe
                        }
                        isResumed = true
                        continuation.resume(true)
                    }, { throwable ->
                        Log.e(logTag, "hasAccessRecords error", throwable)
                        val code =
                            if (throwable is PlatformApiError) throwable.platformErrorCode else -1
                        EventReporter2.reportPlatformApi(
                            "GetDevOperationRecords",
                            code,
                            "hasAccessRecords error",
                            throwable.toString()
                        )
                        // Failures resolve to false rather than throwing, so callers cannot tell
                        // an error apart from an empty history.
                        if (!isResumed) {
                            isResumed = true
                            continuation.resume(false)
                        }
                    })

            // Disposing on cancellation stops the request's callbacks once the caller is gone.
            continuation.invokeOnCancellation {
                disposable.dispose()
            }
        }
    }
}
