/*
 * Shows a single-choice alert voice list for one device and sends the scope alarm status when a
 * voice is picked. The caller passes a device id and, optionally, a status it already fetched.
 * onCreate either hands that status to the view model or asks the view model to load it while a
 * loading dialog shows. The voice fragment in the layout reports selections through a listener,
 * which pushes the view model's current status to the device.
 */
package com.garviza.video.plugin.setting.scopealarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.garviza.common.databinding.ActivityScopeAlarmVoiceBinding
import com.garviza.video.plugin.setting.viewmodel.ScopeAlarmViewModel
import com.garviza.video.plugin.setting.voice.MyDeviceVoiceFragment
import com.garviza.video.plugin.setting.voice.MyDeviceVoiceFragment.OnVoiceSelectListener
import com.garviza.video.plugin.setting.voice.MyDeviceVoiceFragment.VIEW_TYPE
import com.garviza.video.plugin.setting.voice.MyDeviceVoiceFragment.VoiceType
import com.velravik.sdk.device.bean.CmdVoiceInfo
import com.velravik.sdk.device.service.response.GetScopeAlarmStatusResponse
import com.velravik.video.base.context.BaseActivity
import com.zendanor.video.tip.LoadingDialog

class ScopeAlarmVoiceActivity:BaseActivity() {
    companion object {
        const val TNTENT_SCOPE_ALARM_VOICE = "TNTENT_SCOPE_ALARM_VOICE"
        @JvmStatic
        fun startActivity(context:Activity,deviceId: String,status: GetScopeAlarmStatusResponse?){
            Intent(context,ScopeAlarmVoiceActivity::class.java).also{
                it.putExtra("device_id",deviceId)
                it.putExtra(TNTENT_SCOPE_ALARM_VOICE,status)
                context.startActivity(it)
            }
        }
    }

    lateinit var binding: ActivityScopeAlarmVoiceBinding
    lateinit var deviceId: String
    /**
     * Created on first use and scoped to this activity, so the fragment listener and the observer
     * share one view model instance.
     */
    private val vm by lazy { ViewModelProvider(this).get(ScopeAlarmViewModel::class.java) }
    lateinit var deviceVoiceFragment:MyDeviceVoiceFragment
    private var voiceType:VoiceType? = null


    fun initView() {
        Log.i(TAG,"initView()")
        binding.titleBar.tvTitle.text = getText(R.string.text_alert_voice)
        binding.titleBar.imgBack.setOnClickListener { onBackPressed() }
        // startActivity never sets this extra, so screens opened through it always fall back to
        // AUDIO_SCOPE_ALARM.
        voiceType = intent.getSerializableExtra("voiceType") as VoiceType? ?: VoiceType.AUDIO_SCOPE_ALARM
        (supportFragmentManager.findFragmentById(R.id.scope_voice_fragment) as MyDeviceVoiceFragment).also {
            deviceVoiceFragment = it
            deviceVoiceFragment.setVoiceType(voiceType)
            deviceVoiceFragment.setSelectEnabled(true)
            deviceVoiceFragment.setDeviceId(deviceId)
            deviceVoiceFragment.setViewType(VIEW_TYPE.SINGLE_CHECK)
            deviceVoiceFragment.setOnVoiceSelectListener(object :OnVoiceSelectListener{
                override fun onVoiceListLoaded(isOnlyCustom: Boolean, voiceNumbers: Int) {
                    if (isOnlyCustom) {
                        vm.getCurrentStatus()
                    }
                }
                override fun onItemSelect(position: Int, voiceInfo: CmdVoiceInfo, voiceNumbers: Int, fromRecommend: Boolean, fromCustom: Boolean) {
                    Log.i(TAG,"onItemSelect voiceInfo "+voiceInfo)
                    // Nothing is sent when the view model has no current status yet; otherwise
                    // that status is sent as a one-element list.
                    vm.getCurrentStatus()?.also {
                        vm.setScopeAlarmStatus(deviceId,listOf(it))
                    }
                }
            })
        }
    }
    private fun observeViewModel(){
        vm.getStatusResult().observe(this) { result ->
            // 100 marks a successful status request
            if (result.code == 100){
                cancelLoading()
                result.data?.also {
                    Log.i(TAG, "GET_SCOPE_ALARM_STATUS_SUCCESS $it")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceId = intent.getStringExtra("device_id").toString()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scope_alarm_voice)
        // deviceId must be assigned before initView, which passes it to the fragment; observing
        // before loading lets the load result reach the observer.
        initView()
        observeViewModel()
        intent.getSerializableExtra(TNTENT_SCOPE_ALARM_VOICE)?.also {
            vm.setStatus(it as GetScopeAlarmStatusResponse)
        }

        if (intent.getSerializableExtra(TNTENT_SCOPE_ALARM_VOICE) == null){
            vm.loadScopeAlarmStatus(deviceId)
            showloading()
        }
        Log.i(TAG,"onCreate status "+intent.getSerializableExtra(TNTENT_SCOPE_ALARM_VOICE))
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate has assigned the fragment, and reloads the list each time the screen
        // returns to the front.
        deviceVoiceFragment.refreshVoiceList()
    }

    override fun cancelLoading() {
        super.cancelLoading()
        // Also dismisses the current LoadingDialog, if one exists.
        LoadingDialog.getCurrentDialog()?.dismiss()
    }
}
