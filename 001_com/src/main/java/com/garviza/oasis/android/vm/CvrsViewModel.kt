/*
 * Queries a device's recordings and alarms by date, all on the single cvrsList topic, with the
 * operation chosen by an action name. Each method builds a map with short keys such as y, m and d,
 * wraps it with actionJson and sends it. The nearest-date lookup takes one reply as a Single,
 * while the alarm list and recorded days use actionSyncRxWithIntermediate and return an Observable
 * of strings.
 */
package com.garviza.oasis.android.vm

import com.garviza.oasis.android.ViewModelJni

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class CvrsViewModel : ViewModelJni {

    companion object {
        object Topic {
            const val CVRS_LIST = "cvrsList"
        }
        object Action {
            const val NEAREST_DATE_FOR_ALARM_TYPE = "nearestDateForAlarmType"
            const val GET_ALARM_LIST = "getAlarmList"
            const val GET_RECORD_DAYS_IN_MONTH = "getRecordDaysInMonth"
        }
    }

    constructor(deviceId: String) : super(
        ViewModelJni.nativeCreateNamedViewModel(
            "CvrsViewModel", deviceId
        )
    )

    constructor(ptr: Long) : super(ptr)

    /**
     * @param year 年
     * @param month 月
     * @param day 日
     * @param type 告警类型数组
     * @param daysLimit 反复调用测试值， 默认30
     */
    fun nearestDateForAlarmType(
        year: Int,
        month: Int,
        day: Int,
        type: List<Int> = emptyList(),
        daysLimit: Int = 30,
        mainThread: Boolean = true
    ): Single<String> {
        // Calling with only year, month and day sends an empty type_array and days_limit 30;
        // mainThread is forwarded unchanged.
        return actionSyncRx(
            Topic.CVRS_LIST,
            actionJson(
                Action.NEAREST_DATE_FOR_ALARM_TYPE,
                mapOf(
                    "y" to year,
                    "m" to month,
                    "d" to day,
                    "type_array" to type,
                    "days_limit" to daysLimit
                )
            ), mainThread
        )
    }

    /**
     * @param year 年
     * @param month 月
     * @param day 日
     */
    fun getAlarmList(
        year: Int,
        month: Int,
        day: Int,
        mainThread: Boolean = true
    ): Observable<String> {
        // Same y/m/d keys as the nearest-date lookup but no type filter or day limit.
        return actionSyncRxWithIntermediate(
            Topic.CVRS_LIST,
            actionJson(
                Action.GET_ALARM_LIST,
                mapOf(
                    "y" to year,
                    "m" to month,
                    "d" to day
                )
            ), mainThread
        )
    }

    fun getRecordDaysInMonth(
        year: Int,
        month: Int,
        channel: Int
    ): Observable<String> {
        // Takes a channel instead of a day and always passes true as the mainThread argument;
        // callers have no parameter to change it.
        return actionSyncRxWithIntermediate(
            Topic.CVRS_LIST,
            actionJson(
                Action.GET_RECORD_DAYS_IN_MONTH,
                mapOf(
                    "y" to year,
                    "m" to month,
                    "channel" to channel
                )
            ), true
        )
    }
}
