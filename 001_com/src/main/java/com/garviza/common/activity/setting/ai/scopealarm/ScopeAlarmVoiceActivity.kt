/*
 * Lets the user choose the alarm voice for scope detection through an embedded
 * MyDeviceVoiceFragment. Either the caller passes the scope status as an intent extra, or onCreate
 * fetches it and shows a loading dialog. Each voice selection resends the view model's current
 * zoneStatus through setScopeStatus. Every action on stateLiveData closes the loading dialog. The
 * order in onCreate matters: deviceId and binding are set before initView runs, and the observer
 * is registered before the fetch starts.
 */
package com.garviza.common.activity.setting.ai.scopealarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityScopeAlarmVoiceBinding
import com.garviza.common.dialog.LoadingDialog
import com.garviza.common.fragment.setting.MyDeviceVoiceFragment
import com.garviza.common.fungroup.ai.scopealarm.ScopeAlarmViewModel
import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.bean.CmdVoiceInfo
import com.velravik.sdk.device.service.response.GetScopeAlarmStatusResponse

/**
 * 区域侦测 告警声音设置
 */
class ScopeAlarmVoiceActivity : BaseActivity() {

    /**
     * Activity-scoped view model; zoneStatus is set from the extra and read when a voice is
     * selected.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this).get(ScopeAlarmViewModel::class.java)
    }
    lateinit var binding: ActivityScopeAlarmVoiceBinding
    lateinit var deviceId: String
    lateinit var deviceVoiceFragment: MyDeviceVoiceFragment
    private var voiceType: MyDeviceVoiceFragment.VoiceType? = null


    /**
     * Also dismisses the shared LoadingDialog, if one exists, on top of the base behaviour.
     */
    override fun cancelLoading() {
        super.cancelLoading()
        val dialog = LoadingDialog.getDialog()
        dialog?.dismiss()
    }

    /**
     * Needs binding and deviceId to be set first; onCreate assigns them before calling this.
     */
    fun initView() {
        Log.i(TAG, "initView()")
        binding.titlebar.titleTextview.text = getText(R.string.text_alert_voice)
        binding.titlebar.leftIcon.setOnClickListener { onBackPressed() }
        // The voice type comes from the "voiceType" extra and defaults to AUDIO_SCOPE_ALARM when
        // the extra is absent.
        voiceType = intent.getSerializableExtra("voiceType") as MyDeviceVoiceFragment.VoiceType?
                ?: MyDeviceVoiceFragment.VoiceType.AUDIO_SCOPE_ALARM
        // The fragment is declared in the layout; the cast throws if nothing is found under that
        // id or it has another type.
        deviceVoiceFragment = supportFragmentManager.findFragmentById(R.id.scope_voice_fragment) as MyDeviceVoiceFragment
        deviceVoiceFragment.setVoiceType(voiceType)
        deviceVoiceFragment.setNeedAddItem(true)
        deviceVoiceFragment.setDeviceId(deviceId)
        deviceVoiceFragment.setViewType(MyDeviceVoiceFragment.VIEW_TYPE.SINGLE_CHECK)
        deviceVoiceFragment.setListener(object : MyDeviceVoiceFragment.VoiceListListener {

            override fun onVoiceStateChanged(flag: Boolean, index: Int) {
                if (flag) {
                    viewModel.zoneStatus
                }
            }

            /**
             * 语音项改变
             */
            override fun onItemSelected(position: Int, voiceInfo: CmdVoiceInfo, currentIndex: Int, checked: Boolean, isOpen: Boolean) {
                Log.i(TAG, "onItemSelect voiceInfo $voiceInfo")
                // Sends the current status unchanged; voiceInfo is only logged. If zoneStatus is
                // still null, for example while the fetch is pending, the selection is not sent.
                val status = viewModel.zoneStatus
                if (status != null) {
                    viewModel.setScopeStatus(deviceId, listOf(status))
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, toString() on null gives the text "null" rather than throwing.
        deviceId = intent.getStringExtra("device_id").toString()

        // Binding must exist before initView reads the title bar and fragment.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scope_alarm_voice)
        initView()
        observeScopeStatus()
        val status = intent.getSerializableExtra(EXTRA_SCOPE_ALARM_VOICE)
        if (status != null) {
            viewModel.zoneStatus = status as GetScopeAlarmStatusResponse
        }

        // The fetch runs only when no status was passed in.
        if (status == null) {
            viewModel.fetchScopeStatus(deviceId)
            // The loading dialog is shown only for this fetch and is closed when any action
            // arrives, success or failure.
            showloading()
        }
        Log.i(TAG, "onCreate status $status")
    }

    override fun onResume() {
        super.onResume()
        // The voice list is reloaded on every resume; the fragment was assigned in initView during
        // onCreate.
        deviceVoiceFragment.loadVoiceList()
    }

    fun observeScopeStatus() {
        viewModel.stateLiveData.observe(this) { vm ->
            when (vm.action) {
                // status loaded
                100 -> {
                    cancelLoading()
                    // This handler only logs vm.data; it does not assign zoneStatus.
                    val status = vm.data
                    if (status != null) {
                        Log.i(TAG, "GET_SCOPE_ALARM_STATUS_SUCCESS $status")
                    }
                }
                else -> cancelLoading()
            }
        }
    }

    companion object {
        /**
         * Key written by startActivity and read in onCreate.
         */
        const val EXTRA_SCOPE_ALARM_VOICE = "TNTENT_SCOPE_ALARM_VOICE"

        @JvmStatic
        fun startActivity(context: Activity, deviceId: String, status: GetScopeAlarmStatusResponse?) {
            val intent = Intent(context, ScopeAlarmVoiceActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra(EXTRA_SCOPE_ALARM_VOICE, status)
            context.startActivity(intent)
        }
    }
}
