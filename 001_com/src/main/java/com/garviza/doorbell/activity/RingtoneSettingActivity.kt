/*
 * Lets the user pick the chime for a doorbell's indoor or outdoor unit, as chosen by the
 * DEVICE_TYPE extra. onCreate reads the extras, hides the root layout and adds a single-check
 * voice list fragment. Once the fragment reports its list loaded, the activity observes the view
 * model's voice info, caches it and checks the current audio id in the list. onResume reloads that
 * info each time. Picking an item writes its id into the cache and sends the whole object, putting
 * back the old id if the call fails.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.garviza.common.base.BaseActivity
import com.garviza.common.fragment.setting.MyDeviceVoiceFragment
import com.garviza.doorbell.R
import com.garviza.doorbell.bean.DoorbellVoiceInfo
import com.garviza.doorbell.databinding.ActivityQuickReplyBinding
import com.garviza.doorbell.fragment.DoorbellQuickReplyFragment
import com.garviza.doorbell.viewmodel.DoorbellVoiceSettingViewModel
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.BellReplyVoiceInfo
import com.lanlevio.adapter.lemon.ToastUtil

class RingtoneSettingActivity: BaseActivity() {
    companion object{
        /**
         * A null device id becomes an empty string in onCreate, and a missing type is read as -1.
         */
        fun startActivity(context: Activity, deviceId: String?, deviceType: Int) {
            val intent = Intent(context, RingtoneSettingActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("DEVICE_TYPE", deviceType)
            context.startActivity(intent)
        }
    }

    /**
     * Set only by the voice info observer; until the first value arrives, saveChime returns early
     * and a selection is not saved.
     */
    private lateinit var voiceInfo: DoorbellVoiceInfo
    private var quickReplyFragment: DoorbellQuickReplyFragment? = null
    private lateinit var binding: ActivityQuickReplyBinding
    /**
     * The factory runs on first access, which happens in onResume after onCreate has set deviceId,
     * so the view model is built with the real id.
     */
    private val viewModel :  DoorbellVoiceSettingViewModel by viewModels(factoryProducer = { createViewModelFactory() })
    /**
     * Replaced by the loaded value whenever voice info arrives for an INDOOR or OUTDOOR type.
     */
    private var selectedAudioId: Int = 2
    /**
     * With -1, initFragment shows the bell chime list, saveChime writes the outdoor id and the
     * observer checks nothing.
     */
    private var deviceType = -1
    private var deviceId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceType = intent.getIntExtra("DEVICE_TYPE", -1)
        deviceId = intent.getStringExtra("device_id") ?: ""

        binding = ActivityQuickReplyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rootLayout.visibility = View.GONE
        binding.titlebar.titleText.setText(R.string.doorbell_music_title)
        initFragment()
        bindListeners()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the observer gets fresh values.
        viewModel.loadVoiceInfo()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                createViewModel(this)
            }
        }
    }

    private fun createViewModel(extras: CreationExtras): DoorbellVoiceSettingViewModel {
        val deviceId = deviceId
        return DoorbellVoiceSettingViewModel(deviceId)
    }

    private fun observeVoiceInfo(deviceType: Int) {
        // Each value replaces the cache, so a later load overwrites any id that saveChime set
        // locally.
        viewModel.voiceInfo.observe(this) { info ->
            voiceInfo = info
            if (deviceType == DeviceType.INDOOR.value) {
                selectedAudioId = info.indoor.curAudioId
                quickReplyFragment?.selectVoiceId(selectedAudioId)
            } else if (deviceType ==  DeviceType.OUTDOOR.value) {
                selectedAudioId = info.outdoor.curAudioId
                quickReplyFragment?.selectVoiceId(selectedAudioId)
            }
        }
    }

    private fun initFragment() {
        // Any type other than INDOOR, including -1, gets the bell chime list.
        val fragment = DoorbellQuickReplyFragment.newInstance(
            MyDeviceVoiceFragment.VIEW_TYPE.SINGLE_CHECK, if (
                deviceType == DeviceType.INDOOR.value) {
                MyDeviceVoiceFragment.VoiceType.AUDIO_INDOOR_CHIME
            } else {
                MyDeviceVoiceFragment.VoiceType.AUDIO_BELL_CHIME
            }, deviceId)
        quickReplyFragment = fragment

        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fragment_container, fragment).commit()

        fragment.onItemSelectListener = (object: DoorbellQuickReplyFragment.OnItemSelectListener {
            override fun onListLoaded(loaded: Boolean, size: Int) {
                // Observing starts only once the list is loaded, so selectVoiceId has items to
                // check.
                observeVoiceInfo(deviceType)
            }

            override fun onItemSelected(position: Int, item: BellReplyVoiceInfo?, index: Int, checked: Boolean, enabled: Boolean) {
                // A null item is saved as id -1.
                saveChime(deviceType, item?.voiceId ?: -1)
            }

        })
    }

    private fun bindListeners() {
        binding.titlebar.backButton.setOnClickListener(this::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun saveChime(deviceType: Int, chimeId: Int) { //输入当前界面狀態的類型和选中的chimeId值，这个不仅要有本地更新，还需要有远程更新，也就是持久化记录
        if (!::voiceInfo.isInitialized) return
        val oldChimeId: Int
        // Unlike the observer, this treats every type that is not INDOOR as outdoor.
        if (deviceType == DeviceType.INDOOR.value
        ) {
            oldChimeId = voiceInfo.indoor.curAudioId
            voiceInfo.indoor.curAudioId = chimeId
        } else {
            oldChimeId = voiceInfo.outdoor.curAudioId
            voiceInfo.outdoor.curAudioId = chimeId
        }
        //序列化，调用接口，持久化记录
        addDisposed(viewModel.setVoiceInfo2(voiceInfo).subscribe({
            Log.d(TAG, "setChime success: $chimeId")
        }, {
            Log.e(TAG, "setChime error: ", it)
            // Restores the cached id so it again matches the stored value; the checked item in the
            // list is not reset.
            if (deviceType == DeviceType.INDOOR.value) {
                voiceInfo.indoor.curAudioId = oldChimeId
            } else {
                voiceInfo.outdoor.curAudioId = oldChimeId
            }
            ToastUtil.showShortRes(this@RingtoneSettingActivity, R.string.set_fail)
        }))
    }

}
