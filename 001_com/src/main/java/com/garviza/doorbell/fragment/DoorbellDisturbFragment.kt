/*
 * Shows the doorbell do-not-disturb settings screen with a main switch and rows for start time,
 * end time and repeat days. Outside code drives what is shown by calling showLoadingState,
 * showFailedState or bindConfig, and bindConfig also caches the times and weekday flags that the
 * dialogs later start from. User actions go only to the optional presenter, and the rows change
 * only on the next bindConfig call. These state methods use the binding set in onCreateView, so
 * they must run after the view is created.
 */
package com.garviza.doorbell.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import com.garviza.common.base.BaseFragment
import com.garviza.common.dialog.MultiSelectDialog
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.common.dialog.WheelTimePickerDialog
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.FragmentDoorbellDisturbBinding
import com.garviza.oasis.android.vm.BellDoNotDisturbConfig
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.DisturbSettingCallback as DoorbellDisturbPresenter

/**
 * 门铃免打扰Fragment
 * 功能：
 * - 免打扰开关控制
 * - 重复模式选择：工作日/周末/每天/自定义
 * - 时间范围选择：开始时间和结束时间
 */
class DoorbellDisturbFragment : BaseFragment() {

    private lateinit var binding: FragmentDoorbellDisturbBinding
    var presenter: DoorbellDisturbPresenter? = null
    private var repeatDialog: RadioSettingDialog? = null
    private var daysDialog: MultiSelectDialog? = null

    /**
     * Keyed by the R.string.start_time and R.string.end_time ids, so showTimePicker can use one id
     * as both lookup key and dialog title.
     */
    private val timeValues = mutableMapOf<Int, String>()
    /**
     * Seven 0/1 flags in Monday-first order, the same layout describeRepeatDays and showDaysDialog
     * index into.
     */
    private var repeatDays = emptyList<Int>()

    fun showLoadingState() {
        binding.switchableItem.setState(SwitchableSettingItem.State.LOADING)
        // Time rows stay hidden until bindConfig shows them with real values.
        binding.timeSelectorLayout.visibility = View.GONE
    }

    fun showFailedState() {
        binding.switchableItem.setState(SwitchableSettingItem.State.FAILED)
        binding.timeSelectorLayout.visibility = View.GONE
    }

    fun bindConfig(config: BellDoNotDisturbConfig) {
        timeValues[R.string.start_time] = config.startTime
        timeValues[R.string.end_time] = config.endTime
        // Copied into a local list so later dialogs read the last bound flags.
        repeatDays = config.repeatDays.toMutableList()

        binding.switchableItem.setSwitchAndMarkLoaded(config.mainSwitch)
        binding.timeSelectorLayout.visibility = View.VISIBLE
        // The time and repeat rows can only be used while the main switch is on.
        binding.startTimeItem.setActionable(config.mainSwitch)
        binding.endTimeItem.setActionable(config.mainSwitch)
        binding.repeatItem.setActionable(config.mainSwitch)
        binding.startTimeItem.setStatusText(config.startTime)
        // The end row shows the end time with a next-day prefix when needed, while the start row
        // shows the stored string as it is.
        binding.endTimeItem.setStatusText(
            formatTimeRange(
                startTime = config.startTime,
                endTime = config.endTime
            )
        )
        binding.repeatItem.setStatusText(describeRepeatDays(config.repeatDays))
    }

    /**
     * Returns a preset label for exact workday, weekend or everyday patterns; otherwise joins the
     * names of flagged days. For example, [1,0,1,0,0,0,0] gives the Monday and Wednesday names
     * separated by a comma.
     */
    private fun describeRepeatDays(days: List<Int>): String {
        return when {
            days == listOf(1, 1, 1, 1, 1, 0, 0) -> getString(R.string.workday)
            days == listOf(0, 0, 0, 0, 0, 1, 1) -> getString(R.string.weekend)
            days == listOf(1, 1, 1, 1, 1, 1, 1) -> getString(R.string.everyday)
            else -> {
                val names = listOf(
                    getString(R.string.calendar_monday),
                    getString(R.string.calendar_tuesday),
                    getString(R.string.calendar_wednesday),
                    getString(R.string.calendar_thursday),
                    getString(R.string.calendar_friday),
                    getString(R.string.calendar_saturday),
                    getString(R.string.calendar_sunday)
                )
                // Position in the list picks the day name, so index 0 is Monday.
                days.mapIndexedNotNull { index, flag ->
                    if (flag == 1) names[index] else null
                }.joinToString(",")
            }
        }
    }

    private fun formatTimeRange(startTime: String, endTime: String): String {
        val startTimestamp = DateDiffUtil.parse(startTime, "HH:mm")
        val startHour = DateDiffUtil.hourOf(startTimestamp)
        val startMinute = DateDiffUtil.minuteOf(startTimestamp)

        val endTimestamp = DateDiffUtil.parse(endTime, "HH:mm")
        val endHour = DateDiffUtil.hourOf(endTimestamp)
        val endMinute = DateDiffUtil.minuteOf(endTimestamp)

        // Pads single digits by hand, so hour 7 and minute 5 become "07:05".
        val endTimeText = "${if (endHour > 9) endHour.toString() else "0$endHour"}:${if (endMinute > 9) endMinute.toString() else "0$endMinute"}"
        // An end at or before the start counts as the next day. For example, 22:00 to 07:30 has
        // endHour 7 < 22 and gets the prefix, and 08:00 to 08:00 gets it too because the minutes
        // are equal.
        return if (endHour < startHour || (endHour == startHour && endMinute <= startMinute)) {
            getString(R.string.next_day_with_braces) + endTimeText
        } else {
            endTimeText
        }
    }

    private fun bindListeners() {
        // Only forwards the toggle; the rows' actionable state updates when bindConfig runs again.
        binding.switchableItem.setOnSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _, isChecked ->
            presenter?.onMainSwitchChanged(isChecked)
        })
        binding.switchableItem.setOnReloadClickListener(
            View.OnClickListener {
                presenter?.onRetry()
            }
        )
        binding.startTimeItem.setOnClickListener {
            showTimePicker(R.string.start_time)
        }
        binding.endTimeItem.setOnClickListener {
            showTimePicker(R.string.end_time)
        }
        binding.repeatItem.setOnClickListener {
            showRepeatDialog()
        }
    }

    private fun setupLabels() {
        // The fallback applies only when no arguments Bundle is set; newInstance always stores the
        // key.
        val switchNameResId = arguments?.getInt(SWITCH_NAME_RES_KEY) ?: R.string.dont_disturb_mode
        binding.switchableItem.setText(switchNameResId)
        binding.startTimeItem.setText(R.string.start_time)
        binding.endTimeItem.setText(R.string.end_time)
        binding.repeatItem.setText(R.string.repeat)
    }

    private fun showRepeatDialog() {
        // Closes a dialog from an earlier tap so two repeat dialogs are never open at once.
        repeatDialog?.takeIf { it.isShowing }?.dismiss()

        val repeatOptions = mutableListOf(
            getString(R.string.workday),
            getString(R.string.weekend),
            getString(R.string.everyday),
            getString(R.string.custom)
        )

        val repeatDescription = describeRepeatDays(repeatDays)
        // Matches by label text. A custom pattern yields a day list that is not among the options,
        // so indexOf returns -1 and the "custom" entry (3) is preselected.
        val selectedIndex = repeatOptions.indexOf(repeatDescription)

        repeatDialog = RadioSettingDialog.create(requireActivity())
            .withItems(repeatOptions)
            .withInitialSelection(if (selectedIndex == -1) 3 else selectedIndex)
            .withTitleText(R.string.repeat)
            .withEnsureOption(true)
            .withListener(object : RadioSettingDialog.OnItemSelectListener {
                override fun onItemSelected(item: String, position: Int) {}
                override fun onDismiss() {}
                override fun onItemConfirmed(item: String, position: Int) {
                    when (position) {
                        0 -> presenter?.onRepeatDaysChanged(listOf(1, 1, 1, 1, 1, 0, 0)) // 工作日
                        1 -> presenter?.onRepeatDaysChanged(listOf(0, 0, 0, 0, 0, 1, 1)) // 周末
                        2 -> presenter?.onRepeatDaysChanged(listOf(1, 1, 1, 1, 1, 1, 1)) // 每天
                        // Custom opens a second dialog instead of sending flags now.
                        3 -> showDaysDialog() // 自定义
                    }
                }
            })

        repeatDialog?.show()
    }

    private fun showDaysDialog() {
        daysDialog?.takeIf { it.isShowing }?.dismiss()

        val dayNames = mutableListOf(
            getString(R.string.monday),
            getString(R.string.tuesday),
            getString(R.string.wednesday),
            getString(R.string.thursday),
            getString(R.string.friday),
            getString(R.string.saturday),
            getString(R.string.sunday)
        )

        // Insertion order keeps the days Monday-first so positions line up with repeatDays.
        val selectedDays = LinkedHashMap<String, Boolean>()
        for (index in dayNames.indices) {
            // Expects repeatDays to hold one flag per weekday, as bindConfig supplies.
            selectedDays[dayNames[index]] = repeatDays[index] == 1
        }

        daysDialog = MultiSelectDialog.create(requireActivity())
            .withItems(selectedDays)
            .withMinSelection(1)
            .withTitleText(R.string.custom)
            .withListener(object : MultiSelectDialog.MultiSelectListener {
                override fun onDismiss() {}
                override fun onSelectionConfirmed(itemSelectionMap: Map<String, Boolean>) {
                    val days = IntArray(7)
                    // Reads the confirmed values by position, so it relies on the returned map
                    // keeping the Monday-first order it was given.
                    for ((index, selected) in itemSelectionMap.values.withIndex()) {
                        days[index] = if (selected) 1 else 0
                    }
                    presenter?.onRepeatDaysChanged(days.toList())
                }
            })

        daysDialog?.show()
    }

    private fun showTimePicker(timeType: Int) {
        // Before any bindConfig call, the picker starts at 00:00.
        val timeString = timeValues[timeType] ?: "00:00"
        val timestamp = DateDiffUtil.parse(timeString, "HH:mm")
        val hour = DateDiffUtil.hourOf(timestamp)
        val minute = DateDiffUtil.minuteOf(timestamp)

        WheelTimePickerDialog.create(requireActivity())
            .withTitleText(timeType)
            .withInitialTime(hour, minute)
            .withListener(object : WheelTimePickerDialog.OnTimeSelectedListener {
                override fun onDismiss() {}
                override fun onTimeSelected(hour: Int, minute: Int) {
                    // Formats to zero-padded HH:mm to match the format parsed above; for example,
                    // 9 and 5 become "09:05".
                    val hourStr = if (hour > 9) hour.toString() else "0$hour"
                    val minuteStr = if (minute > 9) minute.toString() else "0$minute"
                    // timeType tells the presenter which of the two times changed.
                    presenter?.onTimeChanged(timeType, "$hourStr:$minuteStr")
                }
            })
            .show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_doorbell_disturb, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLabels()
        bindListeners()
    }

    companion object {
        const val SWITCH_NAME_RES_KEY = "switch_name_res"

        /**
         * Builds the fragment with the string resource to use as the main switch label, read later
         * by setupLabels.
         */
        fun newInstance(switchNameRes: Int): DoorbellDisturbFragment {
            return DoorbellDisturbFragment().apply {
                arguments = Bundle().apply {
                    putInt(SWITCH_NAME_RES_KEY, switchNameRes)
                }
            }
        }
    }
}
