/*
 * Lets the user choose a guard time plan for one device, either one of three presets or a custom
 * weekly span, and saves the choice through DevViewModel. requestData loads the plan into
 * planDetail, and updateUI3 matches its first TimePlan against the presets to select a row.
 * applyPreset and onRepeatTimeSpanResult each replace planDetail with a new one-plan
 * GuardPlanDetailV2 before savePlan sends it, so planDetail is the shared state that every save
 * reads. Every save path calls showProgress first, and both savePlan callbacks dismiss it.
 */
package com.garviza.ipcdouble.activity.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.activity.setting.HouseGuardTimePlanActivity
import com.garviza.common.activity.setting.RepeatTimeSpanActivity
import com.garviza.common.bean.RepeatTimeSpanBean
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.beans.setting.GuardPlanDetailV2
import com.garviza.ipcdouble.beans.setting.GuardPlanDetailWrapper
import com.garviza.ipcdouble.beans.setting.TimePlan
import com.garviza.ipcdouble.mvvm.viewmodel.DevViewModel
import com.lanlevio.adapter.lemon.TimePlanPresetMatcher
import java.util.Locale

class DoubleHouseGuardTimePlanActivity : HouseGuardTimePlanActivity() {

    /**
     * Calling the factory's create directly builds a new instance on first access, without keeping
     * it in a ViewModelStore.
     */
    val viewModel: DevViewModel by lazy {
        val application = VelravikApplication.get()
        ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(DevViewModel::class.java)
    }

    /**
     * Stays empty, with no plans, until a load or an edit replaces it.
     */
    var planDetail: GuardPlanDetailV2 = GuardPlanDetailV2()

    override fun onRepeatTimeSpanResult(requestCode: Int, resultCode: Int, data: Intent) {
        Log.i(TAG, "doOnActivityResult requestCode = $requestCode resultCode = $resultCode data = $data")
        // The code 7879 is the one openRepeatTimeSpanEditor sends, and results with any other code
        // or status are ignored.
        if (requestCode == 7879 && resultCode == Activity.RESULT_OK) {
            val bean = data.getSerializableExtra("KEY_REPEAT_TIME_SPAN_BEAN") as RepeatTimeSpanBean
            Log.i(TAG, "doOnActivityResult bean = $bean")

            //选择星期后自定义时间
            val tmpWapper = GuardPlanDetailV2()
            val detail = createDefaultPlan()
            detail.weekday.clear()
            // Maps each switch to 1 or 0 in order, so switches [true, false, …] become weekday [1,
            // 0, …].
            for (i in bean.daySwitches.indices) {
                if (bean.daySwitches[i]) {
                    detail.weekday.add(1)
                } else {
                    detail.weekday.add(0)
                }
            }
            // Set to 7 whatever the number of switches copied above.
            detail.weekdayCount = 7

            // Zero-padded, with seconds fixed at 00: hour 8 and minute 5 give "08:05:00".
            detail.startTime = String.format(Locale.US, "%02d:%02d:00", bean.startHour, bean.startMinute)

            detail.endTime = String.format(Locale.US, "%02d:%02d:00", bean.endHour, bean.endMinute)
            tmpWapper.plans.add(detail)
            // The new wrapper holds only this plan, so any other plans loaded earlier are dropped
            // before the save.
            planDetail = tmpWapper
            showProgress(R.string.loading)

            savePlan()
        }
    }

    /**
     * Puts the id under the extra key "device_id".
     */
    companion object Launcher {
        fun startActivity(context: Context, deviceId: String) {
            val intent = Intent(context, DoubleHouseGuardTimePlanActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    override fun requestData() {
        viewModel.getGuardPlan(deviceId)
            .subscribe({
                Log.i(TAG, "getData $it")
                planDetail = it
                updateUI3()
            }, {
                Log.i(TAG, "load data failed!")
            })
    }

    override fun openRepeatTimeSpanEditor() {
        Log.i(TAG, "onClickCustomRepeat()")
        // Request code 7879 must match the check in onRepeatTimeSpanResult, or the edited span is
        // ignored. Without a plan in planDetail, a default span is offered.
        val bean = planDetail.plans.firstOrNull()?.let { toRepeatTimeSpanBean(it) } ?: RepeatTimeSpanBean()
        RepeatTimeSpanActivity.start(this, 7879, bean)
    }

    /**
     * If the view id matches no branch, planDetail keeps its value and savePlan sends it again.
     */
    override fun applyPreset(view: View) {
        showProgress(R.string.loading)
        when (view.id) {
            R.id.house_guard_time_span_all_day_ll -> {
                GuardPlanDetailV2()
                val detail = createDefaultPlan()
                val tmpWapper = GuardPlanDetailV2()
                detail.weekday.clear()
                for (i in 0..6) {
                    detail.weekday.add(1)
                }
                detail.weekdayCount = 7
                detail.startTime = "00:00:00"
                // "24:00:00" marks the end of the day, and toRepeatTimeSpanBean reads it back as
                // end hour 24.
                detail.endTime = "24:00:00"
                tmpWapper.plans.add(detail)
                planDetail = tmpWapper
            }
            R.id.house_guard_time_span_day_ll -> {
                GuardPlanDetailWrapper()
                val tmpWapper = GuardPlanDetailV2()
                val detail = createDefaultPlan()
                detail.weekday.clear()
                for (i in 0..6) {
                    detail.weekday.add(1)
                }
                detail.weekdayCount = 7
                detail.startTime = "08:00:00"
                detail.endTime = "18:30:00"
                tmpWapper.plans.add(detail)
                planDetail = tmpWapper
            }
            R.id.house_guard_time_span_night_ll -> {
                Log.d(TAG, "clickNightPlan ")
                GuardPlanDetailWrapper()
                val tmpWapper = GuardPlanDetailV2()
                val detail = createDefaultPlan()
                detail.weekday.clear()
                for (i in 0..6) {
                    detail.weekday.add(1)
                }
                detail.weekdayCount = 7
                detail.startTime = "20:00:00"
                // The end time is earlier on the clock than the start time.
                detail.endTime = "06:30:00"
                tmpWapper.plans.add(detail)
                planDetail = tmpWapper
            }
        }

        savePlan()
    }

    /**
     * Only planNum and status are set, so callers must fill in weekday, weekdayCount and both
     * times.
     */
    fun createDefaultPlan(): TimePlan {
        val detail = TimePlan()
        detail.planNum = 1
        detail.status = 1
        return detail
    }

    /**
     * Only the hour and minute fields are read, so "08:30:00" gives hour 8 and minute 30 and the
     * seconds are ignored.
     */
    fun toRepeatTimeSpanBean(plan: TimePlan): RepeatTimeSpanBean {
        Log.i(TAG, "getBean plan $plan")
        val bean = RepeatTimeSpanBean()
        // "HH:mm:ss" split on ':' with trailing empty parts dropped
        val startTimes = plan.startTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val endTimes = plan.endTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // With fewer than two fields in either time, the bean keeps its default hours and minutes.
        if (startTimes.size >= 2 && endTimes.size >= 2) {
            try {
                bean.startHour = startTimes[0].toInt()
                bean.startMinute = startTimes[1].toInt()
                bean.endHour = endTimes[0].toInt()
                bean.endMinute = endTimes[1].toInt()
            } catch (e: NumberFormatException) {
                // Fields assigned before the bad value keep their parsed values, and the rest stay
                // at the bean's defaults.
                Log.e(TAG, "getBean NumberFormatException = " + e.message)
            }
        }

        // Day switch i turns on for any nonzero weekday entry, not only for 1.
        plan.weekday.forEachIndexed { index, i ->
            bean.setDaySwitches(index, i != 0)
        }
        return bean
    }

    /**
     * Sends the whole planDetail. On success, the UI is redrawn from this local value, not from a
     * server reply. On error, only the progress dialog is dismissed.
     */
    fun savePlan() {
        Log.i(TAG, "toSetAIPlan()")
        viewModel
            .setGuardPlan(deviceId, planDetail)
            .subscribe({
                Log.i(TAG, "toSetAIPlan success")
                updateUI3()
                dismissProgress()
            }, {
                Log.e(TAG, "toSetAIPlan error", it)
                dismissProgress()
            })
    }

    fun updateUI3() {
        Log.i(TAG, "updateUI() detailWapper = $planDetail")

        // Reads plans[0] further down, so planDetail must hold at least one plan.
        val currentPlan = planDetail ?: return

        binding.spanCustomItem.setActionable(false)
        binding.spanCustomItem.setStatusText("")

        // Checked in the order all day, day, night, so the first match picks selector index 0, 1
        // or 2, and anything else becomes custom at index 3.
        if (TimePlanPresetMatcher.isAllDayPlan(currentPlan.plans[0])) {
            timeSpanSelector.selectIndex(0)
        } else if (TimePlanPresetMatcher.isDayPlan(currentPlan.plans[0])) {
            timeSpanSelector.selectIndex(1)
        } else if (TimePlanPresetMatcher.isNightPlan(currentPlan.plans[0])) {
            timeSpanSelector.selectIndex(2)
        } else {
            timeSpanSelector.selectIndex(3)
            binding.spanCustomItem.setActionable(true)
            val bean = toRepeatTimeSpanBean(planDetail.plans[0])
            binding.spanCustomItem.setStatusTexts(bean.timeString, bean.repeatString)
        }
    }

    /**
     * Changes only the UI and does not save. With no plan, the status texts come from a default
     * bean.
     */
    override fun selectCustomMode() {
        Log.i(TAG, "clickCustomPlan()")

        timeSpanSelector.selectIndex(3)
        binding.spanCustomItem.setActionable(true)
        val bean = planDetail.plans.firstOrNull()?.let { toRepeatTimeSpanBean(it) } ?: RepeatTimeSpanBean()
        binding.spanCustomItem.setStatusTexts(bean.timeString, bean.repeatString)
    }
}
