/*
 * Fetches device record dates through presenters and keeps the latest non-empty platform result in
 * platformRecordList. The two day-range loaders each build a CalreRioExistPresenter with a
 * callback, then pass today's date and a span of 30 or 31 days. They differ only in calling
 * applyDistortion or applyDistortionAsync. requestRecordDays instead computes a start time 149
 * days back and asks a caller-supplied RecPeriodPresenter for a page of RECORD_PAGE_SIZE entries.
 */
package com.garviza.common.fungroup.home

import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.CalreRioExistPresenter
import com.lanlevio.adapter.lemon.DistortionListener
import com.lanlevio.adapter.lemon.LoadCallback
import com.lanlevio.adapter.lemon.RecPeriodPresenter
import java.util.Calendar

class MessageViewModel : BaseMessageRecordViewModel() {

    companion object {
        const val TAG = "MessageViewModel"

        const val RECORD_PAGE_SIZE = 150
    }

    /**
     * Only a non-empty onSuccess list from either loader replaces this, so an empty result keeps
     * the previous list. If both loaders run, the later success wins.
     */
    var platformRecordList: List<String> = arrayListOf()
    var secondaryRecordList: List<String> = arrayListOf()
    var tertiaryRecordList: List<String> = arrayListOf()

    fun load30DayRecords(deviceId: String) {
        val calreRioExistPresenter: DistortionListener =
            CalreRioExistPresenter(object : LoadCallback {
                override fun onSuccess(resultList: List<String>) {
                    if (resultList.isNotEmpty()) {
                        platformRecordList = resultList
                        Log.w(TAG, "recordListFromPlatform =$platformRecordList")
                    }
                }

                override fun onError(e: Throwable) {
                    Log.e(TAG, "onCalreRioExistError", e)
                }
            })
        // Calendar.MONTH is zero-based, so the month is shifted by one before it is passed: in
        // March get returns 2 and the presenter receives 3.
        val calendar = Calendar.getInstance()
        calreRioExistPresenter.applyDistortion(
            deviceId,
            1,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
            30
        )
    }

    fun load31DayRecords(deviceId: String) {
        val calreRioExistPresenter: DistortionListener =
            CalreRioExistPresenter(object : LoadCallback {
                override fun onSuccess(resultList: List<String>) {
                    if (resultList.isNotEmpty()) {
                        platformRecordList = resultList
                        Log.w(TAG, "recordListFromPlatform =$platformRecordList")
                    }
                }

                override fun onError(e: Throwable) {
                    Log.e(TAG, "onCalreRioExistError", e)
                }
            })
        val calendar = Calendar.getInstance()
        calreRioExistPresenter.applyDistortionAsync(
            deviceId,
            1,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
            31
        )
    }

    fun requestRecordDays(presenter: RecPeriodPresenter) {
        // This is in epoch seconds minus 12,873,600 (149 days). With the clock at 1,700,000,000
        // the start is 1,687,126,400, which is narrowed to Int at the call.
        val startTime =
            System.currentTimeMillis() / 1000 - 60 * 60 * 24 * 149
        /**
         * 当前时间的时间戳 - 149天的时间戳 = 支持拉起本地录像日期列表的 start_time的值
         */
        Log.i(
            TAG,
            "getRecordDays()  支持拉起本地录像日期列表 getRecordDays() startTime =$startTime"
        )
        presenter.getRecPeriod(startTime.toInt(), RECORD_PAGE_SIZE, 1)
    }
}
