/*
 * Shows and edits the video-detection alarm levels for one camera channel, or for two when the
 * product feature marks a double device. Each channel gets an inflated block with three setting
 * items (human, view change, pet), identified by the tags 3, 0 and 5. On every resume the items
 * show loading, each channel's alarm configuration is fetched and cached per channel, and the
 * status texts are filled in. Tapping an item opens one shared radio dialog preselected from the
 * cache. Confirming a choice sends a request and, on success, updates that item's text and the
 * cache. Channels are numbered from 1, while channelBindings is indexed from 0, so lookups use
 * channel - 1.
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
import com.garviza.libIPCdouble.R
import com.garviza.libIPCdouble.databinding.ActivityDoubleSetVideoDetectionBinding
import com.garviza.libIPCdouble.databinding.LayoutChannelSetVideoDetectionBinding
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.AlarmSettingsApi
import com.lanlevio.adapter.lemon.AlarmSettingsApiImpl
import com.velravik.sdk.device.constant.AlarmLevel
import com.velravik.sdk.device.service.response.GetAlarmResponse
import com.velravik.sdk.utils.device.ProductFeature

import io.reactivex.rxjava3.functions.Consumer

/**
 * 设置视频侦测界面
 */
class SetVideoDetectActivity : BaseDeviceActivity() {

    /**
     * Assigned in onCreate and left public so the nested listener and consumer classes can reach
     * it through their activity reference.
     */
    lateinit var mSecurityPresenter: AlarmSettingsApi
    private lateinit var binding: ActivityDoubleSetVideoDetectionBinding
    private var isDoubleDevice = false
    /** 通道数量：单目为1，双目为2 */
    private var channelCount = 1
    /**
     * Filled in channel order by addChannelViews, so entry channel - 1 belongs to that channel.
     */
    private val channelBindings = mutableListOf<LayoutChannelSetVideoDetectionBinding>()
    /**
     * Keyed by 1-based channel; an entry exists only after a load or a level request has
     * succeeded.
     */
    private val alarmResponses = hashMapOf<Int, GetAlarmResponse>()

    private val radioDialog by lazy { RadioSettingDialog(this@SetVideoDetectActivity) }
    private val itemClickListener = View.OnClickListener { v: View -> onSettingItemClick(v) }

    private fun onSettingItemClick(view: View) {
        val normalSettingItem = view as NormalSettingItem
        val channel = normalSettingItem.channel
        // Without a cached response the dialog gets -1 as its initial selection, for example while
        // loading is still pending or after it failed.
        val level = if (alarmResponses[channel] != null) {
            alarmResponses[channel]!!.getDetectionLevel(normalSettingItem.tag as Int)
        } else {
            -1
        }
        // One lazily built dialog serves every item, so the items and tip are set only on the
        // first open and later opens just change the title. The order close, low, medium, high
        // makes indexes 0 to 3, which onItemConfirmed converts through AlarmLevel.getAlarmLevel.
        if (radioDialog.isItemInitialized().not()) {
            val items = listOf(
                getString(R.string.alarm_level_close),
                getString(R.string.alarm_level_low),
                getString(R.string.alarm_level_medium),
                getString(R.string.alarm_level_high)
            )
            radioDialog.withEnsureOption(true)
                .withTitleText(getDetectionTitleAndTip(normalSettingItem.tag as Int).first)
                .withTipText(R.string.motion_level_tip_v2)
                .withItems(items)
        } else {
            radioDialog.withTitleText(getDetectionTitleAndTip(normalSettingItem.tag as Int).first)
        }
        radioDialog
            .withInitialSelection(level)
            .withListener(AlarmLevelSelectListener(this@SetVideoDetectActivity, view, channel))
        radioDialog.show()
    }

    private val guideHelpClickListener = View.OnClickListener { view: View -> openGuideHelp(view) }

    private fun openGuideHelp(view: View) {
        // Tags 0, 3 and 5 pick their own help key; any other tag keeps picturechange.
        var key = "picturechange"
        when (view.tag as Int) {
            0 -> key = "picturechange"
            3 -> key = "personmove"
            5 -> key = "petdetection"
        }

        LinkDescriptionH5Activity.startActivity(this, key, deviceId)
    }

    class AlarmLevelSelectListener(
        private val activity: SetVideoDetectActivity,
        private val view: View,
        private val channel: Int
    ) : RadioSettingDialog.OnItemSelectListener {

        /**
         * Changing the selection does nothing; only confirming sends a request.
         */
        override fun onItemSelected(content: String?, selectedIndex: Int) {
        }

        override fun onItemConfirmed(content: String?, confirmedIndex: Int) {
            // The loading state stays until one of the two consumers cancels it.
            activity.showloading()
            val level = AlarmLevel.getAlarmLevel(confirmedIndex)
            val item = view as NormalSettingItem
            activity.mSecurityPresenter.getAlarmSettings(
                activity.deviceId, level, item.tag as Int, channel
            ).subscribe(
                LevelSetSuccessConsumer(activity, view, confirmedIndex, channel),
                LevelSetErrorConsumer(activity)
            )
        }

        override fun onDismiss() {
        }

        class LevelSetSuccessConsumer(
            private val activity: SetVideoDetectActivity,
            private val view: View,
            private val i: Int,
            private val channel: Int
        ) : Consumer<GetAlarmResponse> {
            /**
             * The text comes from the confirmed index rather than from the response, and the
             * response replaces the cached one, so the next open of the dialog preselects from it.
             */
            override fun accept(it: GetAlarmResponse) {
                activity.cancelLoading()
                (view as NormalSettingItem).setStatusText(getAlarmLevelText(AlarmLevel.getAlarmLevel(i)))
                activity.alarmResponses[channel] = it
            }
        }

        class LevelSetErrorConsumer(
            private val activity: SetVideoDetectActivity
        ) : Consumer<Throwable> {
            /**
             * On failure only the loading state is hidden; the item text and the cache keep their
             * old values.
             */
            override fun accept(it: Throwable) {
                activity.cancelLoading()
            }
        }
    }

    /**
     * 添加所有通道的设置项视图
     */
    private fun addChannelViews() {
        // Each tag is set on both the item and its help view, so onSettingItemClick and
        // openGuideHelp read the same number, for example 3 for human detection.
        for (channel in 1..channelCount) {
            val channelBinding = LayoutChannelSetVideoDetectionBinding.inflate(
                LayoutInflater.from(this)
            )

            channelBinding.humanDetection.setChannel(channel)
            channelBinding.humanDetection.setOnClickListener(itemClickListener)
            channelBinding.humanDetection.tag = 3
            channelBinding.humanDetection.guideHelpView.tag = 3
            channelBinding.humanDetection.setGuideHelp(guideHelpClickListener)
            channelBinding.guardViewChange.setChannel(channel)
            channelBinding.guardViewChange.setOnClickListener(itemClickListener)
            channelBinding.guardViewChange.tag = 0
            channelBinding.guardViewChange.guideHelpView.tag = 0
            channelBinding.guardViewChange.setGuideHelp(guideHelpClickListener)
            channelBinding.petDetection.setChannel(channel)
            channelBinding.petDetection.setOnClickListener(itemClickListener)
            channelBinding.petDetection.tag = 5
            channelBinding.petDetection.guideHelpView.tag = 5
            channelBinding.petDetection.setGuideHelp(guideHelpClickListener)
            // The camera label string is followed by the channel number, so channel 2 shows that
            // label with 2 appended.
            channelBinding.tvCameraName.text = getString(R.string.cam_text) + channel
            channelBindings.add(channelBinding)
            // Blocks are appended in channel order, which keeps the order of the layout the same
            // as that of channelBindings.
            binding.llView.addView(channelBinding.root)
        }
    }

    /**
     * 加载通道的报警配置数据
     */
    private fun loadAlarmData(channel: Int) {
        // A success replaces the cached entry; a failure leaves any response from an earlier
        // resume in place.
        mSecurityPresenter.getAlarmLog(deviceId, channel).subscribe(
            {
                alarmResponses[channel] = it
                Log.i(TAG, "loadData $channel success")

                // Each field goes through getAlarmLevelText, so a null or unmatched level shows
                // the close text.
                channelBindings[channel - 1].petDetection.setStatusText(getAlarmLevelText(it.pet_detection))
                channelBindings[channel - 1].humanDetection.setStatusText(getAlarmLevelText(it.person_detection))
                channelBindings[channel - 1].guardViewChange.setStatusText(getAlarmLevelText(it.motion_detection))
            },
            {
                Log.e(TAG, "loadData", it)
                // A failed load marks all three items of that channel as failed.
                channelBindings[channel - 1].petDetection.setState(NormalSettingItem.State.FAILED)
                channelBindings[channel - 1].humanDetection.setState(NormalSettingItem.State.FAILED)
                channelBindings[channel - 1].guardViewChange.setState(NormalSettingItem.State.FAILED)
            }
        )
    }

    private fun initView() {
        binding = ActivityDoubleSetVideoDetectionBinding.inflate(LayoutInflater.from(this))
        setNeedUpdateWidthView(binding.llView)
        setContentView(binding.root)
        binding.titlebar.titleText.setText(R.string.video_detection)
        binding.titlebar.backButton.setOnClickListener { finish() }
        addChannelViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // channelCount has to be set before initView, because addChannelViews loops over it.
        isDoubleDevice = ProductFeature.get().isDoubleDev
        channelCount = if (isDoubleDevice) 2 else 1
        mSecurityPresenter = AlarmSettingsApiImpl()
        initView()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including after returning from a help page, so the levels are
        // fetched again each time.
        for (channel in 1..channelCount) {
            channelBindings[channel - 1].petDetection.setState(NormalSettingItem.State.LOADING)
            channelBindings[channel - 1].humanDetection.setState(NormalSettingItem.State.LOADING)
            channelBindings[channel - 1].guardViewChange.setState(NormalSettingItem.State.LOADING)
            loadAlarmData(channel)
        }
    }

    companion object {

        fun startActivity(context: Context, deviceId: String) {
            val intent = Intent(context, SetVideoDetectActivity::class.java)
            // Passes the device id under the key device_id.
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }

        fun getDetectionTitleAndTip(tag: Int): Pair<Int, Int> {
            // Only the title half of the pair is used in this file. Tag 3 has no branch of its own
            // and falls to else, which gives the human move title.
            return when (tag) {
                0 -> R.string.guard_view_change to R.string.motion_level_tip
                1 -> R.string.sound_detect to R.string.sound_level_tip
                4 -> R.string.babycry to R.string.motion_level_tip
                5 -> R.string.house_guard_pet_detect to R.string.motion_level_tip
                else -> R.string.house_guard_human_move to R.string.motion_level_tip
            }
        }

        /** 获取级别对应的文字 */
        fun getAlarmLevelText(alarmLevel: AlarmLevel?): Int {
            // Null or any level other than Low, Medium or High maps to the close text.
            return when (alarmLevel) {
                AlarmLevel.Low -> R.string.alarm_level_low
                AlarmLevel.Medium -> R.string.alarm_level_medium
                AlarmLevel.High -> R.string.alarm_level_high
                else -> R.string.alarm_level_close
            }
        }
    }
}
