/*
 * Lets the user choose when the voice assistant is active: all day, daytime, night, or a custom
 * repeating span. It does this on top of the time-plan screen inherited from
 * HouseGuardTimePlanActivity. The loaded status is cached in voiceStatus. Presets and the custom
 * editor's result replace its vcPlans in place, keep the previous plan in savedPlans, and save the
 * whole status through presenter2. onSetVoiceStatusResult restores savedPlans on failure and
 * redraws from the cache. convertToRepeatBean turns the plan's hour-minute-second strings into the
 * editor's RepeatTimeSpanBean.
 */
package com.garviza.common.activity.setting.voice

import android.content.Context
import android.content.Intent
import android.view.View
import com.garviza.common.R
import com.garviza.common.activity.setting.HouseGuardTimePlanActivity
import com.garviza.common.activity.setting.RepeatTimeSpanActivity
import com.garviza.common.bean.RepeatTimeSpanBean
import com.garviza.common.bean.VoiceAidesStatus
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastHelper
import com.lanlevio.adapter.lemon.VoiceAidesContract
import com.lanlevio.adapter.lemon.VoiceAidesPresenterImpl
import com.velravik.sdk.utils.LogUtil
import kotlin.jvm.JvmStatic
import java.util.Locale

class VoiceAidesPlanActivity : HouseGuardTimePlanActivity(), VoiceAidesContract.View {

    private lateinit var presenter2: VoiceAidesContract.Presenter
    private var voiceStatus: VoiceAidesStatus? = null
    /**
     * The plan in effect before the latest change, kept so that a failed save can put it back into
     * voiceStatus.
     */
    private var savedPlans: VoiceAidesStatus.VcPlans? = null

    companion object {
        @JvmStatic
        fun convertToRepeatBean(plans: VoiceAidesStatus.VcPlans?): RepeatTimeSpanBean? {
            val bean = RepeatTimeSpanBean()
            plans?.let {
                val startTimeText = it.startTime
                val startTime = startTimeText.split(":".toRegex()).dropLastWhile { item -> item.isEmpty() }.toTypedArray()
                val endTimeText = it.endTime
                val endTime = endTimeText.split(":".toRegex()).dropLastWhile { item -> item.isEmpty() }.toTypedArray()
                try {
                    if (startTime.size >= 2 && endTime.size >= 2) {
                        bean.setStartHour(startTime[0].toInt())
                        bean.setStartMinute(startTime[1].toInt())
                        bean.setEndHour(endTime[0].toInt())
                        bean.setEndMinute(endTime[1].toInt())
                    }
                } catch (e: NumberFormatException) {
                    LogUtil.e("VoiceAidesPlanActivity", "getBean NumberFormatException = ${e.message}")
                }
                // Copies weekdayCount entries of weekday into the bean's day switches, where an
                // entry equal to 1 means that day is on.
                for (index in 0 until it.weekdayCount) {
                    bean.setDaySwitches(index, it.weekday[index] as Int == 1)
                }
                // Returns from convertToRepeatBean itself, out of the let block.
                return bean
            }
            return null
        }

        @JvmStatic
        fun startActivity(context: Context, deviceId: String) {
            val intent = Intent(context, VoiceAidesPlanActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    /**
     * Ignored until a status has loaded. The current plan is copied to savedPlans before the
     * preset overwrites it. The progress shown here is dismissed in onSetVoiceStatusResult.
     */
    override fun onPresetItemClicked(view: View?) {
        val status = voiceStatus ?: return
        savedPlans = status.vcPlans
        showProgress(R.string.loading)
        when (view!!.id) {
            R.id.house_guard_time_span_all_day_ll -> setAllDayPlan()
            R.id.house_guard_time_span_day_ll -> setDaytimePlan()
            R.id.house_guard_time_span_night_ll -> setNightPlan()
        }
    }

    override fun initPresenterAndViews() {
        // presenter2 must exist before requestData runs, because requestData uses it.
        presenter2 = VoiceAidesPresenterImpl(this)
        showTitle(R.string.ai_voice_open_plan)
        requestData()
        setNeedUpdateWidthView(binding.houseGuardTimeMain)
        bindClickListeners()
    }

    override fun onGetVoiceStatus(status: VoiceAidesStatus) {
        dismissProgress()
        voiceStatus = status
        updatePlanUI(status.vcPlans)
    }

    override fun requestData() {
        showProgress(R.string.loading)
        Log.i(TAG, "getData()")
        // deviceId is inherited from the base class, and this load passes it alone.
        presenter2.loadStatus(deviceId)
    }

    override fun showTitle(resId: Int) {
        super.showTitle(resId)
        binding.tvDayTime.setText(R.string.house_guard_daylight2)
        binding.tvDayTimeDes.setText(R.string.voice_effective_daylight_time_span)
        binding.tvNightTimeDes.setText(R.string.voice_effective_night_time_span)
    }

    override fun openRepeatTimeSpanEditor() {
        voiceStatus?.let {
            // Opens the editor prefilled from the current plan, using 7881 as the request code
            // that onActivityResult matches.
            RepeatTimeSpanActivity.start(this, 7881, convertToRepeatBean(it.vcPlans))
        }
    }

    private fun setAllDayPlan() {
        voiceStatus?.let {
            // The all-day preset runs from 00:00:00 to 24:00:00 on all seven days. The cached
            // status is mutated before saving, so a failed save depends on savedPlans to undo it.
            it.vcPlans = VoiceAidesStatus.VcPlans("00:00:00", "24:00:00", 7, listOf(1, 1, 1, 1, 1, 1, 1))
            presenter2.saveStatus(deviceId, it)
        }
    }

    private fun setDaytimePlan() {
        voiceStatus?.let {
            it.vcPlans = VoiceAidesStatus.VcPlans("07:00:00", "22:00:00", 7, listOf(1, 1, 1, 1, 1, 1, 1))
            presenter2.saveStatus(deviceId, it)
        }
    }

    private fun setNightPlan() {
        voiceStatus?.let {
            // The night preset starts later than it ends, 22:00 to 07:00, so the span crosses
            // midnight.
            it.vcPlans = VoiceAidesStatus.VcPlans("22:00:00", "07:00:00", 7, listOf(1, 1, 1, 1, 1, 1, 1))
            presenter2.saveStatus(deviceId, it)
        }
    }

    /**
     * Resets the custom row to inactive and blank first, so only the custom case turns it back on.
     * The checks run in the order daytime, 24-hour, night. A plan matching none of them selects
     * index 3 and shows its converted time and repeat text.
     */
    fun updatePlanUI(plan: VoiceAidesStatus.VcPlans) {
        Log.i(TAG, "updateUI plan $plan")
        binding.spanCustomItem.setActionable(false)
        binding.spanCustomItem.setStatusText("")
        if (plan.isLightDay()) {
            timeSpanSelector.selectIndex(1)
        } else if (plan.is24Hour()) {
            timeSpanSelector.selectIndex(0)
        } else if (plan.isNightDay()) {
            timeSpanSelector.selectIndex(2)
        } else {
            timeSpanSelector.selectIndex(3)
            binding.spanCustomItem.setActionable(true)
            convertToRepeatBean(plan)?.let {
                binding.spanCustomItem.setStatusTextMultiline(it.getTimeString(), it.getRepeatString())
            }
        }
    }

    override fun onGetVoiceStatusFailed(error: Int?) {
        // Passes -1, which is outside the 0 to 3 indices that updatePlanUI uses.
        timeSpanSelector.selectIndex(-1)
        ToastHelper.showShortRes(this, R.string.house_guard_plan_get_error)
        dismissProgress()
        LogUtil.e(TAG, "onGetError error = $error")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed result from the editor opened with 7881 is saved.
        if (requestCode == 7881 && resultCode == RESULT_OK) {
            val repeatTimeSpanBean = data!!.getSerializableExtra("KEY_REPEAT_TIME_SPAN_BEAN") as RepeatTimeSpanBean?
            voiceStatus?.let { status ->
                if (repeatTimeSpanBean != null) {
                    // All seven days default to 0, then each switch from the bean sets its slot to
                    // 1 or 0.
                    val days = IntArray(7) { 0 }
                    repeatTimeSpanBean.daySwitches.forEachIndexed { index, enabled ->
                        days[index] = if (enabled) 1 else 0
                    }
                    // Locale.US keeps the digits ASCII, so hour 9 and minute 5 become "09:05:00".
                    val startTime = String.format(Locale.US, "%02d:%02d:00", repeatTimeSpanBean.startHour, repeatTimeSpanBean.startMinute)
                    val endTime = String.format(Locale.US, "%02d:%02d:00", repeatTimeSpanBean.endHour, repeatTimeSpanBean.endMinute)
                    // The old plan is kept before being replaced, so that onSetVoiceStatusResult
                    // can restore it.
                    savedPlans = status.vcPlans
                    status.vcPlans = VoiceAidesStatus.VcPlans(
                        startTime,
                        endTime,
                        7,
                        days.toList(),
                    )
                    presenter2.saveStatus(deviceId, status)
                }
            }
        } else {
            // A cancelled editor or any other request redraws from the loaded status, once
            // voiceStatus has arrived.
            voiceStatus?.let { updatePlanUI(it.vcPlans) }
        }
    }

    /**
     * On failure, reverts the in-memory plan, which was changed before saving. It redraws in both
     * cases so the selector matches voiceStatus.
     */
    override fun onSetVoiceStatusResult(result: kotlin.Result<Any>) {
        Log.i(TAG, "onSetVoiceResult isSuccess = ${result.isSuccess}")
        dismissProgress()
        if (result.isSuccess) {
            ToastHelper.showShortRes(this, R.string.set_success)
        } else {
            ToastHelper.showShortRes(this, R.string.house_guard_plan_get_error)
            savedPlans?.let { plans -> voiceStatus?.vcPlans = plans }
        }
        voiceStatus?.let { updatePlanUI(it.vcPlans) }
    }
}
