/*
 * Loads one day's NAS recordings for the record timeline and starts NAS playback for a chosen time
 * range. loadRecordsFromDevice sends a "changeDate" action for the selected date through
 * NasViewModel. It then builds plan entries and alarm entries in separate lists and appends the
 * alarms to the plans. The merged list is passed to showMergedRecords and showRecordsWithTags.
 * seekToMillis plays through fragmentCallback, and getPlayKey supplies the NAS play key.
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
import com.lanlevio.adapter.lemon.VideoBlocksManager
import com.velravik.sdk.platform.constant.cloud.RecordType
import com.velravik.sdk.platform.constant.v3.message.PushMsgType

class NasRecordFragment(val nasViewModel: NasViewModel) : LocalRecordFragment() {
    init {
        // The flag is set during construction, before any lifecycle callback runs.
        initialized = true
    }

    /**
     * Clears flagFive and applies this fragment's video settings before asking the callback to
     * play the range from start to end; the two trailing arguments are passed as null.
     */
    override fun seekToMillis(start: Long, end: Long) {
        flagFive = false
        fragmentCallback.applyVideoSettings(this)
        fragmentCallback.playNasAction(start, end, null, null)
    }

    /**
     * The response argument is not used; the selected date fields drive the request instead.
     */
    override fun loadRecordsFromDevice(response: Any?) {
        val params = NasStateActionParamsChangeDate(selectedYear,
            selectedMonth,
            selectedDay)

        JsonHelper.getInstance().toJson(NasStateAction("changeDate", params)).let {
            val disposable = nasViewModel.getNasRecordings(it)
                .subscribe({ result ->
                    Log.i(TAG, "getNasRecordings success")
                    // allPlans starts with plan entries and later also receives every alarm entry,
                    // while alarmRecords keeps the alarms alone.
                    val allPlans = ArrayList<CalreRioInfo>()
                    val alarmRecords = ArrayList<CalreRioInfo>()

                    val jsonObject = JsonHelper.getInstance().toObject(result, NasRecordingState::class.java)
                    jsonObject.allDays.forEach {
                        // Duration is end minus start, e.g. s=500 and e=2500 give 2000. Offline
                        // status comes from os.
                        CalreRioInfo(deviceId,
                            1,
                            it.s,
                            it.e - it.s,
                            RecordType.PLAN_RECORD,
                            true).also { planInterval ->
                            planInterval.offline_status = it.os
                            allPlans.add(planInterval)
                        }
                    }
                    val alarms = jsonObject.alarms
                    alarms.forEach {
                        CalreRioInfo(deviceId,
                            1,
                            it.s,
                            it.e - it.s,
                            RecordType.CLIPS,
                            PushMsgType.getMsgType(it.type),
                            true).also { alarmInterval ->
                            alarmRecords.add(alarmInterval)
                        }
                    }
                    // After this step, each alarm entry is in both lists passed to
                    // showMergedRecords, and comes after all plan entries.
                    allPlans.addAll(alarmRecords)
                    showMergedRecords(allPlans, alarmRecords)
                    showRecordsWithTags(RecordConverter.convertCloudRecords(allPlans, true),
                        allPlans)
                }, {
                    // A failure is only logged, so the view is not updated and no error is shown.
                    Log.e(TAG, "getNasRecordings error", it)
                })
            // The subscription is handed to the view model to keep.
            nasViewModel.saveDisposable(disposable)
        }
    }

    override fun getPlayKey(): String = VideoBlocksManager.nasPlayKey
}
