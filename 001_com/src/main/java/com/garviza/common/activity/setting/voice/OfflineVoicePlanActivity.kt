/*
 * Shows and edits a device's voice reminder time plan. Only the exact string
 * "VOICE_REMINDER_TYPE_OFFLINE" selects the offline calls, and any other data_type extra selects
 * the alarm calls. launch starts the screen with the device_id and data_type extras, and
 * initPresenterAndViews reads the type and asks the lazily built presenter for the plan. The get
 * callbacks cache the response in voiceResponse and draw its first plan with updatePlanView.
 * Preset clicks and the repeat editor's result both rewrite the plans inside that cached response
 * and send the whole response back through the matching set call, so nothing can be edited before
 * a get has succeeded. onSetVoiceResult then redraws on success or fetches again on failure.
 */
package com.garviza.common.activity.setting.voice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.garviza.common.R
import com.garviza.common.activity.setting.HouseGuardTimePlanActivity
import com.garviza.common.activity.setting.RepeatTimeSpanActivity
import com.garviza.common.bean.RepeatTimeSpanBean
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.c314.setting.safeguard.presenter.SafeGuardPreImpl
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.VoiceSettingsContract
import com.lanlevio.adapter.lemon.VoiceSettingsPresenter
import com.velravik.sdk.device.bean.OfflineVoicePlan
import com.velravik.sdk.device.service.response.GetVoiceResponse
import com.velravik.sdk.utils.LogUtil
import java.util.Locale
import kotlin.jvm.JvmStatic

class OfflineVoicePlanActivity : HouseGuardTimePlanActivity(), VoiceSettingsContract.View {

    /**
     * Set only by a successful get and then changed in place by every edit path; while it is null,
     * preset clicks and editor results send nothing.
     */
    var voiceResponse: GetVoiceResponse? = null
    /**
     * Chooses both the get and the set call; the launch extra replaces this default only when the
     * extra is present.
     */
    var dataType : String = "VOICE_REMINDER_TYPE_OFFLINE"
    val presenter: VoiceSettingsContract.Presenter by lazy {
        VoiceSettingsPresenter(this, this)
    }

    companion object {

        @JvmStatic
        fun buildTimeSpanBean(data: GetVoiceResponse?): RepeatTimeSpanBean {
            val t = RepeatTimeSpanBean()
            data ?: return t
            val plan = data.plans[0] as OfflineVoicePlan
            // Trailing empty parts are dropped, as in Java's String.split
            val startTimes = plan.startTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val endTimeStr = SafeGuardPreImpl.getEndTime(plan.startTime, plan.keepTime)!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (startTimes.size >= 2 && endTimeStr.size >= 2) {
                try {
                    t.startHour = startTimes[0].toInt()
                    t.startMinute = startTimes[1].toInt()
                    t.endHour = endTimeStr[0].toInt()
                    t.endMinute = endTimeStr[1].toInt()
                } catch (e: NumberFormatException) {
                    LogUtil.e("OfflineVoicePlanActivity", "getBean NumberFormatException = " + e.message)
                }
            }
            val weekCount = plan.weekdayCount
            // A day is switched on only when its weekday entry is exactly 1; any other value reads
            // as off.
            for (i in 0 until weekCount) {
                t.setDaySwitches(i, plan.weekday[i] == 1)
            }
            return t
        }

        @JvmStatic
        fun launch(context: Context, deviceId: String, type: String = "VOICE_REMINDER_TYPE_OFFLINE") {
            val it = Intent(context, OfflineVoicePlanActivity::class.java)
            it.putExtra("device_id", deviceId)
            it.putExtra("data_type", type)
            context.startActivity(it)
        }
    }

    override fun onPresetItemClicked(view: View?) {
        // The progress shown here is dismissed by onSetVoiceResult once the set call answers.
        if (voiceResponse == null) return
        showProgress(R.string.loading)
        when (view!!.id) {
            R.id.house_guard_time_span_all_day_ll -> {
                setAllDayPlan2()
            }
            R.id.house_guard_time_span_day_ll -> {
                setDaytimePlan()
            }
            R.id.house_guard_time_span_night_ll -> {
                setNightPlan2()
            }
        }
    }

    override fun initPresenterAndViews() {
        showTitle(R.string.text_reminder_time_plan)
        binding.tvDayTimeDes.setText(R.string.offline_voice_daylight_time_span)
        binding.tvNightTimeDes.setText(R.string.offline_voice_night_time_span)
        // Must run before requestData, which picks the offline or alarm call from dataType.
        intent.getStringExtra("data_type")?.let { dataType = it }
        requestData()
        setNeedUpdateWidthView(binding.houseGuardTimeMain)
        bindClickListeners()
    }

    override fun requestData() {
        Log.i(TAG, "getData() typeString = $dataType")
        if (dataType == "VOICE_REMINDER_TYPE_OFFLINE") {
            presenter.getOfflineVoice(deviceId)
        }
        else {
            presenter.getAlarmVoice(deviceId)
        }
    }

    /**
     * Same handling as the offline result: on success it replaces the cache and redraws. On
     * failure it only logs, so any earlier voiceResponse stays in place.
     */
    override fun onGetAlarmVoiceResult(result: Result<GetVoiceResponse>) {
        dismissProgress()
        Log.i(TAG, "onGetOfflineVoice result: " + result.isSuccess)
        if (result.isSuccess) {
            val data = result.getOrThrow()
            Log.i(TAG, "onGetOfflineVoice onSuccess")
            voiceResponse = data
            updatePlanView(voiceResponse!!.plans[0] as OfflineVoicePlan)
        }
        result.exceptionOrNull()?.let {
            Log.e(TAG, "onGetOfflineVoice onFailure", it)
        }
    }

    /**
     * Left empty because this screen only ever requests offline or alarm voice.
     */
    override fun onGetBlockVoiceResult(result: Result<GetVoiceResponse>) {
    }

    override fun onGetPtzVoiceResult(result: Result<GetVoiceResponse>) {
    }

    /**
     * The custom item is reset first, so only the custom case (selector index 3) makes it
     * actionable and gives it text. The order matters: isDay is tested before isAllDay and
     * isNight. The custom text is built from voiceResponse rather than from the parameter, and
     * every caller here passes that response's first plan.
     */
    fun updatePlanView(plan: OfflineVoicePlan) {
        binding.spanCustomItem.setActionable(false)
        binding.spanCustomItem.setStatusText("")
        if (plan.isDay()) {
            timeSpanSelector.selectIndex(1)
        } else if (plan.isAllDay()) {
            timeSpanSelector.selectIndex(0)
        } else if (plan.isNight()) {
            timeSpanSelector.selectIndex(2)
        } else {
            timeSpanSelector.selectIndex(3)
            binding.spanCustomItem.setActionable(true)
            val t = buildTimeSpanBean(voiceResponse)
            binding.spanCustomItem.setStatusTextMultiline(t.timeString, t.repeatString)
        }
    }

    /**
     * On success it redraws from voiceResponse, which the edit methods already changed before
     * sending. On failure it shows a toast and fetches again, so the view drops the edit that was
     * not saved.
     */
    override fun onSetVoiceResult(result: Result<String>) {
        Log.i(TAG, "onSetVoiceResult isSuccess = " + result.isSuccess)
        dismissProgress()
        if (result.isSuccess) {
            val alarm = result.getOrThrow()
            ToastUtil.showShortRes(this, R.string.set_success)
            updatePlanView(voiceResponse!!.plans[0] as OfflineVoicePlan)
        }
        result.exceptionOrNull()?.let {
            ToastUtil.showShortRes(this, R.string.set_fail)
            requestData()
        }
    }

    override fun onGetOfflineVoiceResult(result: Result<GetVoiceResponse>) {
        dismissProgress()
        Log.i(TAG, "onGetOfflineVoice result: " + result.isSuccess)
        if (result.isSuccess) {
            val data = result.getOrThrow()
            Log.i(TAG, "onGetOfflineVoice onSuccess")
            voiceResponse = data
            updatePlanView(voiceResponse!!.plans[0] as OfflineVoicePlan)
        }
        result.exceptionOrNull()?.let {
            Log.e(TAG, "onGetOfflineVoice onFailure", it)
        }
    }

    /**
     * Replaces every existing plan with a single plan that is on for all seven days. It then sends
     * the whole cached response, which is already changed locally before the device answers.
     */
    fun setAllDayPlan2() {
        Log.i(TAG, "setAllDayPlan()")
        voiceResponse?.let {
            it.plans.clear()
            val plan = OfflineVoicePlan(7,
                    intArrayOf(1, 1, 1, 1, 1, 1, 1),
                    "00:00:00",
                    "24:00:00")
            it.plans.add(plan)
            if (dataType == "VOICE_REMINDER_TYPE_OFFLINE") {
                presenter.setOfflineVoice(deviceId, it)
            }
            else {
                presenter.setAlarmVoice(deviceId, it)
            }
        }
    }

    /**
     * Same flow as setAllDayPlan2, with the daytime start string.
     */
    fun setDaytimePlan() {
        voiceResponse?.let {
            it.plans.clear()
            val plan = OfflineVoicePlan(7,
                    intArrayOf(1, 1, 1, 1, 1, 1, 1),
                    "09:00:00",
                    "12:00:00")
            it.plans.add(plan)
            if (dataType == "VOICE_REMINDER_TYPE_OFFLINE") {
                presenter.setOfflineVoice(deviceId, it)
            }
            else {
                presenter.setAlarmVoice(deviceId, it)
            }
        }
    }

    /**
     * Same flow as setAllDayPlan2, with the night start string.
     */
    fun setNightPlan2() {
        Log.i(TAG, "setNightPlan()")
        voiceResponse?.let {
            it.plans.clear()
            val plan = OfflineVoicePlan(7,
                    intArrayOf(1, 1, 1, 1, 1, 1, 1),
                    "21:00:00",
                    "12:00:00")
            it.plans.add(plan)
            if (dataType == "VOICE_REMINDER_TYPE_OFFLINE") {
                presenter.setOfflineVoice(deviceId, it)
            }
            else {
                presenter.setAlarmVoice(deviceId, it)
            }
        }
    }

    override fun openRepeatTimeSpanEditor() {
        // Request code 7880 is the one onActivityResult checks for.
        RepeatTimeSpanActivity.start(this, 7880, buildTimeSpanBean(voiceResponse))
    }

    /**
     * On an OK result for 7880, the editor's bean is written into the first cached plan, and then
     * the whole response is sent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 7880 && resultCode == Activity.RESULT_OK) {
            val newBean = data!!.getSerializableExtra("KEY_REPEAT_TIME_SPAN_BEAN") as RepeatTimeSpanBean?
            voiceResponse?.let { vRes ->
                newBean?.let { bean ->
                    if (vRes.plans.isNotEmpty()) {
                        val plan = vRes.plans[0] as OfflineVoicePlan
                        val newWeek = IntArray(7)
                        var i = 0
                        while (i < 7) {
                            newWeek[i] = 0
                            i++
                        }
                        i = 0
                        // Days at or beyond the bean's daySwitches size keep the 0 they were reset
                        // to above.
                        val isR = bean.daySwitches
                        val isN = bean.daySwitches.size
                        while (i < isN) {
                            newWeek[i] = if (isR[i]) 1 else 0
                            i++
                        }
                        // Zero-padded with Locale.US, so hour 8 and minute 5 become "08:05:00"
                        // whatever the device locale.
                        val startTime = String.format(Locale.US, "%02d:%02d:00", bean.startHour, bean.startMinute)
                        plan.startTime = startTime
                        val endTime = String.format(Locale.US, "%02d:%02d:00", bean.endHour, bean.endMinute)
                        // keepTime is derived from the start and end strings by
                        // SafeGuardPreImpl.getKeepTime rather than stored as an end time, which
                        // mirrors how buildTimeSpanBean reads it back.
                        plan.keepTime = SafeGuardPreImpl.getKeepTime(plan.startTime, endTime)
                        plan.weekday = newWeek
                    }
                }
                // Reached whenever a response is cached, even if the bean was null or no plan
                // existed; in that case the unchanged response is sent. No progress is shown on
                // this path.
                if (dataType == "VOICE_REMINDER_TYPE_OFFLINE") {
                    presenter.setOfflineVoice(deviceId, vRes)
                }
                else {
                    presenter.setAlarmVoice(deviceId, vRes)
                }
            }
        } else {
            // Any other request code, or a cancelled edit, redraws from the cached response. This
            // is skipped when no response with a plan is loaded.
            voiceResponse?.plans?.firstOrNull()?.let { updatePlanView(it as OfflineVoicePlan) }
        }
    }

}
