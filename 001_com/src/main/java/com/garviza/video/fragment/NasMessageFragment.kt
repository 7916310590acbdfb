/*
 * Loads one day's NAS recordings for the message view and turns them into tagged records.
 * queryDeviceRecord serializes a "changeDate" action built from the selected year, month and day,
 * and sends it through NasViewModel.getNasRecordings. On success it parses a NasRecordingState and
 * builds one CalreRioInfo per plan interval and one per alarm interval, then passes them to
 * showRecordsWithTags. On failure it logs the error and calls showError. The subscription is
 * handed to the view model to keep.
 */
package com.garviza.video.fragment

import com.garviza.common.bean.CalreRioInfo
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.bean.NasRecordingState
import com.garviza.oasis.android.bean.NasStateAction
import com.garviza.oasis.android.bean.NasStateActionParamsChangeDate
import com.garviza.oasis.android.vm.NasViewModel
import com.lanlevio.adapter.lemon.JsonHelper
import com.lanlevio.adapter.lemon.RecordConverter
import com.velravik.sdk.platform.constant.cloud.RecordType
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.fenravio.libijkplayer.enumtype.VideoPlayType

class NasMessageFragment(val nasVM: NasViewModel) : LocalMessageFragment() {
    init {
        Log.i(logTag, "NasMessageFragment INIT")
        // The flag is set during construction, before any fragment lifecycle callback can run.
        initialized = true
    }

    /**
     * The response argument is only logged; the records come from the NAS query below.
     */
    override fun queryDeviceRecord(response: Any?) {
        Log.i(logTag, "loadRecord response $response")
        val params = NasStateActionParamsChangeDate(selectedYear,
            selectedMonth,
            selectedDay)
        // The request carries the currently selected date, so selectedYear, selectedMonth and
        // selectedDay must be set before this runs.
        JsonHelper.getInstance().toJson(NasStateAction("changeDate", params)).let {
            val disposable = nasVM.getNasRecordings(it)
                .subscribe({ result ->
                    Log.i(logTag, "loadRecord success")
                    Log.i(logTag, "loadRecord success $result")
                    // A single list holds every plan entry followed by every alarm entry.
                    val recordsRange = ArrayList<CalreRioInfo>()

                    val jsonObject = JsonHelper.getInstance().toObject(result, NasRecordingState::class.java)

                    val intervals = jsonObject.allDays
                    for (interval in intervals) {
                        // The length is end minus start, e.g. s=1000 and e=4000 give 3000. Offline
                        // status is copied from os.
                        CalreRioInfo(deviceId,
                            1,
                            interval.s,
                            interval.e - interval.s,
                            RecordType.PLAN_RECORD,
                            true).also { planInterval ->
                            planInterval.offline_status = interval.os
                            recordsRange.add(planInterval)
                        }
                    }
                    val alarms = jsonObject.alarms
                    for (interval in alarms) {
                        // Alarm entries use RecordType.CLIPS with a message type resolved from the
                        // interval's type, and get no offline status.
                        CalreRioInfo(deviceId,
                            1, interval.s, interval.e - interval.s,
                            RecordType.CLIPS, PushMsgType.getMsgType(interval.type), true).let { alarmInterval ->
                            recordsRange.add(alarmInterval)
                        }
                    }
                    // The same list is passed twice, once converted and once unchanged, so both
                    // arguments describe the same entries.
                    showRecordsWithTags(RecordConverter.convertCloudRecords(recordsRange, true),
                        recordsRange)
                }) {
                    Log.e(logTag, "loadRecord failed", it)
                    showError(it)
                }
            // The subscription is handed to the view model to keep.
            nasVM.saveDisposable(disposable)
        }
    }

    override fun getDefaultPlayType() = VideoPlayType.NAS_CLIPS_PLAY
}
