/*
 * Shows and edits a doorbell's voice settings: volume and ringtone for the doorbell and for the
 * indoor device, plus a quick reply entry. buildSettingItems lays out five rows. initData observes
 * the view model's voiceInfo, so each emission goes through applyVoiceInfo, which keeps the latest
 * info and copies ringtone names and volumes into the rows. onResume asks the view model to
 * reload, and a finished slider drag writes the new volume into the held info and sends it with
 * setVoiceInfo2, rolling the row back on error. Taps on the music and quick reply rows open other
 * screens for the same deviceId.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.garviza.common.activity.setting.BaseSettingItemsActivity
import com.garviza.common.adapter.SettingAdapter
import com.garviza.common.bean.SettingItem
import com.garviza.common.view.ProgressSettingItem
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.doorbell.R
import com.garviza.doorbell.bean.DoorbellVoiceInfo
import com.garviza.doorbell.viewmodel.DoorbellVoiceSettingViewModel
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.ToastHelper

class BellVoiceSettingActivity : BaseSettingItemsActivity() {
    /**
     * The factory passes this screen's deviceId into the view model constructor, which a plain
     * default factory has no way to supply.
     */
    val viewModel by viewModels<DoorbellVoiceSettingViewModel> {createViewModelFactory()}

    /**
     * Latest info delivered by the view model; null until the first emission, and while it is null
     * any finished volume drag is rejected with a failure toast.
     */
    private var voiceInfo: DoorbellVoiceInfo? = null

    /**
     * Kept so applyVoiceInfo can move the sliders; both are assigned in buildSettingItems.
     */
    var indoorVolumeItem: SettingItem? = null
    var outdoorVolumeItem: SettingItem? = null
    /**
     * lateinit, so applyVoiceInfo running before buildSettingItems would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var indoorBellSound: SettingItem
    private lateinit var  outdoorBellSound: SettingItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.setting_ipc_function_voice)
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so values changed while another screen was in
        // front are fetched again.
        viewModel.loadVoiceInfo()
    }

    override fun buildSettingItems() {
        // Row order is doorbell volume, doorbell music, quick reply, indoor volume, indoor music;
        // the top, default and bottom backgrounds group them into a block of three and a block of
        // two.
        settingItems = arrayListOf()
        val bellItem = SettingItem(
            SettingItem.Type.PROGRESS,
            R.string.doorbell,
            R.string.volume,
            R.drawable.bg_item_rectangle_top, 50, 10, false,
        )
        outdoorVolumeItem = bellItem
        settingItems.add(bellItem)

        // Both music rows share itemText doorbell_music and differ only by title, which
        // onNormalItemClick uses to pick the device type.
        outdoorBellSound = SettingItem(
            SettingItem.Type.NORMAL,
            R.string.doorbell,
            R.string.doorbell_music,  null,
            null, R.drawable.bg_item_rectangle_default, true
        )
        settingItems.add(outdoorBellSound)

        val indoorSettingItem = SettingItem(
            SettingItem.Type.NORMAL, R.string.doorbell,
            R.string.quick_reply, null,
            null, R.drawable.bg_item_rectangle_bottom, true)
        settingItems.add(indoorSettingItem)

        val settingBellItem2 = SettingItem(
            SettingItem.Type.PROGRESS,
            R.string.indoor_device, R.string.volume,
            R.drawable.bg_item_rectangle_top, 50, 25, false,
        )
        indoorVolumeItem = settingBellItem2
        settingItems.add(settingBellItem2)

        indoorBellSound = SettingItem(
            SettingItem.Type.NORMAL, R.string.indoor_device,
            R.string.doorbell_music, null,
            null, R.drawable.bg_item_rectangle_bottom, true,
        )
        settingItems.add(indoorBellSound)
    }

    override fun createAdapterHelper(): SettingAdapter.SettingItemListener? {
        return object : SettingAdapter.SettingItemListener {
            override fun onProgressChangeEnd(
                progressSettingItem: ProgressSettingItem?,
                progress: Int
            ) {
                if (voiceInfo == null) {
                    Log.e(TAG, "voiceInfo not Initialized")
                    ToastHelper.showShortRes(this@BellVoiceSettingActivity, R.string.set_fail)
                    return
                }
                val title = progressSettingItem?.title
                // Sliders are told apart by title: doorbell is the outdoor unit, indoor_device the
                // indoor one; a slider with any other title changes nothing.
                if (title == R.string.doorbell) {
                    // The old value is taken before the change so the error handler can restore
                    // it. Example: outdoor volume 30, drag to 40; outdoor.volume becomes 40 and
                    // the whole info is sent; on failure it is set back to 30 and applyVoiceInfo
                    // moves the slider back.
                    val oldVolume = voiceInfo!!.outdoor.volume
                    // The held object is changed before the request is sent, so on failure the
                    // change has to be undone by hand, as the error branch does.
                    voiceInfo!!.outdoor.volume = progress
                    addDisposed(
                        viewModel.setVoiceInfo2(voiceInfo!!)
                            .subscribe(
                                {
                                    Log.d(TAG, "onProgressChangeComplete outdoor volume= $progress")
                                },
                                { error ->
                                    Log.e(TAG, "onProgressChangeComplete doorbell: ", error)
                                    ToastHelper.showShortRes(this@BellVoiceSettingActivity, R.string.set_fail)
                                    voiceInfo?.let {
                                        it.outdoor.volume = oldVolume
                                        applyVoiceInfo(it)
                                    }
                                }
                            )
                    )
                } else if (title == R.string.indoor_device) {
                    // Same flow as the outdoor branch, applied to the indoor volume.
                    val oldVolume = voiceInfo!!.indoor.volume
                    voiceInfo!!.indoor.volume = progress
                    addDisposed(
                        viewModel.setVoiceInfo2(voiceInfo!!)
                            .subscribe(
                                {
                                    Log.d(TAG, "onProgressChangeComplete indoor volume= $progress")
                                },
                                { error ->
                                    Log.e(TAG, "onProgressChangeComplete indoor_device: ", error)
                                    ToastHelper.showShortRes(this@BellVoiceSettingActivity, R.string.set_fail)
                                    voiceInfo?.let {
                                        it.indoor.volume = oldVolume
                                        applyVoiceInfo(it)
                                    }
                                }
                            )
                    )
                }
            }


            override fun onNormalItemClick(
                position: Int,
                settingItem: SettingItem,
                normalSettingItem: NormalSettingItem
            ) {
                Log.i(TAG, " onItemClick  item = " + resources.getString(settingItem.itemText))
                // Routing checks itemText first, then title for the two music rows; rows with
                // other texts are only logged.
                if (settingItem.itemText == R.string.doorbell_music) {
                    if (settingItem.title == R.string.doorbell) {
                        RingtoneSettingActivity.startActivity(
                            this@BellVoiceSettingActivity,
                            deviceId, DeviceType.OUTDOOR.value
                        )
                    } else {
                        RingtoneSettingActivity.startActivity(
                            this@BellVoiceSettingActivity,
                            deviceId, DeviceType.INDOOR.value
                        )
                    }
                } else if (settingItem.itemText == R.string.quick_reply) {
                    QuickReplyActivity.startActivity(this@BellVoiceSettingActivity, deviceId)
                }
            }

            /**
             * Left empty: the volume is sent only once a drag ends, not on each step.
             */
            override fun onProgressChanged(progressSettingItem: ProgressSettingItem?, progress: Int) {

            }

            override fun onReloadClick(normalSettingItem: NormalSettingItem?) {
            }

            override fun onSwitchChanged(switchableSettingItem: SwitchableSettingItem?, isOn: Boolean) {
            }

            override fun onSwitchableItemClick(switchableSettingItem: SwitchableSettingItem?) {
            }

            override fun onSwitchableGuideHelpClick(switchableSettingItem: SwitchableSettingItem?) {

            }

            override fun onProgressChangeStart(progressSettingItem: ProgressSettingItem?) {
            }

            override fun onNormalGuideHelpClick(normalSettingItem: NormalSettingItem?) {
            }
        }
    }

    /**
     * Empty, since data arrives through the observer set up in initData.
     */
    override fun setupData() {
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                createViewModel(this)
            }
        }
    }

    /**
     * viewModels is lazy, so this runs on the first access to viewModel, in initData after
     * super.onCreate. deviceId is read at that moment, and creationExtras is not used.
     */
    private fun createViewModel(creationExtras: CreationExtras): DoorbellVoiceSettingViewModel {
        return DoorbellVoiceSettingViewModel(deviceId)
    }

    /**
     * Stores the info so later slider changes edit this object, then refreshes all rows, since
     * ringtone names and both volumes may have changed together.
     */
    private fun applyVoiceInfo( voiceInfo: DoorbellVoiceInfo) {
        Log.d(TAG, "initData: $voiceInfo")
        this.voiceInfo = voiceInfo
        indoorBellSound.statusText = voiceInfo.indoor.curAudioItem.audioName
        outdoorBellSound.statusText = voiceInfo.outdoor.curAudioItem.audioName
        indoorVolumeItem?.progress = voiceInfo.indoor.volume
        outdoorVolumeItem?.progress = voiceInfo.outdoor.volume
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    fun initData() {
        // LiveData observation is bound to this activity's lifecycle, so applyVoiceInfo only runs
        // while the screen is started and stops once it is destroyed.
        viewModel.voiceInfo.observe(this,::applyVoiceInfo)
    }

    companion object{
        /**
         * Puts deviceId into the intent under the device_id extra; a null deviceId is passed on
         * unchanged.
         */
        fun startActivity(context: Activity, deviceId: String?) {
            val intent = Intent(context, BellVoiceSettingActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }
}
