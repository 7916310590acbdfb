/*
 * Lets the user pick one day, a start and end time on it, and a channel for exporting local
 * recordings. It then asks for the size of the recordings in that window and shows the size, an
 * estimated transfer time and whether export may go ahead. Choices live in startDate and endDate
 * and in the activity-scoped LocalRecordExportViewModel, which other screens of the same activity
 * share; the fragment-scoped LocalRecordSelectedTimeViewModel turns dates into timestamps and runs
 * the size query. Each date, time or channel change ends in refreshSizeEstimate, and results flow
 * back through updateExportSize, which sets the shared selection state.
 */
package com.garviza.common.fragment.localrecord

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.garviza.common.R
import com.garviza.common.base.BaseFragment
import com.garviza.common.bean.LocalSelectedDate
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.common.dialog.WheelTimePickerTodayDialog
import com.garviza.common.fungroup.localexport.LocalRecordExportViewModel
import com.garviza.common.fungroup.localexport.LocalRecordSelectedTimeViewModel
import com.garviza.common.fungroup.localexport.SelectionState
import com.garviza.common.helper.APNGDrawableLifecycle
import com.garviza.common.task.local.LocalRecordExportManager
import com.garviza.common.util.PopupWindowUtil
import com.garviza.foundation.logger.Log
import com.garviza.ui.CalendarDialog
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.RecPeriodPresenter
import com.lanlevio.adapter.lemon.StorageUtils
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.device.callback.RecPeriodView
import com.velravik.sdk.utils.device.ProductFeature
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import java.util.Calendar

/**
 * Registers itself as the RecPeriodView of RecPeriodPresenter, so the days that have recordings
 * arrive through onGetPecPeriod.
 */
class LocalRecordSelectedTimeFragment : BaseFragment(), RecPeriodView {

    companion object {
        /**
         * Sums the reported sizes and shows the total formatted: for example, [1024, 2048] gives
         * 3072 bytes. It runs on the UI thread, posted from queryLocalRecordSize. Although it sits
         * in the companion and receives the fragment as a parameter, it can still reach the
         * fragment's private fields.
         */
        private fun updateExportSize(
            sizeList: List<Number>,
            fragment: LocalRecordSelectedTimeFragment,
            localRecordSizeText: TextView,
            exportEstimateText: TextView
        ) {
            var total = 0L
            for (size in sizeList) {
                total += size.toLong()
            }
            Log.i(
                fragment.TAG,
                "get local size success size = $total"
            )
            localRecordSizeText.text = StorageUtils.formatBytes(total)
            // A total of zero or less means there is no recording in the window. The state becomes
            // CancelledState and a toast is shown, and the earlier sizeList and totalSize in the
            // shared view model are left as they were.
            if (total <= 0) {
                // 空
                fragment.mLocalRecordExportViewModel.state.setValue(SelectionState.CancelledState)
                ToastHelper.showShortWithContext(
                    fragment.requireContext(),
                    fragment.getString(R.string.export_error_no_record_tips)
                )
                return
            }
            // The list is replaced, not appended to, so it holds only the latest query's sizes.
            // totalSize is set before isExceedingLimit is read below.
            fragment.mLocalRecordExportViewModel.sizeList.clear()
            fragment.mLocalRecordExportViewModel.sizeList.addAll(sizeList)
            fragment.mLocalRecordExportViewModel.totalSize = total
            // Over the limit, the size row gets a help icon whose tap opens the size tip popup;
            // otherwise the help view is hidden.
            if (fragment.mLocalRecordExportViewModel.isExceedingLimit) {
                fragment.nsVideoSize.setGuideHelpImage(R.drawable.ic_public_detail) {
                    showVideoSizeTips(
                        fragment,
                        it
                    )
                }
            } else {
                fragment.nsVideoSize.guideHelpView.visibility = View.GONE
            }
            Log.e(
                fragment.TAG,
                "getLocalRecordSize:checkExportSizeIfThan2GGreater = <${fragment.mLocalRecordExportViewModel.isExceedingLimit}>"
            )
            // The estimate text is derived from the total bytes and the current Wi-Fi link speed.
            val wifiSpeed = fragment.mViewMode.getWifiLinkSpeed(fragment.requireContext())
            val offsetText =
                fragment.mViewMode.formatOffsetText(total, wifiSpeed)
            exportEstimateText.text = offsetText

            // The final state follows checkCanExport(true): IdleState when it allows export,
            // CancelledState when it does not.
            if (!fragment.mLocalRecordExportViewModel.checkCanExport(true)) {
                fragment.mLocalRecordExportViewModel.state.setValue(SelectionState.CancelledState)
            } else {
                fragment.mLocalRecordExportViewModel.state.setValue(SelectionState.IdleState)
            }
        }

        /**
         * Anchors the size tip popup to the size row's help view, with the BOTTOM_CENTER arrow and
         * zero offsets.
         */
        private fun showVideoSizeTips(fragment: LocalRecordSelectedTimeFragment, view: View) {
            PopupWindowUtil.showPopupWindowNoOffset(
                fragment.requireContext(),
                fragment.nsVideoSize.guideHelpView,
                PopupWindowUtil.PopArrow.BOTTOM_CENTER,
                0,
                0,
                R.string.export_select_size_tips,
                null
            )
        }

        /**
         * Stores the queried start and end timestamps in the shared view model. It is called from
         * the LocalRecordExportManager callback in queryLocalRecordSize.
         */
        private fun updateExportCount(
            startTimeTamp: Long,
            endTimeTamp: Long,
            recordsList: List<Number>,
            fragment: LocalRecordSelectedTimeFragment
        ) {
            fragment.mLocalRecordExportViewModel.setTimeRange(startTimeTamp, endTimeTamp)
        }
    }


    /**
     * Scoped to this fragment; it converts selected dates to millisecond timestamps and runs the
     * size query.
     */
    private lateinit var mViewMode: LocalRecordSelectedTimeViewModel
    /**
     * Scoped to the activity, so the channel, sizes, total and state are shared with anything else
     * in that activity that uses this view model.
     */
    private lateinit var mLocalRecordExportViewModel: LocalRecordExportViewModel

    /**
     * Non-null only while a calendar is alive; its dismiss listener sets it back to null, so the
     * next tap builds a fresh dialog.
     */
    private var calendarDialog: CalendarDialog? = null
    private lateinit var mNewAPNGDrawable: APNGDrawable     // app内loading动画
    private lateinit var popupWindow: PopupWindow

    private lateinit var nsExporeDate: NormalSettingItem
    private lateinit var nsExporeStartTime: NormalSettingItem
    private lateinit var nsExporeEndTime: NormalSettingItem
    private lateinit var nsExporeChannel: NormalSettingItem
    private lateinit var nsVideoSize: NormalSettingItem
    private lateinit var nsVideoTime: NormalSettingItem
    private lateinit var nsPhoneSize: NormalSettingItem

    // 有录像的日期
    private var recordList: List<String>? = null

    /**
     * Created in onViewCreated only when the product supports fetching record periods.
     */
    private var recPeriodRequest: RecPeriodPresenter? = null

    // 最近（150天）录像的天数，用于判断从哪天开始读取录像信息
    private val recordDayCount: Int = 150

    /**
     * Held as year-month-day without zero padding, and compared as text in resetIfToday.
     */
    private lateinit var todayDate: String

    /**
     * Built on the first tap, when the initial selection is read from the shared channel; later
     * opens reuse the same dialog. Only confirming changes anything: it stores the index as the
     * channel, updates the row text and re-queries the size.
     */
    private val channelDialog: RadioSettingDialog by lazy {
        val dialog =
            RadioSettingDialog(
                requireContext()
            )
        dialog.withItems(
            listOf(
                getString(R.string.select_channel_0),
                getString(R.string.select_channel_1),
                getString(R.string.select_channel_2)
            )
        )
        dialog.withInitialSelection(
            mLocalRecordExportViewModel.channel
        )
        dialog.withEnsureOption(true)
        dialog.withTitleText(R.string.channel_select)
        dialog.withListener(object : RadioSettingDialog.OnItemSelectListener {
            override fun onItemSelected(text: String?, index: Int) {}
            override fun onItemConfirmed(text: String?, index: Int) {
                mLocalRecordExportViewModel.channel = index
                Log.i(
                    TAG,
                    "onEnsure item $text channel = $index"
                )
                nsExporeChannel.setStatusText(
                    getChannelTextRes()
                )
                refreshSizeEstimate()
            }

            override fun onDismiss() {}
        })
        dialog
    }

    /**
     * Maps channel 0, 1 or 2 to its label; any other value yields 0.
     */
    private fun getChannelTextRes(): Int = when (mLocalRecordExportViewModel.channel) {
        0 -> R.string.select_channel_0
        1 -> R.string.select_channel_1
        2 -> R.string.select_channel_2
        else -> 0
    }

    // 选择的开始日期、时间; 结束日期、时间
    val startDate = LocalSelectedDate()
    val endDate = LocalSelectedDate()


    /**
     * Fills the date row with today and sets the default start and end times. The time rows' text
     * stays empty, so no size query runs until the user has picked both times.
     */
    private fun initTodayDate() {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val min = calendar[Calendar.MINUTE]
        todayDate = "$year-$month-$day"
        nsExporeDate.statusTextView.text = todayDate

        //如果是当天，那时间就为当前的前3分钟
        setTodayTime(year, month, day, min, hour)
    }

    /**
     * Called after the end time is picked, and it acts only when a start time is already shown. If
     * the start is not before the end, it shows a toast, clears the start row and resets startDate
     * to 00:00. The cleared row then blocks refreshSizeEstimate until a new start is picked.
     */
    private fun checkStartTime(hour: Int, minute: Int) {
        val startTime = nsExporeStartTime.statusTextView.text
        if (startTime.isNotEmpty()) {
            val startTimetamp = mViewMode.toTimestampMillis(startDate)
            val endTimetamp = mViewMode.toTimestampMillis(endDate)
            Log.e(
                TAG,
                "setEndTime2Check startTime= <$startTimetamp> #### endTimetamp = <$endTimetamp>"
            )
            if (startTimetamp >= endTimetamp) {
                ToastHelper.showShortWithContext(
                    requireContext(),
                    getString(R.string.export_selected_error_tips)
                )
                nsExporeStartTime.statusTextView.text = ""
                startDate.setTime(0, 0)
            }
        }
    }

    /**
     * Mirror of checkStartTime, called after the start time is picked. It clears the end row and
     * resets endDate to 00:00 when the start is not before the end.
     */
    private fun checkEndTime(hour: Int, minute: Int) {
        val endTime = nsExporeEndTime.statusTextView.text
        if (endTime.isNotEmpty()) {
            val startTimetamp = mViewMode.toTimestampMillis(startDate)
            val endTimetamp = mViewMode.toTimestampMillis(endDate)
            Log.e(
                TAG,
                "setStartTime2Check:startTimetamp = <$startTimetamp> #### endTime = <$endTimetamp>"
            )
            if (startTimetamp >= endTimetamp) {
                ToastHelper.showShortWithContext(
                    requireContext(),
                    getString(R.string.export_selected_error_tips)
                )
                nsExporeEndTime.statusTextView.text = ""
                endDate.setTime(0, 0)
            }
        }
    }

    /**
     * Sets both dates to the given day and places the times just before now: the start three
     * minutes back, the end two minutes back, borrowing from the previous hour when the minute is
     * too small. For example, at 14:07 the start is 14:04 and the end 14:05; at 14:01 the start is
     * 13:58 and the end 13:59.
     */
    private fun setTodayTime(y: Int, M: Int, d: Int, min: Int, hour: Int) {
        Log.e(
            TAG,
            "setTodayTime:y = <$todayDate> #### hour = <$hour> #### min = <$min>"
        )
        startDate.setDate(y, M, d)
        // Before 00:03 there is no earlier hour to borrow from, so the start is pinned to 00:00.
        if (min < 3) {
            if (hour == 0) {
                startDate.setTime(0, 0)
            } else {
                startDate.setTime(hour - 1, 60 + min - 3)
            }
        } else {
            startDate.setTime(hour, min - 3)
        }

        endDate.setDate(y, M, d)
        // The second test covers 00:02, where subtracting two would give 00:00, equal to the
        // start. The end is pinned to 00:01 so it stays one minute after the start.
        if (min < 2 || (hour == 0 && min < 3)) {
            if (hour == 0) {
                endDate.setTime(0, 1)
            } else {
                endDate.setTime(hour - 1, 60 + min - 2)
            }
        } else {
            endDate.setTime(hour, min - 2)
        }
    }

    /**
     * Only the first call in a dialog's life wires the listener, so the captured views and dates
     * come from that call.
     */
    private fun showCalendar(
        dateView: TextView,
        selectedStart: LocalSelectedDate,
        selectedEnd: LocalSelectedDate
    ) {
        if (calendarDialog == null) {
            calendarDialog = CalendarDialog(requireActivity())
            calendarDialog?.setRecordList(recordList)?.setDateSelectListener { y, m, d ->
                Log.e(
                    TAG,
                    "onDateSelect:y = <$y> #### m = <$m> #### d = <$d>"
                )
                // Both start and end take the chosen day, so a selection never spans more than one
                // day. resetIfToday may then pull the times back before now, and the size is
                // queried again.
                dateView.text = "$y-$m-$d"
                dateView.visibility = View.VISIBLE
                selectedStart.setDate(y, m, d)
                selectedEnd.setDate(y, m, d)
                resetIfToday()
                refreshSizeEstimate()
            }?.setOnDismissListener { dialog: DialogInterface? ->
                Log.d(
                    TAG,
                    "mDialogSDCard onDismiss"
                )
                calendarDialog = null
            }
        }
        // When startDate.year is 0, the calendar opens on today instead.
        if (selectedStart.year != 0) {
            calendarDialog?.setSelectDay(
                selectedStart.year,
                selectedStart.month,
                selectedStart.day
            )
        } else {
            val calendar = Calendar.getInstance()
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            calendarDialog?.setSelectDay(year, month, day)
        }
        calendarDialog?.show()
    }

    /**
     * Builds a new picker on each call. It always passes startDate's time as the start reference,
     * and the date row text goes to the wheel whichever row is being edited.
     */
    private fun showTimePicker(
        @StringRes titleStringId: Int,
        timeShow: TextView,
        chooseTime: LocalSelectedDate,
        isStartTime: Boolean
    ) {
        val timeChooseDialog: WheelTimePickerTodayDialog =
            WheelTimePickerTodayDialog.create(requireActivity())
                .withTitleText(titleStringId)
                .isStartTime(isStartTime)
                .withStartTime(startDate.hour, startDate.min)
                .withInitialTime(chooseTime.hour, chooseTime.min)
                .upDateWheel(nsExporeDate.statusTextView.text.toString())
                .withListener(object :
                    WheelTimePickerTodayDialog.TimeEnsureListener {
                    override fun onDismiss() {}
                    @SuppressLint("SetTextI18n")
                    override fun onEnsure(hour: Int, minute: Int) {
                        Log.e(
                            TAG,
                            "onEnsure hour= <$hour> #### minute = <$minute>"
                        )
                        // Hour and minute are shown as two digits each, so 9 and 5 become 09:05.
                        timeShow.text =
                            String.format("%02d", hour) + ":" + String.format("%02d", minute)
                        chooseTime.setTime(hour, minute)
                        // The other row is checked against the new value, so an invalid pair
                        // clears the row that was not just edited.
                        if (isStartTime) {
                            checkEndTime(hour, minute)
                        } else {
                            checkStartTime(hour, minute)
                        }
                        refreshSizeEstimate()
                    }
                })
        timeChooseDialog.setCanceledOnTouchOutside(false)
        timeChooseDialog.show()
    }

    /**
     * Recomputes today's date. When the selected day is today and either time is now or later, it
     * restores the default times and clears both time rows. For example, at 10:30 a start of 10:40
     * or an end of 10:30 clears both rows.
     */
    private fun resetIfToday() {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val min = calendar[Calendar.MINUTE]
        todayDate = "$year-$month-$day"
        val startDateStr = "${startDate.year}-${startDate.month}-${startDate.day}"
        // Both strings use unpadded month and day, so equal dates produce equal text.
        if (TextUtils.equals(startDateStr, todayDate)) {
            // 判断所选时间是否不早于当前时间
            var needReset = startDate.hour > hour || endDate.hour > hour
            if (startDate.hour == hour && startDate.min >= min) {
                needReset = true
            }
            if (endDate.hour > hour || (endDate.hour == hour && endDate.min >= min)) {
                needReset = true
            }
            Log.e(
                TAG,
                "checkIfNeedResetToday:needReset = <$needReset> "
            )
            if (needReset) {
                setTodayTime(year, month, day, min, hour)
                nsExporeStartTime.statusTextView.text = ""
                nsExporeEndTime.statusTextView.text = ""
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_local_record_selected_time, container, false)
    }

    /**
     * The list may arrive before or after the calendar opens, so it is kept for dialogs created
     * later and also pushed into one that is already open.
     */
    override fun onGetPecPeriod(pecPeriods: List<String>?, isForNas: Boolean) {
        recordList = pecPeriods
        calendarDialog?.setRecordList(pecPeriods)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models and the views are set here, and this must happen before any click
        // handler, dialog or query touches them.
        mViewMode =
            ViewModelProvider(this)[LocalRecordSelectedTimeViewModel::class.java]
        mLocalRecordExportViewModel =
            ViewModelProvider(requireActivity())[LocalRecordExportViewModel::class.java]

        mNewAPNGDrawable = APNGDrawableLifecycle(
            viewLifecycleOwner,
            AssetStreamLoader(requireContext(), "loading48.png")
        )

        nsExporeDate = view.findViewById(R.id.ns_export_date)
        nsExporeStartTime = view.findViewById(R.id.ns_export_start_time)
        nsExporeEndTime = view.findViewById(R.id.ns_export_end_time)
        nsExporeChannel = view.findViewById(R.id.item_channel_select)

        nsExporeDate.setOnClickListener {
            showCalendar(
                nsExporeDate.statusTextView,
                startDate,
                endDate
            )
        }
        nsExporeChannel.setOnClickListener {
            channelDialog.show()
        }

        nsExporeStartTime.setOnClickListener {
            showTimePicker(
                R.string.start_time,
                nsExporeStartTime.statusTextView,
                startDate,
                true
            )
        }
        nsExporeEndTime.setOnClickListener {
            showTimePicker(
                R.string.end_time,
                nsExporeEndTime.statusTextView,
                endDate,
                false
            )
        }
        nsVideoSize = view.findViewById(R.id.nsVideoSize)
        nsVideoTime = view.findViewById(R.id.nsVideoTime)
        nsPhoneSize = view.findViewById(R.id.nsPhoneSize)

        nsVideoTime.setGuideHelp {
            PopupWindowUtil.showPopupWindowNoOffset(
                requireContext(),
                nsVideoTime.guideHelpView,
                PopupWindowUtil.PopArrow.BOTTOM_CENTER,
                0,
                0,
                R.string.export_select_time_tips,
                null
            )
        }
        nsPhoneSize.statusTextView.text = StorageUtils.availableExternalSpaceText
        // Must follow the findViewById calls, because it writes into the date row.
        initTodayDate()

        if (ProductFeature.get().isSupportGetRecPeriod) {
            val viewModel = mLocalRecordExportViewModel
            recPeriodRequest =
                RecPeriodPresenter(viewModel.lastError, this)

            // In seconds, not milliseconds: now minus 149 days, which is 149 × 86400 = 12873600
            // seconds back, so the 150-day window includes today.
            val startTime =
                System.currentTimeMillis() / 1000 - (recordDayCount - 1).toLong() * 24 * 60 * 60
            Log.i(
                TAG,
                "getRecordDays()  支持拉起本地录像日期列表 getRecordDays() startTime =$startTime"
            )
            // The start is narrowed to Int seconds for the presenter; the result comes back
            // through onGetPecPeriod.
            recPeriodRequest!!.getRecPeriod(
                startTime.toInt(),
                recordDayCount,
                1
            )
        }
    }

    /**
     * This is the gate for every re-query: all three rows must show text, so a cleared time row
     * stops the query.
     */
    private fun refreshSizeEstimate() {
        if (nsExporeDate.statusTextView.text.isNotEmpty() &&
            nsExporeStartTime.statusTextView.text.isNotEmpty() &&
            nsExporeEndTime.statusTextView.text.isNotEmpty()
        ) {
            queryLocalRecordSize(
                nsVideoSize.statusTextView,
                nsVideoTime.statusTextView
            )
        }
    }

    // 获取录像信息，并将startTime、endTime存入mLocalRecordExportViewModel
    @SuppressLint("SetTextI18n")
    private fun queryLocalRecordSize(
        localRecordSizeText: TextView,
        exportEstimateText: TextView
    ) {
        Log.e(
            TAG,
            "onViewCreated:mLocalRecordExportViewModel.lastError = <${mLocalRecordExportViewModel.lastError}>"
        )
        // Old figures are cleared first, so a rejected or empty-handed query leaves both rows
        // blank.
        exportEstimateText.text = ""
        localRecordSizeText.text = ""

        val startTimetamp = mViewMode.toTimestampMillis(startDate)
        val endTimetamp = mViewMode.toTimestampMillis(endDate)

        Log.e(
            TAG,
            "getLocalRecordSize:startTime = <$startTimetamp> #### endTime = <$endTimetamp>"
        )

        // A start at or after the end aborts with a toast before any query is made.
        if (startTimetamp >= endTimetamp) {
            ToastHelper.showShortWithContext(
                requireContext(),
                getString(R.string.export_selected_error_tips)
            )
            return
        }
        // When lastError is null, nothing is queried; otherwise its value is passed as the device
        // id of the size query.
        mLocalRecordExportViewModel.lastError?.let { deviceId ->
            val channel = mLocalRecordExportViewModel.channel
            mViewMode.exportSelectedRecords(
                viewLifecycleOwner,
                deviceId,
                startTimetamp,
                endTimetamp,
                channel
            ) { sizeList ->
                requireActivity().runOnUiThread {
                    updateExportSize(
                        sizeList,
                        this,
                        localRecordSizeText,
                        exportEstimateText
                    )
                }
            }

            // Separately, the manager's callback stores the same time range in the shared view
            // model through updateExportCount.
            LocalRecordExportManager.get().launch { recordsList: List<Number> ->
                updateExportCount(
                    startTimetamp,
                    endTimetamp,
                    recordsList,
                    this
                )
            }

        }

    }
}
