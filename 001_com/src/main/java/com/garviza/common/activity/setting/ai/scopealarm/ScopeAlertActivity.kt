/*
 * Shows a device's scope alarm setting as a switch, with entries for the detection area and the
 * alert voice, and keeps the screen in step with ScopeAlarmViewModel. On each resume the screen
 * asks the view model for the current status. The view model answers through stateLiveData, whose
 * action code decides how the reply is read, and each reply that can be read ends in updateUi.
 * Toggling the switch edits the view model's cached zoneStatus and sends it back. The area and
 * voice entries pass that same cached object to their own screens.
 */
package com.garviza.common.activity.setting.ai.scopealarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityScopeAlertBinding
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.common.fungroup.ai.scopealarm.ScopeAlarmViewModel
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.device.service.response.GetScopeAlarmStatusResponse
import com.velravik.sdk.utils.device.ProductFeature

open class ScopeAlertActivity : BaseActivity() {
    lateinit var binding: ActivityScopeAlertBinding
    lateinit var deviceId: String
    private var radioDialog: RadioSettingDialog? = null
    val viewModel: ScopeAlarmViewModel by lazy { createViewModel() }

    private var trackModes: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scope_alert)
        // toString on a missing extra yields the text "null", so deviceId is always set before
        // onResume uses it.
        deviceId = intent.getStringExtra("device_id").toString()
        trackModes = getTrackModes()
        initView()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so changes made in the area or voice screens are
        // reloaded.
        viewModel.fetchScopeStatus(deviceId)
    }

    /**
     * With control-mode and pet support the labels are humanoid, pet, and humanoid plus pet. With
     * control mode only, the list is just humanoid. Otherwise it is close and open.
     */
    fun getTrackModes(): List<String> {
        return if (ProductFeature.get().isSupportNorleZoControlMode) {
            mutableListOf(getString(R.string.track_mode_humanoid)).apply {
                if (ProductFeature.get().isSupportPetDetection) {
                    add(getString(R.string.track_mode_pet))
                    add(getString(R.string.track_mode_humanoid_pet))
                }
            }
        } else {
            mutableListOf(getString(R.string.track_mode_close), getString(R.string.open))
        }
    }

    fun onSetupComplete() {}

    open fun observeViewModel() {
        // Action codes not listed here are ignored, and a null data payload on 100 or 101 leaves
        // the screen unchanged.
        viewModel.stateLiveData.observe(this) {
            Log.i(TAG, "observe ViewAction = $it")
            when (it.action) {
                -101 -> {
                    ToastUtil.showShort(getString(R.string.set_fail))
                }

                -100 -> {
                    binding.scopeAlertItem.setState(SwitchableSettingItem.State.FAILED)
                }

                // Action 100 carries one status response: status 1 means open, and a non-empty
                // rect list counts as set. isDefault comes from the first rect and is taken as
                // true when there are none. Any other payload type is shown as closed.
                100 -> {
                    it.data?.let { data ->
                        if (data is GetScopeAlarmStatusResponse) {
                            updateUi(
                                data.status == 1,
                                data.rects.isNullOrEmpty().not(),
                                data.rects?.firstOrNull()?.isDefault ?: true
                            )
                        } else {
                            updateUi(false, false, true)
                        }
                    }
                }

                // Action 101 carries a list, and only its first element is used. An empty list
                // changes nothing, and a payload that is not a list is shown as closed.
                101 -> {
                    it.data?.let { data ->
                        if (data is List<*>) {
                            data.firstOrNull()?.let { firstData ->
                                if (firstData is GetScopeAlarmStatusResponse) {
                                    updateUi(
                                        firstData.status == 1,
                                        firstData.rects.isNullOrEmpty().not(),
                                        firstData.rects?.firstOrNull()?.isDefault ?: true
                                    )
                                } else {
                                    Log.e(TAG, "actionLiveData error type $firstData")
                                }
                            }
                        } else {
                            updateUi(false, false, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * The detection area text changes only when the alarm is open and has rects, so a closed alarm
     * keeps the last text. layoutMainBody is made visible here but never hidden.
     */
    fun updateUi(isScopeAlertOpen: Boolean, includeRects: Boolean, isDefault: Boolean) {
        Log.i(TAG, "updateUi isScopeAlertOpen=$isScopeAlertOpen isDefault=$isDefault")
        if (isScopeAlertOpen) {
            if (includeRects) {
                if (isDefault) {
                    binding.detectAreaItem.setStatusText(R.string.text_default)
                } else {
                    binding.detectAreaItem.setStatusText(R.string.has_set)
                }
            }
            binding.layoutSubScopeAlert.visibility = View.VISIBLE
            binding.layoutMainBody.visibility = View.VISIBLE
            binding.scopeAlertItem.setSwitchAndMarkLoaded(true)
        } else {
            binding.layoutSubScopeAlert.visibility = View.GONE
            binding.scopeAlertItem.setSwitchAndMarkLoaded(false)
        }
    }

    open fun initView() {
        setNeedUpdateWidthView(binding.layoutMainBody)
        binding.scopeAlertItem.setState(SwitchableSettingItem.State.LOADING)
        binding.titlebar.apply {
            titleTextview.text = getString(R.string.text_scope_alert_title)
            leftIcon.setOnClickListener { onBackPressed() }
        }
        binding.scopeAlertItem.setEventListener(object : SwitchableSettingItem.SettingItemListener {
            override fun onClicked(item: SwitchableSettingItem) {
                viewModel.fetchScopeStatus(deviceId)
            }

            override fun onCheckChanged(item: SwitchableSettingItem, status: Boolean) {
                // The cached status object is edited in place and sent back with rectCnt forced to
                // 1. While zoneStatus is null, the toggle only logs and sends nothing.
                viewModel.zoneStatus?.let {
                    it.status = if (status) {
                        1
                    } else {
                        0
                    }
                    it.rectCnt = 1
                    viewModel.setScopeStatus(deviceId, listOf(it))
                } ?: Log.e(TAG, "onSwitchCheckedChange set failed for get null")
            }
        })
        binding.detectAreaItem.setOnClickListener {
            openRegionSetting()
        }
        binding.alertVoiceItem.setOnClickListener {
            toSetVoice()
        }
        binding.identifyObjectItem.setOnClickListener {
        }
    }

    private fun toSetVoice() {
        ScopeAlarmVoiceActivity.startActivity(this, deviceId, viewModel.zoneStatus)
    }

    fun openRegionSetting() {
        Log.i(TAG, "toSetRegions()")
        ScopeAlarmAreaSetActivity.startActivity(this, deviceId, viewModel.zoneStatus)
    }

    private fun createViewModel(): ScopeAlarmViewModel {
        // ViewModelProvider scopes the view model to this activity, so it and its cached
        // zoneStatus outlive configuration changes. The lazy delegate first creates it in
        // observeViewModel.
        return ViewModelProvider(this)[ScopeAlarmViewModel::class.java]
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Activity, deviceId: String?) {
            // Launches for a result under request code 1066. A null deviceId reaches onCreate as
            // the text "null".
            context.startActivityForResult(
                Intent(
                    context,
                    ScopeAlertActivity::class.java
                ).apply {
                    putExtra("device_id", deviceId)
                }, 1066
            )
        }
    }
}
