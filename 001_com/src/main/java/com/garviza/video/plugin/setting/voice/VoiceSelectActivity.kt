/*
 * Shows the voices of one device for a single reminder type, lets the user pick one, and sends
 * that pick to the device through the presenter. startActivity packs the device id, the type
 * string and the current GetVoiceResponse (as Gson JSON) into the Intent. onCreate must build the
 * presenter and run loadIntent before initView, because the fragment setup and the selection
 * listener read voiceType, response and presenter. Fragment callbacks then either send a setter
 * request, whose outcome comes back in onSetVoiceResult as a toast, or switch between the empty
 * view and the add-voice button.
 */
package com.garviza.video.plugin.setting.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.garviza.common.databinding.ActivityVoiceSelectBinding
import com.garviza.video.plugin.setting.contract.VoiceReminderContract
import com.velravik.sdk.device.bean.CmdVoiceInfo
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.response.GetVoiceResponse
import com.velravik.video.base.context.BaseActivity
import com.google.gson.Gson
import com.lanlevio.adapter.lemon.ToastUtil
import presenter.VoiceReminderPresenterImpl

class VoiceSelectActivity : BaseActivity(), VoiceReminderContract.VoiceReminderView {
    private lateinit var binding: ActivityVoiceSelectBinding
    private lateinit var deviceId: String
    private lateinit var voiceSelectType: String
    private lateinit var deviceVoiceFragment: MyDeviceVoiceFragment
    /**
     * Holds the settings decoded from the Intent; while it stays null, nothing is preselected and
     * selections send no request.
     */
    private var response: GetVoiceResponse? = null
    private lateinit var voiceType: MyDeviceVoiceFragment.VoiceType
    private lateinit var presenter: VoiceReminderContract.VoiceReminderPresenter

    companion object {
        const val INTENT_RESPONSE = "INTENT_RESPONSE_JSON"
        /**
         * The type must be one of the four VOICE_REMINDER_TYPE_* strings that loadIntent and the
         * selection listener match on.
         */
        fun startActivity(context: Context, deviceId: String, type: String, response: GetVoiceResponse?) {
            val intent = Intent(context, VoiceSelectActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("data_type", type)
            intent.putExtra(INTENT_RESPONSE, Gson().toJson(response))
            context.startActivity(intent)
        }
    }

    private fun onBackClick(v: View?) {
        onBackPressed()
    }

    private fun startDeviceVoiceList(v: View?) {
        MyDeviceVoiceActivity.startActivity(this, deviceId)
    }


    override fun onGetAlarmVoice(result: Result<GetVoiceResponse>) {

    }

    override fun onGetOfflineVoice(result: Result<GetVoiceResponse>) {

    }

    override fun onGetBlockedVoice(result: Result<GetVoiceResponse>) {
    }

    override fun onGetCalibrationVoice(result: Result<GetVoiceResponse>) {
    }

    /**
     * A success shows one toast. A failure shows the tip string only when the exception is a
     * BaseCmdResponse with code 10003; any other exception gets the generic failure toast.
     */
    override fun onSetVoiceResult(result: Result<String>) {
        if (result.isSuccess) {
            ToastUtil.showToast(this, R.string.set_success)
        }
        result.exceptionOrNull()?.let {
            Log.e(TAG, "onSetVoiceResult failed ", it)
            val code = (it as? BaseCmdResponse)?.code
            if (code != null && code == 10003) {
                ToastUtil.showToast(this, R.string.text_set_voice_failed_tips)
            } else {
                ToastUtil.showToast(this, R.string.set_fail)
            }
        }
    }

    private fun loadIntent() {
        // The string template turns a missing extra into the text "null", so both lateinit fields
        // are always assigned.
        deviceId = "${intent.getStringExtra("device_id")}"
        voiceSelectType = "${intent.getStringExtra("data_type")}"

        try {
            Log.e(TAG, "loadIntent voiceSelectType ${voiceSelectType}")
            // Maps the type string onto the fragment's enum, e.g. "VOICE_REMINDER_TYPE_PTZ" gives
            // AUDIO_TYPE_CALIBRATION. Any other string throws, and the catch below logs it.
            voiceType = when (voiceSelectType) {
                "VOICE_REMINDER_TYPE_BLOCK" -> MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_OFF
                "VOICE_REMINDER_TYPE_ALARM" -> MyDeviceVoiceFragment.VoiceType.AUDIO_SCOPE_ALARM
                "VOICE_REMINDER_TYPE_OFFLINE" -> MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_OFFLINE
                "VOICE_REMINDER_TYPE_PTZ" -> MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_CALIBRATION
                else -> {
                    throw IllegalArgumentException("voiceSelectType error $voiceSelectType")
                }
            }
            val responseJson = intent.getStringExtra(INTENT_RESPONSE)
            // Decodes the JSON written by startActivity. A null object was serialized as "null",
            // which decodes back to null here.
            response = Gson().fromJson(responseJson, GetVoiceResponse::class.java)
        } catch (e: Exception) {
            Log.e(TAG, "loadIntent error ", e)
        }
    }

    private fun initView() {
        binding.titlebar.apply {
            backButton.setOnClickListener { v -> onBackClick(v) }
            titleText.text = getString(R.string.text_voice_select)
        }
        // The fragment comes from the layout, so it exists once setContentView has run in
        // onCreate.
        deviceVoiceFragment = supportFragmentManager.findFragmentById(R.id.device_voice_fragment) as MyDeviceVoiceFragment
        deviceVoiceFragment.setVoiceType(voiceType)
        deviceVoiceFragment.setDeviceId(deviceId)
        deviceVoiceFragment.setViewType(MyDeviceVoiceFragment.VIEW_TYPE.SINGLE_CHECK)
        // Preselects the voice the device currently uses, when the decoded response carries one.
        response?.let {
            it.voice?.let {
                deviceVoiceFragment.selectVoice(it.voice_id)
            }
        }
        deviceVoiceFragment.setVoiceListener(object : MyDeviceVoiceFragment.VoiceListener {
            override fun onVoiceSelected(position: Int, voiceInfo: CmdVoiceInfo, voice_type: Int, check: Boolean, selectByUser: Boolean) {
                // Overwrites the voice on the held response, so each request carries the other
                // settings unchanged with only the latest pick.
                response?.voice = voiceInfo
                response?.let {
                    // Chooses the presenter setter from the same type strings as loadIntent, so
                    // both mappings must stay in step.
                    when (voiceSelectType) {
                        "VOICE_REMINDER_TYPE_BLOCK" -> {
                            presenter.setBlockVoice(deviceId, it)
                        }
                        "VOICE_REMINDER_TYPE_ALARM" -> {
                            presenter.setAlarmVoice(deviceId, it)
                        }
                        "VOICE_REMINDER_TYPE_OFFLINE" -> {
                            presenter.setOfflineVoice(deviceId, it)
                        }
                        "VOICE_REMINDER_TYPE_PTZ" -> {
                            presenter.setCalibrationVoice(deviceId, it)
                        }
                        else -> {
                            throw IllegalArgumentException("voiceSelectType error $voiceSelectType")
                        }
                    }
                }
            }

            // The fragment reports each list load here; because onResume triggers a refresh, this
            // runs again whenever the screen returns to the foreground.
            override fun onVoiceListLoaded(isSuccess: Boolean, voicCount: Int) {
                Log.d(TAG, "onGetVoiceList isSuccess $isSuccess size $voicCount")
                if (isSuccess) {
                    // With no voices, single-check mode is switched off and the add button is
                    // shown so the user can create one.
                    if (voicCount == 0) {
                        binding.emptyView.emptyText.setText(R.string.text_voice_no)
                        binding.emptyView.emptyImage.setImageResource(R.drawable.no_sd_vedio)
                        binding.emptyView.root.visibility = View.VISIBLE
                        deviceVoiceFragment.setViewType(MyDeviceVoiceFragment.VIEW_TYPE.NORMAL)
                        binding.addVoiceButton.visibility = View.VISIBLE
                    } else {
                        binding.emptyView.root.visibility = View.GONE
                        deviceVoiceFragment.setViewType(MyDeviceVoiceFragment.VIEW_TYPE.SINGLE_CHECK)
                        // With no voice selected the add button is always shown. Otherwise the
                        // fragment decides through checkCanAddVoice, which passes its answer to
                        // canAddVoice.
                        if (TextUtils.isEmpty(deviceVoiceFragment.getSelectedVoiceName())) {
                            binding.addVoiceButton.visibility = View.VISIBLE
                        } else {

                            deviceVoiceFragment.checkCanAddVoice {
                                canAdd ->
                                canAddVoice(canAdd)
                            }

                        }
                    }
                } else {
                    // A failed load shows the error state and hides the add button.
                    binding.emptyView.emptyText.setText(R.string.fetch_info_failed_tip)
                    binding.emptyView.emptyImage.setImageResource(R.drawable.no_net)
                    binding.addVoiceButton.visibility = View.GONE
                    binding.emptyView.root.visibility = View.VISIBLE
                }

            }
        });
        binding.addVoiceButton.setOnClickListener { v -> startDeviceVoiceList(v) }
        setNeedUpdateWidthView(binding.contentLayout)
    }

    private fun canAddVoice(canAdd: Boolean) {
        Log.d(TAG, "canAddVoice2 canAdd=" + canAdd)
        binding.addVoiceButton.visibility = if (canAdd) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voice_select)
        // The presenter is built before initView, because the selection listener registered there
        // calls it.
        presenter = VoiceReminderPresenterImpl(this, this)
        loadIntent()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list on every resume, so voices added in MyDeviceVoiceActivity appear after
        // returning.
        deviceVoiceFragment.refresh()
    }
}
