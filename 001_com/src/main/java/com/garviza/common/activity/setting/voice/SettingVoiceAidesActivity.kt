/*
 * Shows and edits the voice-assistant settings for the device whose id arrives in the "device_id"
 * extra. Every read and write goes through a VoiceAidesContract presenter, which reports back
 * through this activity's View callbacks. Each onResume and each failed save reloads the status,
 * and onGetVoiceStatus caches it in voiceStatus. The simple-mode toggle only saves once that cache
 * exists. Enabling voice location goes through a permission dialog: its confirm or cancel choice
 * is held in locationPermissionPending until the dialog's dismiss listener applies it.
 */
package com.garviza.common.activity.setting.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.common.bean.VoiceAidesStatus
import com.garviza.common.databinding.ActivitySettingVoiceAidesBinding
import com.garviza.common.dialog.OpenpermissionDialog
import com.garviza.common.view.VoiceAidesSettingsView
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.ProductHintFlags
import com.lanlevio.adapter.lemon.VoiceAidesContract
import com.lanlevio.adapter.lemon.VoiceAidesPresenterImpl
import com.velravik.sdk.utils.device.ProductFeature

class SettingVoiceAidesActivity : BaseActivity(), VoiceAidesContract.View {

    private lateinit var binding: ActivitySettingVoiceAidesBinding
    private lateinit var presenter: VoiceAidesContract.Presenter
    /**
     * Falls back to an empty string when the extra is missing, and loads and saves are then made
     * with that empty id.
     */
    private lateinit var deviceId: String
    private lateinit var settingsView: VoiceAidesSettingsView
    /**
     * Stays null until the first successful load, and simple-mode changes are dropped while it is
     * null.
     */
    var voiceStatus: VoiceAidesStatus? = null
    /**
     * Set by the dialog's confirm or cancel button before dismiss(), then read and reset by
     * onPermissionDialogDismiss.
     */
    private var locationPermissionPending = false

    companion object {
        fun startActivity(context: Context, deviceId: String) {
            context.startActivity(Intent(context, SettingVoiceAidesActivity::class.java).putExtra("device_id", deviceId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_voice_aides)
        deviceId = intent.getStringExtra("device_id") ?: ""
        // Created with this activity as its View, so results come back through onGetVoiceStatus,
        // onGetVoiceStatusFailed and onSetVoiceStatusResult.
        presenter = VoiceAidesPresenterImpl(this)

        binding.titlebar.titleTextview.setText(R.string.aides_wakeup_setting)
        binding.titlebar.leftIcon.setOnClickListener { onBackPressed() }

        settingsView = binding.commonSettingsView
        settingsView.setOpenPlanVisible(true)
        settingsView.setSimpleModeVisible(true)
        settingsView.applyEnabled(ProductHintFlags.isVoiceSimpleModeShown())
        settingsView.callback = object : VoiceAidesSettingsView.Callback2 {
            override fun onOpenPlan() {
                VoiceAidesPlanActivity.startActivity(this@SettingVoiceAidesActivity, deviceId)
            }

            // Mutates the cached status in place and saves the whole object, with 1 for enabled
            // and 0 for disabled.
            override fun onSimpleModeChanged(enabled: Boolean) {
                voiceStatus?.let { status ->
                    status.simpleMode = if (enabled) 1 else 0
                    presenter.saveStatus(deviceId, status)
                }
            }

            // Turning location on waits for the dialog's outcome. Turning it off saves at once,
            // and that save sends the view's checkbox state rather than soundResourceSwitch.
            override fun onVoiceLocationChanged(enabled: Boolean) {
                if (enabled) {
                    showLocationPermissionDialog()
                } else {
                    voiceStatus?.soundResourceSwitch = 0
                    saveVoiceSettingsWithLocation()
                }
            }

            override fun onRetry() {
                requestVoiceStatus()
            }
        }
    }

    /**
     * Loading here rather than in onCreate refreshes the screen each time it comes back to the
     * foreground, for example after the plan screen.
     */
    override fun onResume() {
        super.onResume()
        requestVoiceStatus()
    }

    override fun onGetVoiceStatus(status: VoiceAidesStatus) {
        Log.i(TAG, "onGetGarvizaVoiceStatus = $status")
        voiceStatus = status
        val showSimpleMode = ProductHintFlags.isVoiceSimpleModeShown()
        settingsView.updateStatus(status, showSimpleMode)
        // Once the simple-mode row has been shown with a loaded status, false is stored under this
        // key.
        if (showSimpleMode) {
            AnalyticsTracker.putValue("SP_GARVIZA_VOICE_SIMPLE_MODE_SHOW", false)
        }
    }

    override fun onGetVoiceStatusFailed(errorCode: Int?) {
        Log.e(TAG, "onGetGarvizaVoiceStatusFailed errorCode=$errorCode")
        settingsView.setLoadFailed()
    }

    /**
     * Success is only logged. A failure reloads, so the view shows the loaded values again instead
     * of the toggled ones.
     */
    override fun onSetVoiceStatusResult(result: kotlin.Result<Any>) {
        Log.i(TAG, "onSetGarvizaVoiceStatus result=$result")
        result.onFailure { e ->
            Log.e(TAG, "onSetGarvizaVoiceStatus onFailure", e)
            requestVoiceStatus()
        }
    }

    private fun requestVoiceStatus() {
        settingsView.setLoading()
        // Sends the fixed value 1 and the product's isSupportVoiceAIModel flag along with the
        // device id.
        presenter.loadStatus(deviceId, 1, ProductFeature.get().isSupportVoiceAIModel)
    }

    private fun saveVoiceSettingsWithLocation() {
        val checked = settingsView.voiceLocationChecked
        presenter.saveVoiceStatus(deviceId, true, checked)
    }

    private fun showLocationPermissionDialog() {
        val dialog = OpenpermissionDialog(this)
        dialog.setDialogTitle(getString(R.string.text_voice_location))
        dialog.setDesc(getString(R.string.voice_location_open_tips))
        dialog.setOkButton(getString(R.string.text_voice_location_open_btn))
        dialog.setCallBack(object : OpenpermissionDialog.PermissionDialogCallback {
            override fun onConfirm() {
                // The flag must be set before dismiss(), because the dismiss listener reads it.
                locationPermissionPending = true
                dialog.dismiss()
            }

            override fun cancel() {
                locationPermissionPending = false
                dialog.dismiss()
            }
        })
        // Runs however the dialog closes, including ways that use neither button; in that case
        // locationPermissionPending still holds false, so the switch is turned back off.
        dialog.setOnDismissListener { _ -> onPermissionDialogDismiss() }
        dialog.show()
    }

    /**
     * On confirm, this sets the switch to 1 and saves. Otherwise it reverts the cached switch and
     * unchecks the view without saving, because the enable was never saved.
     */
    private fun onPermissionDialogDismiss() {
        if (locationPermissionPending) {
            voiceStatus?.soundResourceSwitch = 1
            saveVoiceSettingsWithLocation()
        } else {
            voiceStatus?.soundResourceSwitch = 0
            settingsView.voiceLocationChecked = false
        }
        // Reset so the next dialog starts from the cancelled state.
        locationPermissionPending = false
    }
}
