/*
 * Shows and edits a device's voice reminder schedule, in either offline or alarm mode chosen by
 * the "data_type" extra. On create, the presenter fetches the current GetVoiceResponse, and the
 * fetch callbacks store it in voiceResponse and select one of four rows. A preset click replaces
 * the plan list with one fixed plan and sends the whole response back. The custom picker instead
 * rewrites the first plan from the returned RepeatTimeSpanBean. Every set path is a no-op until a
 * fetch has succeeded, and the callbacks read plans[0], so they assume at least one plan.
 */
package com.garviza.video.plugin.setting.voice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.garviza.common.activity.setting.HouseGuardTimePlanActivity
import com.garviza.common.activity.setting.RepeatTimeSpanActivity
import com.garviza.common.bean.RepeatTimeSpanBean
import com.garviza.video.plugin.setting.contract.VoiceReminderContract.VoiceReminderPresenter
import com.garviza.video.plugin.setting.contract.VoiceReminderContract.VoiceReminderView
import com.velravik.sdk.device.bean.OfflineVoicePlan
import com.velravik.sdk.device.service.response.GetVoiceResponse
import com.velravik.sdk.utils.LogUtil
import timeutil.TimeUtils
import com.lanlevio.adapter.lemon.ToastUtil
import voicepresenter.VoiceReminderPresenterImpl

class OfflineVoicePlanActivity() : HouseGuardTimePlanActivity(), VoiceReminderView {
    /**
     * Last fetched response; the set methods change it in place and pass it whole to the
     * presenter. Null until a fetch callback succeeds.
     */
    var voiceResponse: GetVoiceResponse? = null

    /**
     * Any value other than this exact literal routes every get and set call to the alarm methods.
     */
    var typeString: String = "VOICE_REMINDER_TYPE_OFFLINE"

    private val presenter: VoiceReminderPresenter by lazy { VoiceReminderPresenterImpl(this, this) }

    override fun doOnCreate() {
        setPageTitle(R.string.text_reminder_time_plan)
        binding.daylightText.setText(R.string.offline_voice_daylight_time_span)
        binding.nightText.setText(R.string.offline_voice_night_time_span)
        // A missing extra keeps the offline default; this must run before getData so the right
        // fetch is chosen.
        intent.getStringExtra("data_type")?.let {
            typeString = it
        }
        getData()
        setNeedUpdateWidthView(binding.widthView)
        initListener()
    }

    override fun getData() {
        Log.i(TAG, "getData() typeString = $typeString")
        if (typeString == "VOICE_REMINDER_TYPE_OFFLINE") {
            presenter.getOfflineVoice(mDeviceId)
        } else {
            presenter.getAlarmVoice(mDeviceId)
        }
    }

    override fun clickTimePlan(view: View?) {
        // The spinner is shown only when a response exists, because the set methods do nothing
        // otherwise and no onSetVoiceResult would arrive to hide it.
        if (voiceResponse != null) showLoading(R.string.loading)
        when (view!!.id) {
            R.id.house_guard_time_span_all_day_ll -> setAllDayPlan()
            R.id.house_guard_time_span_night_ll -> setNightPlan()
            R.id.house_guard_time_span_day_ll -> setDaylightPlan()
        }
    }

    fun setAllDayPlan() {
        Log.i(TAG, "setAllDayPlan()")
        voiceResponse?.apply {
            // Clearing and then adding leaves exactly one plan, which is the index 0 that updateUI
            // and getBean read.
            this.plans.clear()
            // All seven weekday flags are 1, which getBean reads back as every day switched on.
            val plan = OfflineVoicePlan(7, intArrayOf(1, 1, 1, 1, 1, 1, 1), "00:00:00", "24:00:00")
            this.plans.add(plan)
            if (typeString == "VOICE_REMINDER_TYPE_OFFLINE") {
                presenter.setOfflineVoice(mDeviceId, this)
            } else {
                presenter.setAlarmVoice(mDeviceId, this)
            }
        }
    }

    fun setNightPlan() {
        Log.i(TAG, "setNightPlan()")
        voiceResponse?.apply {
            this.plans.clear()
            val plan = OfflineVoicePlan(7, intArrayOf(1, 1, 1, 1, 1, 1, 1), "21:00:00", "12:00:00")
            this.plans.add(plan)
            if (typeString == "VOICE_REMINDER_TYPE_OFFLINE") {
                presenter.setOfflineVoice(mDeviceId, this)
            } else {
                presenter.setAlarmVoice(mDeviceId, this)
            }
        }
    }

    fun setDaylightPlan() {
        voiceResponse?.apply {
            this.plans.clear()
            val plan = OfflineVoicePlan(7, intArrayOf(1, 1, 1, 1, 1, 1, 1), "09:00:00", "12:00:00")
            this.plans.add(plan)
            if (typeString == "VOICE_REMINDER_TYPE_OFFLINE") {
                presenter.setOfflineVoice(mDeviceId, this)
            } else {
                presenter.setAlarmVoice(mDeviceId, this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 7880: request code of the custom repeat time span picker
        if (requestCode == 7880 && resultCode == Activity.RESULT_OK) {
            // The nullable cast lets a missing or differently typed extra become null, which skips
            // the plan edit below.
            val b: RepeatTimeSpanBean? = data!!.getSerializableExtra("KEY_REPEAT_TIME_SPAN_BEAN") as RepeatTimeSpanBean?
            voiceResponse?.apply {
                b?.let { b ->
                    if (this.plans.isNotEmpty()) {
                        this.plans.get(0).let { plan ->
                            val wd = IntArray(7)
                            for (i in wd.indices) {
                                wd[i] = 0
                            }
                            for (i in b.daySwitches.indices) {
                                // For example, daySwitches [true, false, ...] gives wd [1, 0,
                                // ...].
                                wd[i] = if (b.daySwitches[i]) 1 else 0
                            }
                            // For example, hour 8 and minute 5 give "08:05:00".
                            plan.startTime = String.format("%02d:%02d:00", b.startHour, b.startMinute)
                            // The end time is stored as a keep time relative to the start; getBean
                            // reverses this with calculateEndTime.
                            plan.keepTime = TimeUtils.calculateKeepTime(plan.startTime, String.format("%02d:%02d:00", b.endHour, b.endMinute))
                            plan.weekday = wd
                        }
                    }
                }
                // Sent even when the bean was null or plans was empty, in which case the response
                // goes back unchanged.
                if (typeString == "VOICE_REMINDER_TYPE_OFFLINE") {
                    presenter.setOfflineVoice(mDeviceId, this)
                } else {
                    presenter.setAlarmVoice(mDeviceId, this)
                }
            }
        } else {
            // A cancel or any other request code just redraws from the stored first plan, which
            // needs a response already loaded.
            updateUI(voiceResponse!!.plans[0])
        }
    }


    override fun onGetOfflineVoice(result: Result<GetVoiceResponse>) {
        hideLoading()
        Log.i(TAG, "onGetOfflineVoice result: ${result.isSuccess}")
        if (result.isSuccess) {
            // A successful Result always holds a value here.
            val s = result.getOrNull()!!
            Log.i(TAG, "onGetOfflineVoice onSuccess")
            voiceResponse = s

            // Index 0 requires the device to return at least one plan.
            updateUI(s.plans[0])
        }
        // A failure only logs; the spinner is hidden and voiceResponse keeps its previous value.
        result.exceptionOrNull()?.let {
            Log.e(TAG, "onGetOfflineVoice onFailure", it)
        }
    }

    override fun onClickCustomRepeat() {
        // The picker is seeded with the current plan's times and days, and its request code
        // matches the check in onActivityResult.
        RepeatTimeSpanActivity.startForResult(this, 7880, getBean(voiceResponse))
    }

    override fun onSetVoiceResult(result: Result<String>) {
        Log.i(TAG, "onSetVoiceResult isSuccess = ${result.isSuccess}")
        hideLoading()
        if (result.isSuccess) {
            ToastUtil.showToast(this, R.string.set_success)
            // The edits were made on voiceResponse before the call, so the redraw shows what was
            // sent. On failure those edits stay in voiceResponse but nothing is redrawn.
            updateUI(voiceResponse!!.plans[0])
        }
        result.exceptionOrNull()?.let {
            ToastUtil.showToast(this, R.string.set_fail)
        }
    }

    /**
     * Handles the alarm fetch exactly like onGetOfflineVoice, including its log text.
     */
    override fun onGetAlarmVoice(result: Result<GetVoiceResponse>) {
        hideLoading()
        Log.i(TAG, "onGetOfflineVoice result: ${result.isSuccess}")
        if (result.isSuccess) {
            val s = result.getOrNull()!!
            Log.i(TAG, "onGetOfflineVoice onSuccess")
            voiceResponse = s
            updateUI(s.plans[0])
        }
        result.exceptionOrNull()?.let {
            Log.e(TAG, "onGetOfflineVoice onFailure", it)
        }
    }

    /**
     * Intentionally empty; these results are ignored on this screen.
     */
    override fun onGetBlockedVoice(result: Result<Any>) {
    }

    override fun onGetCalibrationVoice(result: Result<Any>) {
    }

    // Selects the matching preset row; index 3 is the custom plan
    private fun updateUI(plan: OfflineVoicePlan) {
        // Reset first so only the custom row ends up actionable with span text.
        binding.timeSpanView.setActionable(false)
        binding.timeSpanView.setStatusText("")
        // The check order decides ties: a plan that reports both isDay and isAllDay selects the
        // day row.
        if (plan.isDay) {
            planSelector.select(1)
        } else if (plan.isAllDay) {
            planSelector.select(0)
        } else if (plan.isNight) {
            planSelector.select(2)
        } else {
            planSelector.select(3)
            binding.timeSpanView.setActionable(true)
            val b = getBean(voiceResponse)
            // The text comes from voiceResponse rather than the plan argument; the two match
            // because every caller passes plans[0].
            binding.timeSpanView.setTimeSpan(b.timeString, b.repeatString)
        }
    }

    companion object {
        @JvmStatic
        fun toStartActivity(context: Context, deviceId: String, type: String = "VOICE_REMINDER_TYPE_OFFLINE") {
            val intent = Intent(context, OfflineVoicePlanActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("data_type", type)
            context.startActivity(intent)
        }

        @JvmStatic
        fun getBean(response: GetVoiceResponse?): RepeatTimeSpanBean {
            val b = RepeatTimeSpanBean()
            response?.let {
                val plan: OfflineVoicePlan = response.plans[0]
                // For example, "08:05:00" splits to ["08", "05", "00"]; dropLastWhile removes
                // empty pieces left by a trailing colon.
                val split1 = plan.startTime.split(Regex(":")).dropLastWhile { it.isEmpty() }.toTypedArray()
                // The end time is rebuilt from the start and keep time, and the non-null assertion
                // throws if TimeUtils returns null.
                val t = TimeUtils.calculateEndTime(plan.startTime, plan.keepTime)!!
                val split2 = t.split(Regex(":")).dropLastWhile { it.isEmpty() }.toTypedArray()
                // With fewer than two pieces, the hour and minute fields keep the bean's defaults.
                if (split1.size >= 2 && split2.size >= 2) {
                    try {
                        b.setStartHour(split1[0].toInt())
                        b.setStartMinute(split1[1].toInt())
                        b.setEndHour(split2[0].toInt())
                        b.setEndMinute(split2[1].toInt())
                    } catch (e: NumberFormatException) {
                        LogUtil.e("OfflineVoicePlanActivity", "getBean NumberFormatException = " + e.message)
                    }
                }
                // Reads weekdayCount entries from plan.weekday, so that array must be at least
                // that long.
                val weekdayCount = plan.weekdayCount
                for (i in 0 until weekdayCount) {
                    b.setDaySwitches(i, plan.weekday[i] == 1)
                }
            }
            return b
        }

    }
}
