/*
 * Shows and changes one device's voice-call setting. onCreate reads the device id, wires the
 * views, subscribes to the view model's uiAction stream and then requests the current status.
 * Every result, whether from that query or from a toggle, comes back through handleUiAction, which
 * updates the views by result code.
 */
package com.garviza.video.plugin.setting.voice.aides

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.annotation.MainThread
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.lanlevio.adapter.lemon.ViewAction
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.video.plugin.databinding.ActivityVoiceAidesForCallBinding
import com.garviza.video.plugin.setting.viewmodel.VoiceCallViewModel
import com.garviza.video.plugin.setting.voice.VoiceReminderActivity
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.video.base.context.BaseActivity

import com.lanlevio.adapter.lemon.ToastUtil

/**
 * # VoiceAidesForCallActivity
 *
 *
 * 行为特征
 *
 *
 * - 打开页面时，查询 `语音呼叫状态`，显示在页面上。
 * - 语音助手切换开关时，如果能够设置成功，点击的 `开/关` 直接显示在页面上即生效；如果不能设置成功，在个别错误码下什么都不做，剩下的错误码维持原状态即不生效。
 *
 */
class VoiceAidesForCallActivity : BaseActivity() {

    /**
     * Created lazily on first use and obtained through ViewModelProvider, so one instance is kept
     * per activity.
     */
    private val vm: VoiceCallViewModel by lazy { ViewModelProvider(this).get(VoiceCallViewModel::class.java) }

    private lateinit var binding: ActivityVoiceAidesForCallBinding

    /**
     * Assigned in onCreate before initView runs, so the click and switch listeners can read it.
     */
    private lateinit var deviceId: String

    companion object {
        fun startActivity(context: Context, deviceId: String) {
            context.startActivity(Intent(context, VoiceAidesForCallActivity::class.java).apply {
                // This key must match the one read in onCreate.
                putExtra("device_id", deviceId)
            })
        }
    }

    @MainThread
    fun handleUiAction(action: ViewAction) {
        Log.i(TAG, "handleUiAction action = $action")
        // The code picks the branch, and the value gives the switch position. For example, code 1
        // with value 1 turns the switch on, while code -1 with value 1 turns it off. Any other
        // code leaves the views as they are, including a LOADING state set by the switch listener.
        when (action.code()) {
            -2 -> {
                binding.t.setState(SwitchableSettingItem.State.FAILED)
            }
            1 -> {
                binding.t.setSwitchAndMarkLoaded(action.value() == 1)
            }
            -1 -> {
                // 设置失败时恢复开关原状态
                binding.t.setSwitchAndMarkLoaded(action.value() != 1)
                ToastUtil.show(getString(R.string.set_fail))
            }
            2 -> {
                binding.t.setSwitchAndMarkLoaded(action.value() == 1)
            }
            else -> {
                // 其他的错误暂时不显示
            }
        }
    }

    /**
     * Needs binding to be set. Each item is shown and wired only when its ProductFeature flag is
     * true.
     */
    fun initView() {
        binding.q.apply {
            t.text = getString(R.string.garviza_voice_setting)
            r.setOnClickListener { onBackPressed() }
        }
        if (ProductFeature.get().isSupportVoiceActivatedCall) {
            binding.t.visibility = View.VISIBLE
            binding.t.setOnSwitchCheckedChangeListener { _, isChecked ->
                binding.t.setState(SwitchableSettingItem.State.LOADING)
                // Sends 1 or 0, and the result arrives later through uiAction.
                vm.setVoiceCallStatus(deviceId, if (isChecked) 1 else 0)
            }
        }
        if (ProductFeature.get().isSupportAlarmVoice) {
            binding.s.visibility = View.VISIBLE
            binding.s.setOnClickListener {
                VoiceReminderActivity.startActivity(this, deviceId, "VOICE_REMINDER_TYPE_ALARM", true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "onCreate")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voice_aides_for_call)
        //获取设备ID
        deviceId = intent.getStringExtra("device_id").toString()
        initView()
        // The observer is registered before the status request so that the reply is handled.
        vm.uiAction.observe(this) { action -> handleUiAction(action) }
        vm.getVoiceCallStatus(deviceId)
    }
}
