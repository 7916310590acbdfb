/*
 * Shows a sleep plan as a switch row plus a collapsible detail section with repeat, start-time and
 * end-time rows, and edits the held SleepPlanBean through dialogs. The host passes in the plan and
 * its enabled state with bindPlan, and sets occupiedDays and a listener. Each dialog callback
 * changes the plan, then notifyPlanChanged redraws the status texts and reports the plan. Turning
 * the switch on is refused while any selected day is also occupied, and the detail section follows
 * the switch state.
 */
package com.garviza.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.garviza.common.R
import com.garviza.common.bean.SleepPlanBean
import com.garviza.common.databinding.LayoutWidgetSleepPlanGroupViewBinding
import com.garviza.common.dialog.SleepPlanRepeatCustomDialog
import com.garviza.common.dialog.SleepSelectRepeatDialog
import com.garviza.common.dialog.WheelTimePickerDialog
import com.lanlevio.adapter.lemon.ToastHelper

class SleepPlanV2GroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        private const val DAYS_IN_WEEK = 7
        /**
         * Labels are indexed by day position 0..6, Monday first. daySwitches and occupiedDays are
         * read with the same index, so all three orders must match.
         */
        private val WEEK_DAY_LABELS = intArrayOf(
            R.string.brief_mon, R.string.brief_tue, R.string.brief_wed,
            R.string.brief_thu, R.string.brief_fri, R.string.brief_sat,
            R.string.brief_sun
        )
    }

    interface OnSleepPlanChangedListener {
        fun onPlanChanged(plan: SleepPlanBean)
        fun onEnabledChanged(enabled: Boolean)
        fun onSettingClicked()
    }

    private var binding: LayoutWidgetSleepPlanGroupViewBinding
    private var plan: SleepPlanBean = SleepPlanBean()
    private var listener: OnSleepPlanChangedListener? = null
    /**
     * Days the host marks as taken, seven entries with Monday at index 0. A replacement array
     * shorter than seven makes the conflict scans throw. These days block enabling and are passed
     * to both repeat dialogs as disabled days.
     */
    var occupiedDays = BooleanArray(DAYS_IN_WEEK)

    init {
        orientation = VERTICAL
        binding = LayoutWidgetSleepPlanGroupViewBinding.inflate(
            LayoutInflater.from(context), this
        )

        binding.root.setBackgroundResource(R.drawable.bg_item_rectangle_single)
        setDetailVisible(false)

        binding.sleepPlanSwitchItem.setEventListener(object : SwitchableSettingItem.SettingItemListener {
            override fun onClicked(item: SwitchableSettingItem) {
                listener?.onSettingClicked()
            }

            override fun onCheckChanged(item: SwitchableSettingItem, isChecked: Boolean) {
                // On a conflict the switch is forced back off and the detail section hidden, and
                // onEnabledChanged is not called, so the host never sees the rejected attempt.
                if (isChecked && hasConflictingDay()) {
                    ToastHelper.showShortWithContext(context, buildOccupiedDaysMessage())
                    binding.sleepPlanSwitchItem.setSwitchChecked(false)
                    setDetailVisible(false)
                    return
                }
                setDetailVisible(isChecked)
                listener?.onEnabledChanged(isChecked)
            }
        })

        binding.sleepPlanRepeatItem.setOnClickListener { showRepeatDialog() }
        binding.sleepPlanStartTimeItem.setOnClickListener {
            // The row's own text becomes the picker title.
            showStartTimePicker(binding.sleepPlanStartTimeItem.getText().toString())
        }
        binding.sleepPlanEndTimeItem.setOnClickListener {
            showEndTimePicker(binding.sleepPlanEndTimeItem.getText().toString())
        }
    }

    /**
     * Keeps the caller's plan by reference, so later dialog edits change the caller's object.
     * Status texts are refreshed before the detail section is shown, so it never appears with
     * stale values.
     */
    fun bindPlan(plan: SleepPlanBean, isEnabled: Boolean) {
        this.plan = plan
        binding.sleepPlanSwitchItem.setSwitchAndMarkLoaded(isEnabled)
        refreshStatusTexts()
        setDetailVisible(isEnabled)
    }

    fun showLoading() {
        // The detail section is hidden while loading or failed, whatever the switch showed before.
        binding.sleepPlanSwitchItem.setState(SwitchableSettingItem.State.LOADING)
        setDetailVisible(false)
    }

    fun showFailed() {
        binding.sleepPlanSwitchItem.setState(SwitchableSettingItem.State.FAILED)
        setDetailVisible(false)
    }

    fun setSleepPlanSwitchItemText(text: String) {
        binding.sleepPlanSwitchItem.setText(text)
    }

    fun setOnSleepPlanChangedListener(listener: OnSleepPlanChangedListener) {
        this.listener = listener
    }

    // True when the plan covers a day that is already occupied
    private fun hasConflictingDay(): Boolean {
        // Returns on the first overlap. For example, occupiedDays[2] and daySwitches[2] both true
        // give true. plan.daySwitches must hold at least seven entries.
        for (day in 0 until DAYS_IN_WEEK) {
            if (occupiedDays[day] && plan.daySwitches[day]) return true
        }
        return false
    }

    private fun buildOccupiedDaysMessage(): String {
        val names = mutableListOf<String>()
        for (day in 0 until DAYS_IN_WEEK) {
            if (occupiedDays[day] && plan.daySwitches[day]) {
                names.add(context.getString(WEEK_DAY_LABELS[day]))
            }
        }
        // Only the overlapping days are listed, in week order, joined into the occupied-days
        // resource text.
        return context.getString(R.string.sleep_plan_days_occupied, names.joinToString("、"))
    }

    private fun showRepeatDialog() {
        val dialog = SleepSelectRepeatDialog.create(context, "")
        dialog.setBean(plan)
        dialog.setDisabledDays(occupiedDays)
        dialog.setOnDialogCallback(object : SleepSelectRepeatDialog.RepeatSelectCallback {
            override fun onRepeatSelected(descString: String, bean: SleepPlanBean) {
                // Only the day switches are copied into the current plan, so its times are kept.
                // The custom dialog below instead replaces the whole plan object.
                plan.daySwitches = bean.daySwitches
                notifyPlanChanged()
            }

            override fun onCustomRepeatSelected() {
                showCustomRepeatDialog()
            }
        }).show()
    }

    private fun showCustomRepeatDialog() {
        val dialog = SleepPlanRepeatCustomDialog.create(context, "")
        dialog.setRepeatCustom(plan)
        dialog.setDisabledDays(occupiedDays)
        dialog.setOnDialogCallback { newBean ->
            plan = newBean
            notifyPlanChanged()
        }.show()
    }

    private fun showStartTimePicker(title: String) {
        WheelTimePickerDialog.create(context)
            .withTitleText(title)
            .withInitialTime(plan.startHour, plan.startMinute)
            .withListener(object : WheelTimePickerDialog.OnTimeSelectedListener {
                override fun onTimeSelected(hour: Int, minute: Int) {
                    // The picker starts from the plan's current values, and only a chosen time is
                    // written back. Dismissing without a selection changes nothing.
                    plan.setStartTime(hour, minute)
                    notifyPlanChanged()
                }
                override fun onDismiss() {}
            }).show()
    }

    private fun showEndTimePicker(title: String) {
        WheelTimePickerDialog.create(context)
            .withTitleText(title)
            .withInitialTime(plan.endHour, plan.endMinute)
            .withListener(object : WheelTimePickerDialog.OnTimeSelectedListener {
                override fun onTimeSelected(hour: Int, minute: Int) {
                    plan.setEndTime(hour, minute)
                    notifyPlanChanged()
                }
                override fun onDismiss() {}
            }).show()
    }

    private fun setDetailVisible(visible: Boolean) {
        binding.sleepPlanLine.visibility = if (visible) VISIBLE else GONE
        binding.sleepPlanDetailSection.visibility = if (visible) VISIBLE else GONE
    }

    private fun refreshStatusTexts() {
        binding.sleepPlanRepeatItem.setStatusText(getRepeatString())
        binding.sleepPlanStartTimeItem.setStatusText(formatTime(plan.startTimeSeconds))
        binding.sleepPlanEndTimeItem.setStatusText(formatTime(plan.endTimeSeconds))
    }

    private fun getRepeatString(): String {
        // Presets are checked in the order all days, weekdays, weekends, so a plan matching
        // several shows the first. Otherwise the selected days are listed; for example, switches
        // true at 0 and 2 give the Monday and Wednesday labels.
        if (plan.isEnableAllDays) return context.getString(R.string.everyday)
        if (plan.isEnableWeekDays) return context.getString(R.string.workday)
        if (plan.isEnableWeekends) return context.getString(R.string.weekend)

        // daySwitches must be non-null here or this throws.
        val dayBooleans = plan.daySwitches!!
        val selectedDays = ArrayList<Int>()
        for (i in dayBooleans.indices) {
            if (dayBooleans[i]) selectedDays.add(i)
        }
        if (selectedDays.isEmpty()) return context.getString(R.string.not_select_yet)

        val selectedLabels = ArrayList<String>()
        for (day in selectedDays) {
            selectedLabels.add(context.getString(WEEK_DAY_LABELS[day]))
        }
        return selectedLabels.joinToString("、")
    }

    @SuppressLint("DefaultLocale")
    private fun formatTime(seconds: Int): String {
        // A negative value means unset. Otherwise seconds since midnight are split into hours and
        // minutes: 27000 gives 7 hours and 1800 / 60 = 30 minutes, shown as 07:30. Leftover
        // seconds are dropped.
        if (seconds < 0) return context.getString(R.string.not_select_yet)
        val hour = seconds / 3600
        val minute = (seconds % 3600) / 60
        return String.format("%02d:%02d", hour, minute)
    }

    private fun notifyPlanChanged() {
        // Texts are refreshed before the listener runs, and the listener gets the same plan object
        // the view keeps editing.
        refreshStatusTexts()
        listener?.onPlanChanged(plan)
    }
}
