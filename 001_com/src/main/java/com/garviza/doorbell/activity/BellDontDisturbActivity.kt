/*
 * Shows and edits a doorbell's do-not-disturb plans, one fragment per DisturbMode entry. onCreate
 * gives each entry its fragment and a DisturbSettingListener. onResume then fetches every plan
 * through the view model, and PlanConsumer stores the result on the entry and binds it. User edits
 * change that stored plan in place, rebind it at once and save it. A failed save fetches the plan
 * again. All of this goes through each entry's fragment and plan fields, so onCreate must set the
 * fragments before any fetch runs.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.garviza.common.base.BaseActivity
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.ActivityBellDontDisturbBinding
import com.garviza.doorbell.fragment.DoorbellDisturbFragment
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.BellDoNotDisturbConfig
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.lanlevio.adapter.lemon.DisturbSettingCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

class BellDontDisturbActivity : BaseActivity() {

    companion object Launcher {

        /**
         * The id goes under the "device_id" key that readDeviceId reads back.
         */
        fun startActivity(context: Activity, deviceId: String?) {
            val intent = Intent(context, BellDontDisturbActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so the intent is read only when the view model is first built, not during
     * construction.
     */
    private val deviceId by lazy {
        readDeviceId()
    }

    /**
     * Built on the first fetchPlan, and registered as a lifecycle observer when it is created.
     */
    private val viewModel by lazy {
        createViewModel()
    }

    private lateinit var binding: ActivityBellDontDisturbBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBellDontDisturbBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titlebar.titleText.setText(R.string.dont_disturb_mode)
        binding.titlebar.backButton.setOnClickListener { onBackPressed() }
        // The fragment is stored on the entry because fetchPlan, PlanConsumer and the listener all
        // reach it only through mode.fragment.
        DisturbMode.entries.forEach {
            val fragment = DoorbellDisturbFragment.newInstance(it.titleRes)
            fragment.presenter = createPlanListener(it)
            it.fragment = fragment
            replaceFragment(it.fragment, it.containerId, TAG)
        }
    }

    /**
     * Every resume reloads every mode's plan, not just the first start.
     */
    override fun onResume() {
        super.onResume()
        DisturbMode.entries.forEach {
            fetchPlan(it)
        }
    }

    private fun fetchPlan(mode: DisturbMode) {
        // The loading state stays until either PlanConsumer binds the data or the error handler
        // switches to the failed state, whose retry calls back here.
        mode.fragment.showLoadingState()
        // Results come back on the main thread because both handlers touch fragment views.
        addDisposed(mode.getPlan(viewModel)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PlanConsumer(mode), object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    Log.e(TAG, "${mode.name} get error: ", t)
                    mode.fragment.showFailedState()
                }
            })
        )
    }

    private fun savePlan(mode: DisturbMode, config: BellDoNotDisturbConfig) {
        // The listener has already rebound the edited plan, so a successful save only logs.
        addDisposed(mode.setPlan(viewModel, config)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<BellDoNotDisturbConfig> {
                override fun accept(t: BellDoNotDisturbConfig) {
                    Log.d(TAG, "${mode.name} set succ: $t")
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    Log.e(TAG, "${mode.name} set error: ", t)
                    // Fetching again makes the fragment show the loaded values instead of the edit
                    // that failed to save.
                    fetchPlan(mode)
                }
            })
        )
    }

    private fun createPlanListener(mode: DisturbMode): DisturbSettingCallback {
        return DisturbSettingListener(mode, this)
    }

    private class DisturbSettingListener(
        private val mode: DisturbMode,
        private val context: BellDontDisturbActivity
    ) : DisturbSettingCallback {

        override fun onMainSwitchChanged(checked: Boolean) {
            // Edits are ignored until PlanConsumer has stored a plan. The stored object is changed
            // in place, so the cache and the saved config are the same object.
            val plan = mode.plan ?: return
            plan.mainSwitch = checked
            mode.fragment.bindConfig(plan)
            context.savePlan(mode, plan)
        }

        override fun onRepeatDaysChanged(repeatDays: List<Int>) {
            val plan = mode.plan ?: return
            plan.repeatDays.clear()
            plan.repeatDays.addAll(repeatDays)
            mode.fragment.bindConfig(plan)
            context.savePlan(mode, plan)
        }

        override fun onTimeChanged(titleRes: Int, time: String) {
            val plan = mode.plan ?: return
            // Any titleRes other than the two time labels changes no field, but the plan is still
            // rebound and saved.
            when(titleRes) {
                R.string.start_time -> plan.startTime = time
                R.string.end_time -> plan.endTime = time
            }
            mode.fragment.bindConfig(plan)
            context.savePlan(mode, plan)
        }

        override fun onRetry() {
            context.fetchPlan(mode)
        }
    }

    private class PlanConsumer(private val mode: DisturbMode) : Consumer<BellDoNotDisturbConfig> {
        override fun accept(t: BellDoNotDisturbConfig) {
            // Caching the config here is what lets later listener edits apply to it.
            mode.plan = t
            mode.fragment.bindConfig(t)
        }
    }

    private fun readDeviceId(): String {
        val id = intent.getStringExtra("device_id")
        // A missing extra falls back to an empty id instead of null.
        return id ?: ""
    }

    private fun createViewModel(): DoorbellDpViewModel {
        Log.i(TAG, "create view model")
        val vModel = DoorbellDpViewModel(deviceId, true)
        lifecycle.addObserver(vModel)
        return vModel
    }
}
