/*
 * Shows and edits one auto-calibration schedule for a device, reusing the cruise-plan screen with
 * the end-time and interval rows hidden. On each resume it asks the view model for the plan, and
 * results reach handleResult only after loadPlan has registered the observer. A fetched result
 * stores the first plan in acPlan and redraws the start time and repeat rows. The start time and
 * repeat-day edits are written into that same acPlan object. saveCruisePlan then sends it, and a
 * successful save closes the screen.
 */
package com.garviza.common.activity.setting.camera

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.garviza.common.R
import com.garviza.common.bean.AutoCalibraPlan
import com.garviza.common.bean.RepeatBean
import com.garviza.common.dialog.CruiseSelectRepeatDialog
import com.garviza.common.fungroup.camerasetting.AutoCalibraViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastHelper
import com.lanlevio.adapter.lemon.ViewAction
import com.velravik.sdk.device.constant.Weekday
import com.velravik.sdk.utils.LogUtil
import java.util.Locale

class CalibraPlanActivity : CruisePlanActivity() {

    companion object {
        // 跳转到本页面，携带设备 id
        @JvmStatic
        fun startActivity(from: Activity, mDeivceId: String) {
            // The extra key must match the one read in readIntentExtras.
            val intent = Intent(from, CalibraPlanActivity::class.java)
            intent.putExtra("device_id", mDeivceId)
            from.startActivity(intent)
        }

        private fun createViewModel(activity: CalibraPlanActivity): AutoCalibraViewModel {
            // Scoping to the activity returns the same view model across configuration changes, so
            // a pending fetch keeps feeding the same state stream.
            return ViewModelProvider(activity).get(AutoCalibraViewModel::class.java)
        }

        // 4380/-4380：查询计划的结果，4390/-4390：保存计划的结果
        private fun handleResult(act: CalibraPlanActivity, result: ViewAction) {
            when (result.action) {
                4380 -> {
                    if (result.data is AutoCalibraPlan) {
                        // Only the first plan is kept; an empty list sets acPlan to null, and
                        // updateUI2 then draws nothing.
                        act.acPlan = (result.data as AutoCalibraPlan).acPlans.firstOrNull()
                    }
                    act.updateUI2()
                }
                4390 -> {
                    ToastHelper.showShortRes(act, R.string.set_success)
                    act.finish()
                }
                -4380 -> {
                    // A failed fetch leaves acPlan unchanged and only updates the load state.
                    act.setLoadState(-1)
                }
                -4390 -> {
                    // The screen stays open after a failed save, so the user can retry.
                    ToastHelper.showShortRes(act, R.string.set_fail)
                }
            }
        }

        private fun onRefreshClick(act: CalibraPlanActivity, view: View) {
            act.viewModel.fetchPlan(act.deviceId)
        }
    }

    val viewModel by lazy {
        createViewModel(this)
    }
    /**
     * This is the plan being edited; it stays null until a fetch returns a plan, and edits made
     * before then are dropped.
     */
    var acPlan: AutoCalibraPlan.AcPlan? = null

    /**
     * This passes the same flag as toWeekArray, so weekdays round-trip between the integer list
     * and Weekday values.
     */
    override fun toWeekdaysFromIntegers(weeks: List<Int>): List<Weekday> = Weekday.getWeekdays(weeks, true)

    override fun toWeekdaysFromArray(weeks: IntArray): List<Weekday>? = Weekday.getWeekdays(weeks, true)

    override fun readIntentExtras() {
        val intent = intent
        if (intent == null) {
            finish()
            return
        }
        // A missing extra leaves deviceId null.
        deviceId = intent.getStringExtra("device_id")
    }

    override fun saveCruisePlan() {
        acPlan?.let {
            // The single edited plan is wrapped as the only element of the list that is saved.
            val cruisePlan = AutoCalibraPlan(1, listOf(it))
            viewModel.savePlan(deviceId, cruisePlan)
        } ?: ToastHelper.showShortRes(this, R.string.not_valid_params)
    }

    override fun showRepeatDialog() {
        var repeatBean: RepeatBean? = null
        acPlan?.apply {
            LogUtil.d(TAG, "onGetCurrentSelectedBean: repeatBean.weekDays() = $weekday")
            // This preselects the dialog with the plan's current days; it stays null when no plan
            // is loaded.
            repeatBean = RepeatBean(toWeekdaysFromIntegers(weekday))
        }
        CruiseSelectRepeatDialog
            .create(this, "")
            .apply {
                setRepeatBean(repeatBean)
                hasRepeatOnceRl(false)
            }.setOnDialogCallback(object : CruiseSelectRepeatDialog.RepeatCallback {
                override fun onRepeatSelected(
                    chooseItem: String,
                    repeatBean: RepeatBean
                ) {
                    Log.d(TAG, "onEnsure,repeatBean :" + repeatBean.getRepeatString())
                    // markChanged runs before the status text and plan are updated, so the screen
                    // registers an edit.
                    markChanged()
                    binding.repeatItem.setStatusText(chooseItem)
                    applyRepeatBean(repeatBean)
                }

                override fun onCustomRepeatSelected(
                    isCustom: Boolean,
                    repeatBeans: RepeatBean
                ) {
                    Log.d(TAG, "repeatBean.getRepeatString()1 =" + repeatBeans.getRepeatString())
                    showCustomRepeatDialog(repeatBeans)
                    Log.d(
                        TAG,
                        "repeatBean.getRepeatString() =" + repeatBeans.getRepeatString()
                    )
                }
            }).show()
    }

    override fun applyRepeatBean(repeatBean: RepeatBean?) {
        this.repeatBean = repeatBean
        // The caller must pass a non-null bean.
        val title = repeatBean!!.getRepeatString()
        binding.repeatItem.setStatusText(title)
        val weekByteArray = repeatBean.week
        acPlan?.apply {
            // The dialog's week array is converted back to the plan's integer weekday list.
            weekday = toWeekArray(weekByteArray)!!.toList()
        }
    }

    override fun setStartTime(startHour: Int, startMinute: Int) {
        // The formatted time reads the fields after super.setStartTime has run. For example, 7 and
        // 5 become "07:05:00".
        super.setStartTime(startHour, startMinute)
        acPlan?.apply {
            //00:00:00
            time = String.format(Locale.US, "%02d:%02d:00", this@CalibraPlanActivity.startHour, this@CalibraPlanActivity.startMinute)
        }

    }

    override fun initView() {
        super.initView()
        // The calibration plan has only a start time and repeat days, so the end-time and interval
        // rows are hidden.
        binding.endTimeItem.visibility = View.GONE
        binding.lineEndTime.visibility = View.GONE

        binding.intervalLine.visibility = View.GONE
        binding.intervalItem.visibility = View.GONE

        binding.startTimeItem.setText(R.string.effctive_time2)
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume refreshes the plan after returning from another screen.
        viewModel.fetchPlan(deviceId)
    }

    fun updateUI2() {
        Log.i(TAG, "updateUI() $acPlan")
        acPlan?.apply {
            setLoadState(1)
            // For example, "07:05:00" splits into ["07","05","00"], giving h = 7 and m = 5. A
            // value with fewer than two parts leaves the start time untouched.
            val ss = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (ss.size >= 2) {
                val h = ss[0].toInt()
                val m = ss[1].toInt()
                startHour = h
                startMinute = m
                binding.startTimeItem.setStatusText(String.format("%02d:%02d", h, m))
            }
            val weeks = toWeekdaysFromIntegers(weekday)
            // With no repeat days set, a default label is shown instead of a day list.
            if (weeks.isEmpty())
                binding.repeatItem.setStatusText(R.string.auto_calibration_reapet)
            else
                binding.repeatItem.setStatusText(RepeatBean.getRepeatString(this@CalibraPlanActivity, weeks))
        }
    }

    override fun toWeekArray(list: List<Weekday>?): IntArray? {
        return Weekday.convert2week(list, true)
    }

    override fun loadPlan() {
        // The observer is tied to this activity's lifecycle, so results only arrive while it is
        // active.
        viewModel.stateLiveData.observe(this) { handleResult(this, it) }
    }

    override fun createReloadListener(): View.OnClickListener {
        // Reload repeats the same fetch as onResume.
        return View.OnClickListener { onRefreshClick(this, it) }
    }
}
