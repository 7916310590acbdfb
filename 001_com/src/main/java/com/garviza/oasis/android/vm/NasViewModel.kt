/*
 * Every request ends in actionSyncRx, called with a topic name and a JSON action string, and comes
 * back as a Single; some methods parse that reply into a bean with JsonHelper. getNasRecordPeriods
 * is the only method that subscribes itself. It asks for a month of per-day flags, turns the set
 * flags into formatted dates, passes them to a RecPeriodView callback and hands the subscription
 * to saveDisposable.
 */
package com.garviza.oasis.android.vm

import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.garviza.oasis.android.bean.NasRecordingStateRecordPeriods
import com.garviza.oasis.android.bean.NasState
import com.garviza.oasis.android.bean.NasStateAction
import com.garviza.oasis.android.bean.NasStateActionParamsBase
import com.garviza.oasis.android.bean.NasStateActionParamsChangeMonth
import com.lanlevio.adapter.lemon.JsonHelper
import com.velravik.sdk.device.callback.RecPeriodView
import io.reactivex.rxjava3.core.Single
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NasViewModel : ViewModelJni {

    /**
     * The name "NasViewModel" and the device id go to nativeCreateNamedViewModel, and its result
     * is passed to the superclass.
     */
    constructor(deviceId: String) : super(nativeCreateNamedViewModel("NasViewModel", deviceId))
    constructor(ptr: Long) : super(ptr)

    fun getNasState(): Single<NasState> {
        // Sends a "get" action with empty base params on the "nasState" topic.
        return submitNasState(JsonHelper.getInstance().toJson(
                NasStateAction("get", NasStateActionParamsBase())
        )).flatMap {
            // flatMap with Single.just acts as a plain map here. An exception thrown while parsing
            // reaches the subscriber as an error.
            Single.just(JsonHelper.getInstance().fromJson(it, NasState::class.java))
        }
    }

    fun submitNasState(actionJson: String): Single<String> {
        return actionSyncRx("nasState", actionJson)
    }

    fun submitNasConfiguration(actionJson: String): Single<String> {
        return actionSyncRx("nasConfiguration", actionJson)
    }

    fun getNasRecordPeriods(year: Int, month: Int, callback: RecPeriodView,
                            sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())): Unit {
        Log.i(TAG, "getNasRecordPeriods year $year month $month")
        val dis = getRecordPeriods(year, month).subscribe({
            val periods = ArrayList<String>()
            Log.i(TAG, "getNasRecordPeriods s $it")
            val cal = Calendar.getInstance()
            cal.set(Calendar.YEAR, it.y)
            // Calendar months start at zero, so the reply's month is shifted down by one; m = 3
            // selects March.
            cal.set(Calendar.MONTH, it.m-1)
            // Starts at day one because the first flag belongs to the first day of the month.
            cal.set(Calendar.DAY_OF_MONTH, 1)
            // one flag per day of the month, starting with the first
            for (i in it.isExisted) {
                if (i) {
                    periods.add(sdf.format(cal.time))
                }
                // Advances for every flag, set or not, so each flag stays tied to its own day. For
                // example, flags [false, true, false, true] produce the 2nd and the 4th.
                cal.add(Calendar.DAY_OF_MONTH, 1)
            }
            // Always reports true, even when no flag was set and the list is empty.
            callback.onGetPecPeriod(periods, true)

        }, {
            // On error the callback is never invoked; the failure is only logged.
            Log.e(TAG, "getNasRecordPeriods error", it)
        })

        saveDisposable(dis)
    }

    private fun getRecordPeriods(year: Int, month: Int): Single<NasRecordingStateRecordPeriods> {
        // The year and month go out as a "changeMonth" action on the "nasRecordPeriods" topic.
        return actionSyncRx("nasRecordPeriods",
                JsonHelper.getInstance().toJson(
                        NasStateAction("changeMonth", NasStateActionParamsChangeMonth(year,month))
                )
        ).flatMap {
            Single.just(JsonHelper.getInstance().fromJson(it, NasRecordingStateRecordPeriods::class.java))
        }
    }

    fun getNasRecordings(actionJson: String): Single<String> {
        return actionSyncRx("nasRecordings", actionJson)
    }

    fun submitNasDiscoverState(actionJson: String): Single<String> {
        return actionSyncRx("nasDiscoverState", actionJson)
    }
}
