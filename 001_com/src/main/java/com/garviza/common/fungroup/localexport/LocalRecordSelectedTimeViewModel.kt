/*
 * Supports choosing a time span of device recordings and exporting it locally. It holds two
 * nullable presenters, one local and one cloud. The init methods create them with inline views
 * that pass loaded records to caller callbacks. The fetch methods ask a presenter for records at a
 * time stamp and do nothing until that presenter is set. Chosen spans go to the shared export
 * manager as tasks. The other helpers turn a picked date into epoch milliseconds, format durations
 * with localized unit strings and read the Wi-Fi link speed.
 */
package com.garviza.common.fungroup.localexport

import android.content.Context
import android.net.wifi.WifiManager
import androidx.lifecycle.LifecycleOwner
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.bean.CalreRioInfo
import com.garviza.common.bean.LocalSelectedDate
import com.garviza.common.fungroup.localmode.BaseViewModel
import com.garviza.common.task.local.AbsLocalExportTask
import com.garviza.common.task.local.Result
import com.garviza.common.task.local.LocalRecordExportManager
import com.garviza.common.task.local.SelectedLocalRecordTask
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.CalreRioListPresenter
import com.lanlevio.adapter.lemon.CalreRioView
import com.lanlevio.adapter.lemon.MessageItem
import com.lanlevio.adapter.lemon.PlayerCallback2
import com.lanlevio.adapter.lemon.SdRecordListCompat
import com.lanlevio.adapter.lemon.VideoBlockInfo
import com.lanlevio.adapter.lemon.VideoBlocksManager
import com.lanlevio.adapter.lemon.ViewAction
import java.util.Calendar
import kotlin.math.max

class LocalRecordSelectedTimeViewModel : BaseViewModel() {

    /**
     * Set either by setLocalPresenter or by initPresenterForDual; while it is null,
     * fetchLocalRecords does nothing.
     */
    private var localPresenter: CalreRioListPresenter? = null
    /**
     * Set either by setCloudPresenter or by initPresenterForCloud, which stores a
     * SdRecordListCompat here; while it is null, fetchCloudRecords does nothing.
     */
    private var cloudPresenter: PlayerCallback2? = null

    fun getLocalPresenter(): CalreRioListPresenter? {
        return localPresenter
    }

    fun getCloudPresenter(): PlayerCallback2? {
        return cloudPresenter
    }

    fun setLocalPresenter(presenter: CalreRioListPresenter?) {
        localPresenter = presenter
    }

    fun setCloudPresenter(presenter: PlayerCallback2?) {
        cloudPresenter = presenter
    }

    fun formatOffsetText(offset: Long, dateQueryMode: Int): String {
        // Integer division truncates toward zero before the Int cast. For example, offset
        // 188743680 divided by 2097152 gives 90, which getTimeDuration renders as 1, the minute
        // string, 30, then the second string.
        val timeDuration = (offset / (1024 * 2048)).toInt()
        return getTimeDuration(timeDuration)
    }

    fun exportSelectedRecords(owner: LifecycleOwner, deviceId: String, timeStamp: Long, offset: Long, mode: Int, callback: Function1<List<Long>, Unit>) {
        // The request goes into a SelectedLocalRecordTask bound to owner. That task is queued as a
        // one-element batch in the singleton export manager, and the task decides when callback
        // runs and which Long list it receives.
        val selectedLocalRecordTask = SelectedLocalRecordTask(owner, deviceId, timeStamp, offset, null, mode, callback)
        LocalRecordExportManager.get().addTasks(arrayOf<AbsLocalExportTask<Result>>(selectedLocalRecordTask))
    }

    fun getTimeDuration(totalSeconds: Int): String {
        // Uses the application instance to load string resources, so formatting needs no Activity
        // context.
        val resources = VelravikApplication.get()
        val stringBuilder: String
        // Values below 60, including negative ones, produce a bare seconds string with no minute
        // or hour part.
        if (totalSeconds < 60) {
            stringBuilder = StringBuilder()
                .append(totalSeconds)
                .append(resources.getString(R.string.second_selected_time))
                .toString()
        } else if (totalSeconds < 60 * 60) {
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            stringBuilder = StringBuilder()
                .append(minutes)
                .append(resources.getString(R.string.minute_gap))
                .append(seconds)
                .append(resources.getString(R.string.second_selected_time))
                .toString()
        } else {
            // For example, 3725 seconds gives 1 hour, 125 / 60 = 2 minutes and 5 seconds. Leading
            // zero units are still printed, so 3605 shows 0 minutes.
            val hours = totalSeconds / (60 * 60)
            val minutes = totalSeconds % (60 * 60) / 60
            val seconds = totalSeconds % 60
            stringBuilder = StringBuilder()
                .append(hours)
                .append(resources.getString(R.string.hour_gap))
                .append(minutes)
                .append(resources.getString(R.string.minute_gap))
                .append(seconds)
                .append(resources.getString(R.string.second_selected_time))
                .toString()
        }
        return stringBuilder
    }

    fun fetchCloudRecords(timeStampSecond: Long) {
        Log.i(logTag, "getDateRecordList fetchTimeStampSecond = $timeStampSecond $cloudPresenter")
        // The time stamp is passed on unchanged, so the caller must supply it in the unit the
        // cloud presenter expects.
        cloudPresenter?.onTimedEvent(timeStampSecond, 1, 111111)
    }

    fun fetchLocalRecords(timeStamp: Long) {
        Log.i(logTag, "getDateRecordList fetchTimeStampSecond = $timeStamp $localPresenter")
        // The time stamp is passed on without any unit conversion, the same way as in the cloud
        // fetch.
        localPresenter?.onTimedEvent(timeStamp, 1, 111111)
    }

    fun toTimestampMillis(localSelectedDate: LocalSelectedDate): Long {
        Log.e("LocalSelectedDate", "getTimestamp = <" + localSelectedDate.day + ">#### hour = <" + localSelectedDate.hour + ")>#### min = <" + localSelectedDate.min + ">")

        // The time zone and any field not set below come from the default Calendar instance.
        // Because Calendar is lenient, out-of-range fields roll over, so day 32 moves into the
        // next month.
        val calendar = Calendar.getInstance() // 默认是当前时间
        calendar.set(Calendar.YEAR, localSelectedDate.year)
        calendar.set(Calendar.MONTH, localSelectedDate.month - 1) // 注意月份从0开始计数，需要减1
        calendar.set(Calendar.DAY_OF_MONTH, localSelectedDate.day)
        // Hour 24 stands for the end of that day. The minute field is ignored, and the result is
        // 23:59:59.999 on the same date, not midnight of the next day.
        if (localSelectedDate.hour == 24) {
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            calendar.set(Calendar.MILLISECOND, 999)
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, localSelectedDate.hour)
            calendar.set(Calendar.MINUTE, localSelectedDate.min)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
        }

        return calendar.time.time // 返回毫秒数
    }

    fun getWifiLinkSpeed(context: Context): Int {
        // The service is looked up through the application context, so no Activity reference is
        // kept by the WifiManager.
        val wifiManager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        // WifiInfo reports link speed in megabits per second.
        return wifiInfo.linkSpeed
    }

    fun initPresenterForCloud(
        deviceId: String,
        callback: (ArrayList<CalreRioInfo>, maxEndTime: Long) -> Unit
    ) {
        // Only showRecordsWithTags forwards anything to callback; the other view methods do not
        // invoke it.
        cloudPresenter = SdRecordListCompat( object  : CalreRioView {
            override fun showRecords(list: ArrayList<CalreRioInfo>?) {
            }

            override fun showGroupedRecords(recordListMapWithChannel: Map<Int, List<CalreRioInfo>>) {
                TODO("Not yet implemented")
            }

            override fun showRecordsWithTags(
                list: List<MessageItem<*>>?,
                calreRioInfoList: ArrayList<CalreRioInfo>
            ) {
                Log.i(logTag, "onLoadDeviceRecordSuccess  list = ${list?.size} cri size = ${calreRioInfoList.size}")
                val videoBlocks: MutableList<VideoBlockInfo> = ArrayList()
                for (item in calreRioInfoList) {
                    val videoBlockInfo = VideoBlockInfo()
                    videoBlockInfo.endTime = item.end_time
                    videoBlockInfo.startTime = item.startTime
                    videoBlocks.add(videoBlockInfo)
                }
                // Adjacent or overlapping blocks are merged first. The merged set is then stored
                // globally under localExportKey, so any other code reading that key sees these
                // blocks.
                val mergeCalreRioInfo3 =
                    VideoBlocksManager.mergeCalreRioInfo(videoBlocks)

                VideoBlocksManager.initVideoBlocks(VideoBlocksManager.localExportKey, mergeCalreRioInfo3)
                // Starts at zero, so an empty record list reports 0 as the latest end time.
                var maxEndTime = 0L
                for (item in mergeCalreRioInfo3) {
                    maxEndTime = max(item.endTime, maxEndTime)
                }

                // The callback gets the original, unmerged record list, while maxEndTime comes
                // from the merged blocks.
                callback(calreRioInfoList, maxEndTime)
            }

            override fun showMergedRecords(
                list: ArrayList<CalreRioInfo>?,
                mergedList: ArrayList<CalreRioInfo>?
            ) {
            }

            override fun showError(e: Throwable?) {
            }

            override fun showToast(message: String?) {
            }

            override fun showEmptyView() {
            }

            override fun hideLoading() {
            }

            override fun onPageChanged(pageIndex: Int) {
            }
        }, deviceId, 0)
    }

    fun initPresenterForDual(
        deviceId: String,
        callback: (recordListWithChannel: Map<Int, List<CalreRioInfo>>) -> Unit
    ) {
        Log.i(logTag, "initPresenterForDual device = $deviceId")
        // Replaces any local presenter set earlier. Grouped results reach callback only through
        // showGroupedRecords.
        localPresenter = CalreRioListPresenter(object :CalreRioView{
            override fun showRecords(list: ArrayList<CalreRioInfo>?) {
            }

            override fun showGroupedRecords(recordListMapWithChannel: Map<Int, List<CalreRioInfo>>) {
                recordListMapWithChannel.entries.forEach { (channel, records) ->
                    Log.i(logTag, "onLoadDeviceRecordSuccess $channel")
                    records.forEach {
                        Log.i(logTag, "onLoadDeviceRecordSuccess info = $it")
                    }
                }
                // After logging each channel and its records, the map is handed to callback
                // unchanged, still keyed by channel.
                callback(recordListMapWithChannel)
            }

            override fun showRecordsWithTags(
                list: List<MessageItem<*>>?,
                calreRioInfoList: ArrayList<CalreRioInfo>
            ) {
            }

            override fun showMergedRecords(
                list: ArrayList<CalreRioInfo>?,
                mergedList: ArrayList<CalreRioInfo>?
            ) {
            }

            override fun showError(e: Throwable?) {
            }

            override fun showToast(message: String?) {
            }

            override fun showEmptyView() {
            }

            override fun hideLoading() {
            }

            override fun onPageChanged(pageIndex: Int) {
            }
        }, deviceId, 0)
    }

    fun postDefaultState() {
        // Replaces the current view state with ViewAction(1, null), which observers receive as the
        // reset state.
        stateLiveData.value = ViewAction(1, null)
    }

    companion object {
        const val DATE_QUERY_MODE = 1
    }
}
