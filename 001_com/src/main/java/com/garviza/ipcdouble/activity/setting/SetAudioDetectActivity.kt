/*
 * Shows a settings screen with two audio alarm items, sound detection (tag 1) and baby-cry
 * detection (tag 4), and loads their current levels through AlarmSettingsApi on every resume. Each
 * item's view tag is the key used throughout: it picks the dialog title, the help page type, the
 * level read from the cached response, and the type sent with an update. One lazily built
 * RadioSettingDialog is shared by both items. onCreate must inflate the binding and create the
 * presenter before initView wires the listeners.
 */
package com.garviza.ipcdouble.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.garviza.common.activity.web.LinkDescriptionH5Activity
import com.garviza.common.base.BaseDeviceActivity
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.databinding.ActivityDoubleSetAudioDetectionBinding
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.AlarmSettingsApi
import com.lanlevio.adapter.lemon.AlarmSettingsApiImpl
import com.velravik.sdk.device.constant.AlarmLevel
import com.velravik.sdk.device.service.response.GetAlarmResponse

/**
 * 声音检测设置页面。
 */
class SetAudioDetectActivity : BaseDeviceActivity() {

    lateinit var binding: ActivityDoubleSetAudioDetectionBinding
    private lateinit var presenter: AlarmSettingsApi
    /**
     * Latest alarm response, replaced after each successful load or update; it stays null until
     * the first load succeeds.
     */
    private var alarmResponse: GetAlarmResponse? = null
    private val dialog: RadioSettingDialog by lazy { createDialog() }
    private val levelClickListener = View.OnClickListener { v ->
        // 声音/宝宝哭声报警开启、关闭
        var level = -1
        // While no response has loaded, level stays -1 and is passed to the dialog as the initial
        // selection.
        alarmResponse?.run {
            level = getDetectionLevel(v.tag as Int)
        }
        // The four-level list is set only on first use; later opens change just the title, so the
        // same dialog serves both items.
        if (!dialog.isItemInitialized) {
            val list = listOf(
                    getString(com.garviza.libIPCdouble.R.string.alarm_level_close),
                    getString(com.garviza.libIPCdouble.R.string.alarm_level_low),
                    getString(com.garviza.libIPCdouble.R.string.alarm_level_medium),
                    getString(com.garviza.libIPCdouble.R.string.alarm_level_high)
            )
            dialog.withEnsureOption(true)
                    .withTitleText(SetVideoDetectActivity.getDetectionTitleAndTip(v.tag as Int).first)
                    .withTipText(com.garviza.libIPCdouble.R.string.sound_level_tip)
                    .withItems(list)
        } else {
            dialog.withTitleText(SetVideoDetectActivity.getDetectionTitleAndTip(v.tag as Int).first)
        }
        // The listener is replaced on every open so that a confirmation applies to the item that
        // was clicked.
        dialog.withInitialSelection(level)
                .withListener(LevelSelectListener(this, v))
        dialog.show()
    }
    private val guideHelpListener = View.OnClickListener { v ->
        // 新手引导，打开H5
        val type = when (v.tag as Int) {
            1 -> "noisedetection"
            4 -> "babycry"
            else -> "noisedetection"
        }
        LinkDescriptionH5Activity.startActivity(this, type, deviceId)
    }

    fun loadData3(methodFrom: String) {
        Log.i(TAG, "loadData() $methodFrom")
        presenter.getAlarmLog(deviceId, 1)
                .subscribe({
                    alarmResponse = it
                    binding.itemBabyCry.state = NormalSettingItem.State.LOADED
                    binding.itemSoundDetect.state = NormalSettingItem.State.LOADED
                    binding.itemBabyCry.setStatusText(SetVideoDetectActivity.getAlarmLevelText(it.baby_cry_detection))
                    binding.itemSoundDetect.setStatusText(SetVideoDetectActivity.getAlarmLevelText(it.opensound_detection))
                }, {
                    binding.itemSoundDetect.state = NormalSettingItem.State.FAILED
                    binding.itemBabyCry.state = NormalSettingItem.State.FAILED
                })

    }

    fun initView() {
        binding.titlebar.titleText.setText(com.garviza.libIPCdouble.R.string.audio_detection)
        binding.titlebar.backButton.setOnClickListener { this.onBackClick() }
        // Only the tapped item shows LOADING, but the reload still updates both items.
        binding.itemSoundDetect.setOnReloadClickListener {
            binding.itemSoundDetect.state = NormalSettingItem.State.LOADING
            loadData3("reload SoundDetect")
        }
        binding.itemBabyCry.setOnReloadClickListener {
            binding.itemBabyCry.state = NormalSettingItem.State.LOADING
            loadData3("reload BabyCry")
        }
        // The tag is set on both the item and its guide view, because each listener reads the tag
        // from the view it receives.
        binding.itemSoundDetect.tag = 1
        binding.itemSoundDetect.setOnClickListener(levelClickListener)
        binding.itemSoundDetect.guideHelpView.tag = 1
        binding.itemSoundDetect.setGuideHelp(guideHelpListener)
        binding.itemBabyCry.tag = 4
        binding.itemBabyCry.setOnClickListener(levelClickListener)
        binding.itemBabyCry.guideHelpView.tag = 4
        binding.itemBabyCry.setGuideHelp(guideHelpListener)

    }

    private class LevelSelectListener internal constructor(private val activity: SetAudioDetectActivity, private val view: View) : RadioSettingDialog.OnItemSelectListener {

        /**
         * Selecting an item does nothing here; a request is sent only on confirm.
         */
        override fun onItemSelected(itemText: String?, position: Int) {
        }

        /**
         * The dialog position is converted with AlarmLevel.getAlarmLevel. The same converted value
         * is used for the request and for the new status text. On failure, only the loading
         * indicator is dismissed and the shown text stays unchanged.
         */
        override fun onItemConfirmed(itemText: String?, position: Int) {
            activity.showloading()
            activity.presenter.getAlarmSettings(activity.deviceId, AlarmLevel.getAlarmLevel(position), view.tag as Int, 1)
                    .subscribe({
                        (view as NormalSettingItem).setStatusText(SetVideoDetectActivity.getAlarmLevelText(AlarmLevel.getAlarmLevel(position)))
                        activity.alarmResponse = it
                        activity.cancelLoading()
                    }, { activity.cancelLoading() })
        }

        override fun onDismiss() {

        }
    }

    private fun onBackClick() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView and setContentView use it.
        binding = ActivityDoubleSetAudioDetectionBinding.inflate(LayoutInflater.from(this))
        setNeedUpdateWidthView(binding.mainBody)
        setContentView(binding.root)
        presenter = AlarmSettingsApiImpl()
        initView()
    }

    public override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the levels after the user returns to this screen.
        loadData3("onResume()")
    }

    companion object {
        /**
         * Starts this screen with the device id in the "device_id" extra.
         */
        fun startActivity(context: Context, deviceId: String) {
            val intent = Intent(context, SetAudioDetectActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    /**
     * Called through the lazy delegate, so the dialog is built on the first item click.
     */
    private fun createDialog() = RadioSettingDialog(this)
}
