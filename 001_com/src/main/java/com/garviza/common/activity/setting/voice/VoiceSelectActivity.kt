/*
 * Lets the user pick one voice clip for a single device reminder type and sends that choice to the
 * device. The launcher stores the current GetVoiceResponse as JSON in the intent. loadIntent reads
 * the device id, maps the type string to a fragment voice type and restores the response, and it
 * has to run before initView, which sets up the embedded MyDeviceVoiceFragment. The fragment
 * reports list loads and selections through a listener. A selection replaces the voice in the held
 * response and passes it to the presenter setter for the type, and the outcome returns in
 * onSetVoiceResult as a toast.
 */
package com.garviza.common.activity.setting.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityVoiceSelectBinding
import com.garviza.common.fragment.setting.MyDeviceVoiceFragment
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastHelper
import com.lanlevio.adapter.lemon.VoiceSettingsContract
import com.lanlevio.adapter.lemon.VoiceSettingsPresenter
import com.velravik.sdk.device.bean.CmdVoiceInfo
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.response.GetVoiceResponse
import com.velravik.sdk.utils.device.ProductFeature
import com.google.gson.Gson

class VoiceSelectActivity : BaseActivity(), VoiceSettingsContract.View {
    private lateinit var binding: ActivityVoiceSelectBinding
    private lateinit var presenter: VoiceSettingsContract.Presenter
    private lateinit var deviceId: String
    /**
     * Restored from the intent and changed on each selection. When it is null, initView preselects
     * nothing and selections send nothing.
     */
    private var response: GetVoiceResponse? = null
    private lateinit var voiceType: MyDeviceVoiceFragment.VoiceType
    /**
     * Raw type string from the intent, kept alongside voiceType because onItemSelected switches on
     * it to choose the presenter setter.
     */
    private lateinit var voiceSelectType: String
    private lateinit var deviceVoiceFragment: MyDeviceVoiceFragment

    companion object {
        const val EXTRA_RESPONSE_JSON = "INTENT_RESPONSE_JSON"

        fun startActivity(context: Context, deviceId: String, type: String, response: GetVoiceResponse?) {
            val intent = Intent(context, VoiceSelectActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("data_type", type)
            // Gson writes a null response as the JSON literal null, which fromJson on the
            // receiving side reads back as null.
            val jsonRes = Gson().toJson(response)
            intent.putExtra(EXTRA_RESPONSE_JSON, jsonRes)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voice_select)
        presenter = VoiceSettingsPresenter(this, this)
        loadIntent()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list every time the screen resumes, for example after recording in
        // MyDeviceVoiceActivity, so new clips appear.
        deviceVoiceFragment.loadVoiceList()
    }

    private fun loadIntent() {
        // A missing extra comes back as null, and toString turns it into the text "null", so these
        // fields are never null.
        deviceId = intent.getStringExtra("device_id").toString()
        voiceSelectType = intent.getStringExtra("data_type").toString()
        try {
            Log.e(TAG, "loadIntent voiceSelectType $voiceSelectType")
            // Only the four reminder type strings are mapped; the exception thrown for any other
            // value is caught and logged below.
            voiceType = when (voiceSelectType) {
                "VOICE_REMINDER_TYPE_ALARM" -> MyDeviceVoiceFragment.VoiceType.AUDIO_SCOPE_ALARM
                "VOICE_REMINDER_TYPE_PTZ" -> MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_CALIBRATION
                "VOICE_REMINDER_TYPE_BLOCK" -> MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_OFF
                "VOICE_REMINDER_TYPE_OFFLINE" -> MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_OFFLINE
                else -> throw IllegalArgumentException("voiceSelectType error $voiceSelectType")
            }
            val responseJson = intent.getStringExtra(EXTRA_RESPONSE_JSON)
            response = Gson().fromJson<GetVoiceResponse>(responseJson, GetVoiceResponse::class.java)
        } catch (e: Exception) {
            Log.e(TAG, "loadIntent error ", e)
        }
    }

    private fun initView() {
        binding.titlebarBinding.run {
            leftIcon.setOnClickListener { onBackPressed() }
            titleTextview.text = getString(R.string.text_voice_select)
        }
        // The fragment is declared in the layout, so it already exists once setContentView in
        // onCreate has run.
        deviceVoiceFragment = supportFragmentManager.findFragmentById(R.id.device_voice_fragment) as MyDeviceVoiceFragment
        deviceVoiceFragment.setVoiceType(voiceType)
        deviceVoiceFragment.setDeviceId(deviceId)
        deviceVoiceFragment.switchViewType(MyDeviceVoiceFragment.VIEW_TYPE.SINGLE_CHECK)

        // Preselects the voice the device currently uses, if the intent carried one.
        response?.let {
            val voice = it.voice
            if (voice != null) {
                val voiceId = voice.voice_id
                deviceVoiceFragment.selectVoiceId(voiceId)
            }
        }

        deviceVoiceFragment.setListener(object : MyDeviceVoiceFragment.VoiceListListener {
            // size is the number of loaded voices. Zero shows the empty hint, normal mode and the
            // record button. A non-empty list goes back to single-check mode and shows the record
            // button only when custom or alarm voices are supported; if the fragment has tip text,
            // it first asks for the voice count. A failed load shows the network error and hides
            // the record button.
            override fun onVoiceStateChanged(isSuccess: Boolean, size: Int) {
                Log.d(TAG, "onGetVoiceList isSuccess $isSuccess size $size")
                if (isSuccess) {
                    if (size == 0) {
                        binding.emptyViewBinding.tvEmpty.setText(R.string.text_voice_no)
                        binding.emptyViewBinding.imgEmpty.setImageResource(R.drawable.no_sd_vedio)
                        binding.emptyViewBinding.root.visibility = View.VISIBLE
                        deviceVoiceFragment.switchViewType(MyDeviceVoiceFragment.VIEW_TYPE.NORMAL)
                        binding.tvRecordNewVoice.visibility = View.VISIBLE
                    } else {
                        binding.emptyViewBinding.root.visibility = View.GONE
                        deviceVoiceFragment.switchViewType(MyDeviceVoiceFragment.VIEW_TYPE.SINGLE_CHECK)
                        if (ProductFeature.get().isSupportCustomVoice || ProductFeature.get().isSupportAlarmVoice) {
                            if (TextUtils.isEmpty(deviceVoiceFragment.tipText)) {
                                binding.tvRecordNewVoice.visibility = View.VISIBLE
                            } else {
                                // The callback receives whether another voice can be added, and
                                // shows or hides the record button to match.
                                deviceVoiceFragment.requestVoiceCount { canAdd ->
                                    Log.d(TAG, "canAddVoice2 canAdd=$canAdd")
                                    binding.tvRecordNewVoice.visibility = if (canAdd) View.VISIBLE else View.GONE
                                }
                            }
                        }
                    }
                } else {
                    binding.emptyViewBinding.tvEmpty.setText(R.string.fetch_info_failed_tip)
                    binding.emptyViewBinding.imgEmpty.setImageResource(R.drawable.no_net)
                    binding.tvRecordNewVoice.visibility = View.GONE
                    binding.emptyViewBinding.root.visibility = View.VISIBLE
                }
            }

            override fun onItemSelected(
                position: Int,
                voiceInfo: CmdVoiceInfo?,
                result: Int,
                isSelected: Boolean,
                isOn: Boolean,
            ) {
                // Replaces the voice inside the held response, so the presenter receives the whole
                // response carrying the new voice.
                response?.voice = voiceInfo
                response?.let {
                    when (voiceSelectType) {
                        "VOICE_REMINDER_TYPE_ALARM" -> presenter.setAlarmVoice(deviceId, it)
                        "VOICE_REMINDER_TYPE_PTZ" -> presenter.setCalibrationVoice(deviceId, it)
                        "VOICE_REMINDER_TYPE_BLOCK" -> presenter.setBlockedVoice(deviceId, it)
                        "VOICE_REMINDER_TYPE_OFFLINE" -> presenter.setOfflineVoice(deviceId, it)
                        else -> throw IllegalArgumentException("voiceSelectType error $voiceSelectType")
                    }
                }
            }
        })

        binding.tvRecordNewVoice.setOnClickListener {
            MyDeviceVoiceActivity.startActivity(this, deviceId)
        }
        setNeedUpdateWidthView(binding.rootLayout)
    }

    /**
     * Called by the presenter after a set call. Success shows a toast; failure logs the error and
     * shows a message chosen by its code.
     */
    override fun onSetVoiceResult(result: Result<String>) {
        result.onSuccess {
            ToastHelper.showShortRes(this, R.string.set_success)
        }.onFailure {
            Log.e(TAG, "onSetVoiceResult failed ", it)
            // error code 10003 gets its own failure message
            val code = (it as? BaseCmdResponse)?.code
            // Only failures that are a BaseCmdResponse carry a code; any other error gives null
            // and the generic failure message.
            if (code == null || code != 10003) {
                ToastHelper.showShortRes(this, R.string.set_fail)
            } else {
                ToastHelper.showShortRes(this, R.string.text_set_voice_failed_tips)
            }
        }
    }

    override fun onGetPtzVoiceResult(result: Result<GetVoiceResponse>) {
    }

    override fun onGetOfflineVoiceResult(result: Result<GetVoiceResponse>) {
    }

    override fun onGetAlarmVoiceResult(result: Result<GetVoiceResponse>) {
    }

    override fun onGetBlockVoiceResult(result: Result<GetVoiceResponse>) {
    }
}
