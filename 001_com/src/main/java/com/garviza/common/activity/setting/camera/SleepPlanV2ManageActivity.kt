/*
 * Edits a device's three weekly power-off plans and keeps them in step with the device through
 * OnOffPlanViewModel. Each resume loads the stored plans into the local plans and enables buffers
 * and then snapshots them. Each edit reported by the adapter changes one slot and immediately
 * sends all three slots back. A successful send refreshes the snapshot, and a failed send rolls
 * the buffers back to it, so the last state the device accepted or returned can always be
 * restored.
 */
package com.garviza.common.activity.setting.camera

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.garviza.common.R
import com.garviza.common.adapter.SleepPlanV2GroupAdapter
import com.garviza.common.base.BaseActivity
import com.garviza.common.bean.OnOffPlanList
import com.garviza.common.bean.OnOffPlanTime
import com.garviza.common.bean.OnOffPlanV2
import com.garviza.common.bean.SleepPlanBean
import com.garviza.common.databinding.ActivitySetting2NewSleepPlanManageBinding
import com.garviza.common.dialog.TextDescDialog
import com.garviza.common.viewmodel.OnOffPlanViewModel
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJniException
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.ToastHelper

/**
 * 新睡眠计划管理页
 */
class SleepPlanV2ManageActivity : BaseActivity(), SleepPlanV2GroupAdapter.AdapterListener {

    private lateinit var binding: ActivitySetting2NewSleepPlanManageBinding
    private lateinit var adapter: SleepPlanV2GroupAdapter
    private lateinit var onOffPlanViewModel: OnOffPlanViewModel
    private lateinit var dialog: TextDescDialog
    private var deviceId: String = ""
    /**
     * Working copy with one slot per plan, filled with SleepPlanBean(-1, -1) placeholders in
     * onCreate until a load overwrites them.
     */
    private val plans = ArrayList<SleepPlanBean>()
    private val enables = BooleanArray(PLAN_COUNT)
    /**
     * The snapshot in savedPlans and savedEnables is used only by restorePlans to undo a send that
     * failed.
     */
    private val savedPlans = ArrayList<SleepPlanBean>()
    private val savedEnables = BooleanArray(PLAN_COUNT)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetting2NewSleepPlanManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titlebar.titleTextview.setText(R.string.plan_off_device)
        // The key must match the extra written by startActivity below.
        deviceId = intent.getStringExtra("device_id") ?: ""
        if (!::onOffPlanViewModel.isInitialized) {
            onOffPlanViewModel = OnOffPlanViewModel(deviceId)
            lifecycle.addObserver(onOffPlanViewModel)
        }
        binding.titlebar.leftIcon.setOnClickListener {
            onBackPressed()
        }
        for (i in 0 until PLAN_COUNT) {
            plans.add(SleepPlanBean(-1, -1))
        }
        binding.planRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = SleepPlanV2GroupAdapter(this, plans, enables, this)
        binding.planRecyclerView.adapter = adapter
        setNeedUpdateWidthView(binding.planRecyclerView)

        // The guide shows at most once, because the flag is cleared before the dialog is
        // displayed.
        if (AppPrefsUtil.getBoolean("need_new_on_off_plan_guide", true)) {
            if (!::dialog.isInitialized) {
                dialog = TextDescDialog.create(this)
                    .setTitleDesc(R.string.new_onoff_guide_title)
                    .setTextDesc(R.string.new_onoff_guide_tip)
                dialog.onDialogClick { clickedDialog, _, _ -> clickedDialog.dismiss() }
            }
            AppPrefsUtil.putValue("need_new_on_off_plan_guide", false)
            dialog.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume overwrites local edits with the device's current plans.
        loadOnOffPlan()
    }


    /**
     * Each single change sends the whole set of plans at once, with no separate save step.
     */
    override fun onPlanChanged(position: Int, planBean: SleepPlanBean) {
        plans[position] = planBean
        adapter.clearLoadState()
        submitPlans()
    }

    override fun onSwitchChanged(position: Int, isChecked: Boolean) {
        enables[position] = isChecked
        adapter.clearLoadState()
        submitPlans()
    }

    private fun loadOnOffPlan() {
        if (!::onOffPlanViewModel.isInitialized) return
        adapter.showLoading()
        // The subscription is registered with addDisposed, so the callbacks are tied to the
        // activity's disposal.
        val disposable = onOffPlanViewModel.getOnOffPlanV2().subscribe({
            applyOnOffPlan(it)
        }, {
            Log.e(TAG, "getNewOnOffPlan error", it)
            adapter.showFailed()
        })
        addDisposed(disposable)
    }

    /**
     * Builds exactly PLAN_COUNT entries in slot order, including disabled and placeholder slots.
     */
    private fun submitPlans() {
        val list = ArrayList<OnOffPlanList>(PLAN_COUNT)
        for (i in 0 until PLAN_COUNT) {
            list.add(toOnOffPlanList(i))
        }
        val items = OnOffPlanV2(list)
        val disposable = onOffPlanViewModel.setOnOffPlanV2(items).subscribe({
            Log.i(TAG, "setNewOnOffPlan success")
            backupPlans()
        }, {
            val code = (it as ViewModelJniException).code
            Log.e(TAG, "setNewOnOffPlan error", it)
            // The error code -4003 gets its own message; every other error shows the generic
            // failure message.
            if (code == -4003) {
                ToastHelper.showShortRes(this, R.string.sleep_time_cannot_repeat_set)
            } else {
                ToastHelper.showShortRes(this, R.string.set_fail)
            }
            // On failure, both the list and the switches go back to the last snapshot.
            restorePlans()
        })
        addDisposed(disposable)
    }

    private fun backupPlans() {
        savedPlans.clear()
        for (i in 0 until PLAN_COUNT) {
            savedPlans.add(SleepPlanBean.copyOf(plans[i]))
            savedEnables[i] = enables[i]
        }
    }

    private fun restorePlans() {
        for (i in 0 until PLAN_COUNT) {
            // Before the first backup, savedPlans is empty, so each slot keeps its current plan,
            // but enables still reset to false from savedEnables.
            val plan = savedPlans.getOrElse(i) { plans[i] }
            plans[i] = SleepPlanBean.copyOf(plan)
            enables[i] = savedEnables[i]
        }
        adapter.clearLoadState()
    }

    /**
     * Converts the device format into the local buffers, which is the reverse of toOnOffPlanList.
     */
    private fun applyOnOffPlan(v: OnOffPlanV2) {
        for ((i, item) in v.onOffPlanList.withIndex()) {
            // Entries beyond the third are ignored, and if the device returns fewer than three
            // entries, the missing slots keep their previous values.
            if (i >= PLAN_COUNT) continue
            // Days are numbered from 1, so days [1, 3] give switches [true, false, true, false,
            // false, false, false].
            plans[i].daySwitches = BooleanArray(DAY_COUNT) { day ->
                item.days.contains(day + 1)
            }
            plans[i].startTimeSeconds = item.timePlan.openTime
            plans[i].endTimeSeconds = item.timePlan.offTime
            enables[i] = item.enable == 1
        }
        adapter.clearLoadState()
        // The loaded state becomes the new rollback point.
        backupPlans()
    }

    /**
     * Discards local edits by reloading the plans from the device.
     */
    override fun onClearRequested() {
        loadOnOffPlan()
    }

    /**
     * Switches [true, false, false, false, false, false, true] become days [1, 7], and enable
     * becomes 1 or 0.
     */
    private fun toOnOffPlanList(index: Int): OnOffPlanList {
        val bean = plans[index]
        val days = ArrayList<Int>()
        for (i in 0 until DAY_COUNT) {
            if (bean.daySwitches[i]) {
                days.add(i + 1)
            }
        }

        return OnOffPlanList(
            if (enables[index]) 1 else 0,
            days,
            OnOffPlanTime(bean.startTimeSeconds, bean.endTimeSeconds)
        )
    }

    companion object {
        const val PLAN_COUNT = 3
        const val DAY_COUNT = 7

        @JvmStatic
        fun startActivity(context: Context, deviceId: String) {
            val intent = Intent(context, SleepPlanV2ManageActivity::class.java)
            // Uses the same key that onCreate reads the device ID from.
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }
}
