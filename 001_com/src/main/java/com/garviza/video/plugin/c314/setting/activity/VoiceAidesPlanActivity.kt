/*
 * Shows and changes the active-time plan of one device's voice assistant, reusing the time-plan
 * screen of its superclass. On create it asks the presenter for the device status. The status
 * callback stores that status in nowStatus, records its plan as confirmed and draws one of four
 * plan states. A preset tap or a result from the custom repeat screen replaces the plan inside
 * nowStatus and sends the whole status back through the presenter. The set callback then either
 * confirms that plan or restores the last confirmed one, and redraws. Nothing can be changed until
 * the first status arrives, because every setter returns early while nowStatus is null.
 */
package com.garviza.video.plugin.c314.setting.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.garviza.common.activity.setting.RepeatTimeSpanActivity
import com.garviza.common.bean.RepeatTimeSpanBean
import com.garviza.video.plugin.setting.contract.GarvizaVoiceContract
import com.garviza.common.bean.VoiceAidesStatus
import com.velravik.sdk.utils.LogUtil
import presenter.VoicePresenterImpl
import com.lanlevio.adapter.lemon.ToastUtil

class VoiceAidesPlanActivity : HouseGuardTimePlanActivity(), GarvizaVoiceContract.GarvizaVoiceView{

    private lateinit var presenter: GarvizaVoiceContract.GarvizaVoicePresenter
    /**
     * Last status read from the device. Setters change its plan in place and then send the whole
     * object, so other fields go back to the device unchanged.
     */
    private var nowStatus: VoiceAidesStatus? = null
    /**
     * Plan last known to be stored on the device, kept so a failed set can roll nowStatus back to
     * it.
     */
    private var confirmedPlan: VoiceAidesStatus.VcPlans? = null

    override fun onGetGarvizaVoiceStatusFailed(errorCode: Int?) {
        // -1 is none of the four states that updateUI draws, so no plan option is shown as
        // selected.
        planState.setState(-1)
        ToastUtil.show(this, R.string.house_guard_plan_get_error)
        hideLoading()
        LogUtil.e(TAG, "onGetError error = $errorCode")
    }

    /**
     * Sets every day from 00:00 to 24:00. The outcome arrives in onSetGarvizaVoiceStatus, which
     * hides the loading shown by clickTimePlan.
     */
    fun setAllDayPlan() {
        nowStatus?.apply {
            plan = VoiceAidesStatus.VcPlans("00:00:00", "24:00:00", 7, listOf(1, 1, 1, 1, 1, 1, 1))
            presenter.setVoiceStatus(mDeviceId, this)
        }
    }

    fun setDaylightPlan() {
        nowStatus?.apply {
            plan = VoiceAidesStatus.VcPlans("07:00:00", "22:00:00", 7, listOf(1, 1, 1, 1, 1, 1, 1))
            presenter.setVoiceStatus(mDeviceId, this)
        }
    }

    fun setNightPlan() {
        nowStatus?.apply {
            // The span crosses midnight, so the start time of 22:00 is later than the end time of
            // 07:00.
            plan = VoiceAidesStatus.VcPlans( "22:00:00", "07:00:00", 7, listOf(1, 1, 1, 1, 1, 1, 1))
            presenter.setVoiceStatus(mDeviceId, this)
        }
    }

    fun updateUI(plan: VoiceAidesStatus.VcPlans) {
        Log.i(TAG, "updateUI plan $plan")
        // Presets reset the plan view to not clickable and clear its text. Only the custom branch
        // turns it back on.
        binding.planView.setActionable(false)
        binding.planView.setStatusText("")
        // plan states: 1 all day, 0 daylight, 2 night, 3 custom
        when {
            plan.isAllDay -> planState.setState(1)
            plan.isDaylight -> planState.setState(0)
            plan.isNight -> planState.setState(2)
            else -> {
                planState.setState(3)
                binding.planView.setActionable(true)
                val bean = getBean(plan)
                bean?.let { binding.planView.setTimeSpan(it.timeString, it.repeatString) }
            }
        }
    }

    companion object {
        @JvmStatic
        fun toStartActivity(context: Context, deviceId: String) {
            val intent = Intent(context, VoiceAidesPlanActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun getBean(vcPlan: VoiceAidesStatus.VcPlans?): RepeatTimeSpanBean? {
            val bean = RepeatTimeSpanBean()
            vcPlan?.apply {
                val start = startTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val end = endTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (start.size >= 2 && end.size >= 2) {
                    try {
                        bean.startHour = Integer.parseInt(start[0])
                        bean.startMinute = Integer.parseInt(start[1])
                        bean.endHour = Integer.parseInt(end[0])
                        bean.endMinute = Integer.parseInt(end[1])
                    } catch (e: NumberFormatException) {
                        LogUtil.e("VoiceAidesPlanActivity", "getBean NumberFormatException = " + e.message)
                    }
                }
                // Reads dayCount entries, so daySwitches must hold at least that many. A value of
                // 1 means on, and any other value means off.
                for (i in 0 until dayCount) {
                    bean.setDaySwitches(i, daySwitches[i] == 1)
                }
            } ?: return null
            return bean
        }
    }

    override fun clickTimePlan(v: View?) {
        // Taps are ignored until the first status has loaded.
        if (nowStatus == null) return
        showLoading(R.string.loading)

        when(v!!.id){
            R.id.house_guard_time_span_all_day_ll-> setAllDayPlan()
            R.id.house_guard_time_span_day_ll-> setDaylightPlan()
            R.id.house_guard_time_span_night_ll-> setNightPlan()
        }
    }

    override fun doOnCreate() {
        // The presenter must exist before getData runs, because getData calls it.
        presenter  = VoicePresenterImpl(this)
        initViews(R.string.ai_voice_open_plan)
        getData()
        setNeedUpdateWidthView(binding.widthView)
        initListener()
    }

    override fun getData() {
        showLoading(R.string.loading)
        Log.i(TAG, "getData()")
        presenter.getVoiceStatus(mDeviceId)
    }

    override fun onSetGarvizaVoiceStatus(result: Result<String>) {
        Log.i(TAG, "onSetVoiceResult isSuccess = " + result.isSuccess)
        hideLoading()
        if (result.isSuccess) {
            // The plan that was just sent becomes the new rollback point.
            confirmedPlan = nowStatus?.plan
            ToastUtil.show(this, R.string.set_success)
        } else {
            confirmedPlan?.let { nowStatus?.plan = it }
            ToastUtil.show(this, R.string.house_guard_plan_get_error)
        }
        // The plan in nowStatus was replaced before the request was sent; after a failure the
        // last confirmed plan is put back, so this draws the device's plan.
        nowStatus?.apply {updateUI(plan)}
    }

    override fun onGetGarvizaVoiceStatus(status: VoiceAidesStatus) {
        hideLoading()
        this.nowStatus = status
        confirmedPlan = status.plan
        updateUI(status.plan)
    }

    override fun initViews(resTitle: Int) {
        super.initViews(resTitle)
        binding.daylightLabel.setText(R.string.house_guard_daylight2)
        binding.daylightSpanLabel.setText(R.string.voice_effective_daylight_time_span)
        binding.nightSpanLabel.setText(R.string.voice_effective_night_time_span)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 7881: request code of the custom repeat time span screen
        if (requestCode == 7881 && resultCode == RESULT_OK) {
            // The bean carries what the user chose on the custom screen. For example, hour 7 and
            // minute 5 become "07:05:00", and the day flags true, false become 1, 0.
            val bean = data!!.getSerializableExtra("KEY_REPEAT_TIME_SPAN_BEAN") as RepeatTimeSpanBean?
            nowStatus?.let {
                if (bean != null) {
                    val switches = IntArray(7) {0}

                    for(i in 0 until bean.daySwitches.size)
                    {
                        switches[i] = if (bean.daySwitches[i]) 1 else 0
                    }
                    val startTime = String.format("%02d:%02d:00", bean.startHour, bean.startMinute)
                    val endTime = String.format("%02d:%02d:00", bean.endHour, bean.endMinute)

                    it.plan = VoiceAidesStatus.VcPlans(startTime, endTime, 7, switches.toList())
                    presenter.setVoiceStatus(mDeviceId, it)
                }
            }
        } else {
            // On cancel or any other request, the view is redrawn from the stored plan so the
            // options match the device again.
            nowStatus?.let { updateUI(it.plan) }
        }
    }

    override fun onClickCustomRepeat() {
        nowStatus?.let {
            // Opens the custom screen prefilled from the current plan. The result comes back
            // through onActivityResult with request code 7881.
            RepeatTimeSpanActivity.start(this, 7881, getBean(it.plan))
        }
    }
}
