/*
 * A scope-alarm settings screen that drives one on/off switch for every alarm zone of a device and
 * links to the zone editing screen. The status list is fetched on each resume and stored in the
 * shared ScopeAlarmViewModel.zoneAlarmCache. Toggling the switch edits that cache and sends it
 * back. The view model reports results through stateLiveData action codes, which the observer
 * turns into switch state, a failure state or a toast.
 */
package com.garviza.ipcdouble.activity.setting

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.garviza.common.R
import com.garviza.common.activity.setting.ai.scopealarm.ScopeAlertActivity
import com.garviza.common.fungroup.ai.scopealarm.ScopeAlarmViewModel
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.device.service.response.GetScopeAlarmStatusResponse

class DoubleScopeAlertActivity : ScopeAlertActivity() {

    companion object {

        @JvmStatic
        fun startActivity(context: Activity, deviceId: String?) {
            val intent = Intent(context, DoubleScopeAlertActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivityForResult(intent, 1066)
        }

    }

    override fun initView() {
        setNeedUpdateWidthView(binding.layoutMainBody)

        // The switch starts in the loading state and keeps it until the first fetch result reaches
        // the observer.
        binding.scopeAlertItem.setState(SwitchableSettingItem.State.LOADING)

        binding.titlebar.titleText.text = getString(R.string.text_scope_alert_title)
        binding.titlebar.backButton.setOnClickListener(View.OnClickListener {
            onBackPressed()
        })

        binding.scopeAlertItem.setEventListener(object : SwitchableSettingItem.SettingItemListener {

            override fun onCheckChanged(item: SwitchableSettingItem, checked: Boolean) {

                // This is the shared cache itself, not a copy, so the loop edits the cached
                // entries in place before they are sent.
                val newStatusList = ScopeAlarmViewModel.zoneAlarmCache
                newStatusList.forEach {
                    it.status = if (checked) 1 else 0
                    it.rectCnt = 1
                }
                viewModel.setScopeStatus(deviceId, newStatusList)
            }

            override fun onClicked(item: SwitchableSettingItem) {
                viewModel.fetchScopeStatus(deviceId)
            }
        })

        binding.detectAreaItem.setOnClickListener(View.OnClickListener {
            DoubleScopeAlarmAreaSetActivity.startActivity(this, deviceId)
        })
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume also refreshes the switch after returning from the area
        // settings screen.
        viewModel.fetchScopeStatusList(deviceId)
    }

    override fun observeViewModel() {
        viewModel.stateLiveData.observe(this, Observer {
            Log.i(TAG, "observe ViewAction = $it")
            when (it.action) {

                // scope alarm status fetched
                100 -> {
                    // A payload that is not a list makes the observer return without changing the
                    // UI, and list elements of any other type are dropped.
                    val newStatusList = (it.data as? MutableList<*>)?.filterIsInstance<GetScopeAlarmStatusResponse>() ?: return@Observer
                    // The cache is replaced, not merged, so a later toggle only affects the zones
                    // from this fetch.
                    ScopeAlarmViewModel.zoneAlarmCache.clear()
                    ScopeAlarmViewModel.zoneAlarmCache.addAll(newStatusList)
                    // The switch counts as open only when every zone is on: statuses [1, 0] give
                    // false. An empty list gives true, because all() on no elements is true.
                    val isOpen = newStatusList.all { item ->
                        item.status == 1
                    }
                    updateUi(isOpen, false, false)
                }

                // fetching scope alarm status failed
                -100 -> {
                    binding.scopeAlertItem.setState(SwitchableSettingItem.State.FAILED)
                }

                // scope alarm status set
                101 -> {
                    val newStatusList = (it.data as? MutableList<*>)?.filterIsInstance<GetScopeAlarmStatusResponse>() ?: return@Observer
                    val isOpen = newStatusList.all { item ->
                        item.status == 1
                    }
                    updateUi(isOpen, false, false)
                }

                // setting scope alarm status failed
                -101 -> {
                    ToastHelper.showToast(this, R.string.set_fail)
                }

            }
        })

    }
}
