/*
 * Shows the call voice settings for one device: a wake-up switch and an entry to alarm voice
 * reminders, each enabled only when ProductFeature reports support. onCreate reads the device id,
 * wires the views, observes the view model's state and only then queries the current setting.
 * Toggling the switch sets a loading state and sends the new value, and each returned ViewAction
 * is applied in handleUiAction.
 */
package com.garviza.common.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.MainThread
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.garviza.common.R
import com.garviza.common.activity.setting.voice.VoiceReminderActivity
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityVoiceAidesForCallBinding
import com.garviza.common.fungroup.voice.VoiceCallViewModel
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.ViewAction
import com.velravik.sdk.utils.device.ProductFeature

class VoiceAidesForCallActivity : BaseActivity() {

    companion object Launcher {
        /**
         * The extra key must match the one read in onCreate, or the screen gets no device id.
         */
        fun startActivity(context: Context, deviceId: String) {
            context.startActivity(
                Intent(context, VoiceAidesForCallActivity::class.java).apply {
                    putExtra("device_id", deviceId)
                }
            )
        }
    }

    lateinit var binding: ActivityVoiceAidesForCallBinding
    lateinit var deviceId: String

    /**
     * Lazy, so the ViewModelProvider lookup first runs in onCreate after super.onCreate;
     * ViewModelProvider(this) keeps the same instance across configuration changes.
     */
    private val viewModel: VoiceCallViewModel by lazy {
        createViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "onCreate")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voice_aides_for_call)
        // Set before initView and the query, since both the switch callback and queryVoiceCall use
        // it.
        deviceId = intent.getStringExtra("device_id").toString()
        initView()
        // Registered before queryVoiceCall so its result reaches handleUiAction; LiveData delivers
        // only while this activity is started.
        viewModel.stateLiveData.observe(this) {
            onUiActionReceived(it)
        }
        viewModel.queryVoiceCall(deviceId)
    }

    fun initView() {
        binding.titlebar.apply {
            binding.titlebar.titleTextview.text =
                getString(R.string.garviza_voice_setting)
            binding.titlebar.leftIcon.setOnClickListener { view: View ->
                onBackClicked(view)
            }
        }
        if (ProductFeature.get().isSupportVoiceActivatedCall()) {
            binding.wakeupItem.visibility = View.VISIBLE
            // The listener is attached only when the feature is supported, so an unsupported
            // device never sends setVoiceCall.
            binding.wakeupItem.setOnSwitchCheckedChangeListener { buttonView, isChecked ->
                onSwitchToggled(buttonView, isChecked)
            }
        }

        if (ProductFeature.get().isSupportAlarmVoice()) {
            binding.reminderItem.visibility = View.VISIBLE
            binding.reminderItem.setOnClickListener {
                onAlarmVoiceClicked(it)
            }
        }

    }

    @MainThread
    fun handleUiAction(action: ViewAction) {
        Log.i(TAG, "handleUiAction action = $action")

        // Codes 1 and 2 set the switch from data, with 1 meaning on; -2 marks the item failed and
        // leaves the switch alone; -1 inverts data, so data 1 sets the switch off.
        when (action.action) {
            1 -> {
                binding.wakeupItem.setSwitchAndMarkLoaded(action.data == 1)
            }

            2 -> {
                binding.wakeupItem.setSwitchAndMarkLoaded(action.data == 1)
            }

            -2 -> {
                binding.wakeupItem.setState(SwitchableSettingItem.State.FAILED)
            }

            -1 -> {
                // Revert the switch to the state before the failed change
                binding.wakeupItem.setSwitchAndMarkLoaded(action.data != 1)
                ToastUtil.showShort(getString(R.string.set_fail))
            }
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onSwitchToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        // The item stays in LOADING until a ViewAction answers; the switch value goes out as 1 or
        // 0.
        binding.wakeupItem.setState(SwitchableSettingItem.State.LOADING)
        viewModel.setVoiceCall(deviceId, 1, if (isChecked) 1 else 0)
    }

    private fun onAlarmVoiceClicked(view: View) {
        VoiceReminderActivity.startActivity(
            this@VoiceAidesForCallActivity,
            deviceId,
            "VOICE_REMINDER_TYPE_ALARM",
            true
        )
    }

    private fun onUiActionReceived(action: ViewAction) {
        handleUiAction(action)
    }

    private fun createViewModel(): VoiceCallViewModel {
        return ViewModelProvider(this).get(VoiceCallViewModel::class.java)
    }
}
