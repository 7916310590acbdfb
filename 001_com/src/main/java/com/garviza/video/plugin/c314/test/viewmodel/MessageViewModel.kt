/*
 * Keeps lists of record dates for a device and starts the queries that fill them. Both load
 * methods build a fresh CalreRioExistPresenter with an anonymous callback and query it with
 * today's year, month and day. The callback, not the load method, writes resultRecordPlatform, and
 * both callbacks write the same field, so the last non-empty list delivered wins. loadRecPeriod
 * passes a period start in seconds to a RecPeriodPresenter that the caller supplies.
 * recordListFromSD and recordListFromNas are not written here.
 */
package com.garviza.video.plugin.c314.test.viewmodel

import calrerio.CalreRioExistCallback
import com.garviza.video.plugin.c314.cloudsd.presenter.CalreRioExistPresenter
import calrerio.VgregionDetectContract
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.RecPeriodPresenter
import java.util.Calendar

/**
 * 页面名称：MessageViewModel
 */
class MessageViewModel: BaseMessageRecordViewModel() {
    var resultRecordPlatform: List<String> = arrayListOf()
    var recordListFromSD: List<String> = arrayListOf()
    var recordListFromNas: List<String> = arrayListOf()

    fun loadCloudMsgExist(deviceId: String) {
        val vgregionDetectContract: VgregionDetectContract = CalreRioExistPresenter(object : CalreRioExistCallback {
            override fun onCalreRioExist(resultList: List<String>) {
                // An empty result leaves the previously stored list in place instead of clearing
                // it.
                if (resultList.isNotEmpty()) {
                    resultRecordPlatform = resultList
                    Log.w(tag, "recordListFromPlatform =" + resultRecordPlatform)
                }
            }

            override fun onCalreRioExistError(e: Throwable?) {
                Log.e(tag, "onCalreRioExistError", e)
            }

        })

        val calendar: Calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so March reads as 2 and is sent as 3.
        vgregionDetectContract.queryCloudMsgExist(deviceId, 1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH), 30)
    }

    fun loadCalreRioExist(deviceId: String) {
        val vgregionDetectContract: VgregionDetectContract = CalreRioExistPresenter(object : CalreRioExistCallback {
            override fun onCalreRioExist(resultList: List<String>) {
                if (resultList.isNotEmpty()) {
                    resultRecordPlatform = resultList
                    Log.w(tag, "recordListFromPlatform =" + resultRecordPlatform)
                }
            }

            override fun onCalreRioExistError(e: Throwable?) {
                Log.e(tag, "onCalreRioExistError", e)
            }

        })

        val calendar: Calendar = Calendar.getInstance()
        // This call differs from loadCloudMsgExist only in the query method and in the last
        // argument, 31 instead of 30.
        vgregionDetectContract.queryCalreRioExist(deviceId, 1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH), 31)
    }

    fun loadRecPeriod(presenter: RecPeriodPresenter) {
        // start of the period: REC_PERIOD_DAYS days back, today included
        val startTime: Long = System.currentTimeMillis()/1000 - (REC_PERIOD_DAYS - 1)*24*3600
        Log.i(tag, "getRecordDays()  " + "支持拉起本地录像日期列表 getRecordDays() startTime =" + startTime)
        // With 150 days, the start is 149 × 86400 = 12,873,600 seconds before now, narrowed to Int
        // for the call.
        presenter.getRecordDays(startTime.toInt(), REC_PERIOD_DAYS, 1)
    }

    companion object {
        private const val TAG = "MessageViewModel"
        /**
         * The start offset above and the day count passed to getRecordDays both use this value.
         */
        const val REC_PERIOD_DAYS = 150
    }
}
