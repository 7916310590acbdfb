/*
 * Builds a settings screen that lists the voice-reminder entries for one device and shows each
 * entry's current voice, which it asks a presenter for. initItemsData creates the rows in display
 * order. The alarm row is added only when the product feature allows it, and that same check
 * decides which row gets the top rounded background. onResume marks the rows it loads as LOADING
 * and sends presenter requests. The presenter answers through the onGet callbacks, and each
 * callback sets a row's text and state, then refreshes that row by its position. Tapping a row
 * opens a detail screen, and a reload tap repeats one request.
 */
package com.garviza.video.plugin.setting.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.garviza.video.plugin.R
import com.garviza.video.plugin.c314.setting.pro.adapter.SettingAdapter
import com.garviza.common.bean.SettingItem
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.garviza.common.view.ProgressSettingItem
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.video.plugin.setting.BaseSettingItemsActivity
import com.garviza.video.plugin.setting.contract.VoiceReminderContract
import com.velravik.sdk.device.service.response.GetVoiceResponse
import com.velravik.sdk.utils.device.ProductFeature
import presenter.VoiceReminderPresenterImpl

class SettingCustomVoiceActivity : BaseSettingItemsActivity(), VoiceReminderContract.VoiceReminderView {
    companion object {
        /**
         * Puts the device id in the intent extra "device_id" before it starts this screen.
         */
        fun startActivity(context: Context, deviceId: String) {
            val intent = Intent(context, SettingCustomVoiceActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    // Only created when the product supports alarm voice
    private var alarmVoice: SettingItem? = null
    /**
     * These rows are assigned only in initItemsData, so reading them earlier throws
     * UninitializedPropertyAccessException; onResume and the callbacks rely on initItemsData
     * having run first.
     */
    private lateinit var offlineVoice: SettingItem
    private lateinit var blockVoice: SettingItem
    private lateinit var ptzCalibration: SettingItem
    private lateinit var voiceReply: SettingItem
    private lateinit var myVoice: SettingItem


    /**
     * Assigned in initPresenter; onResume and the reload handler call it, so it must be set before
     * either runs.
     */
    private lateinit var presenter: VoiceReminderContract.VoiceReminderPresenter

    override fun initItemsData() {
        settingItems = ArrayList()
        // With alarm support the list is alarm, offline, block, ptz, reply and my voice, which is
        // six rows, and the alarm row takes the top background. Without it there are five rows,
        // and the offline row becomes the top row instead.
        if (ProductFeature.get().isSupportAlarmVoice) {
            val alarmItem = SettingItem(SettingItem.Type.NORMAL, -1,
                    R.string.text_alarm_voice_reminder, null, null, R.drawable.bg_item_rectangle_top, false)
            alarmVoice = alarmItem
            settingItems.add(alarmItem)
            offlineVoice = SettingItem(SettingItem.Type.NORMAL, -1,
                    R.string.text_offline_voice_reminder, null, null, R.drawable.bg_item_rectangle_default, true)
        } else {
            offlineVoice = SettingItem(SettingItem.Type.NORMAL, -1,
                    R.string.text_offline_voice_reminder, null, null, R.drawable.bg_item_rectangle_top, false)
        }
        settingItems.add(offlineVoice)
        blockVoice = SettingItem(SettingItem.Type.NORMAL, -1,
                R.string.text_block_voice_reminder, null, null, R.drawable.bg_item_rectangle_default, true)
        settingItems.add(blockVoice)
        ptzCalibration = SettingItem(SettingItem.Type.NORMAL, -1,
                R.string.text_ptz_voice_reminder, null, null, R.drawable.bg_item_rectangle_bottom, true)
        settingItems.add(ptzCalibration)
        // The reply and my-voice rows use the single background, show a guide, and are never
        // loaded in onResume; they only open a detail screen when tapped.
        voiceReply = SettingItem(SettingItem.Type.NORMAL, -1,
                R.string.text_voice_reply, null, null, R.drawable.bg_item_rectangle_single, false).setHasGuide(true)
        settingItems.add(voiceReply)
        myVoice = SettingItem(SettingItem.Type.NORMAL, -1,
                R.string.text_my_device_voice, null, null, R.drawable.bg_item_rectangle_single, false).setHasGuide(true)
        settingItems.add(myVoice)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.text_custom_voice)
    }

    override fun onResume() {
        super.onResume()
        // The offline voice is only queried when the device is not connected in local mode
        if (!LocalModeConnManager.isConnected(mDeviceId)) {
            offlineVoice.isEnabled = true
            offlineVoice.setState(NormalSettingItem.State.LOADING)
            presenter.getOfflineVoice(mDeviceId)
        } else {
            offlineVoice.setState(NormalSettingItem.State.LOADED)
            offlineVoice.isEnabled = false
        }
        // The block and ptz rows are reloaded on every resume. The alarm row is requested but is
        // not put into LOADING, so it keeps its last state until its callback arrives.
        ptzCalibration.setState(NormalSettingItem.State.LOADING)
        blockVoice.setState(NormalSettingItem.State.LOADING)
        presenter.getBlockedVoice(mDeviceId)
        presenter.getCalibrationVoice(mDeviceId)
        if (ProductFeature.get().isSupportAlarmVoice) {
            presenter.getAlarmVoice(mDeviceId)
        }
    }

    override fun initPresenter() {
        presenter = VoiceReminderPresenterImpl(this, this)
    }

    override fun initListener(): SettingAdapter.Listener {
        return object : SettingAdapter.Listener {
            /**
             * Rows are matched by textId rather than position, so the optional alarm row cannot
             * shift which screen opens. A null item matches no branch and does nothing.
             */
            override fun onItemClick(position: Int, item: SettingItem?, itemView: NormalSettingItem?) {
                if (item?.textId == R.string.text_alarm_voice_reminder) {
                    // The four reminder rows share one activity and differ only in the type string
                    // passed to it.
                    VoiceReminderActivity.startActivity(this@SettingCustomVoiceActivity, mDeviceId, "VOICE_REMINDER_TYPE_ALARM")
                } else if (item?.textId == R.string.text_offline_voice_reminder) {
                    VoiceReminderActivity.startActivity(this@SettingCustomVoiceActivity, mDeviceId, "VOICE_REMINDER_TYPE_OFFLINE")
                } else if (item?.textId == R.string.text_block_voice_reminder) {
                    VoiceReminderActivity.startActivity(this@SettingCustomVoiceActivity, mDeviceId, "VOICE_REMINDER_TYPE_BLOCK")
                } else if (item?.textId == R.string.text_ptz_voice_reminder) {
                    VoiceReminderActivity.startActivity(this@SettingCustomVoiceActivity, mDeviceId, "VOICE_REMINDER_TYPE_PTZ")
                } else if (item?.textId == R.string.text_voice_reply) {
                    // The reply row opens the shared device-voice screen with the replay audio
                    // type; the my-voice row opens it with no type argument.
                    MyDeviceVoiceActivity.startActivity(this@SettingCustomVoiceActivity, mDeviceId, MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_REPLAY)
                } else if (item?.textId == R.string.text_my_device_voice) {
                    MyDeviceVoiceActivity.startActivity(this@SettingCustomVoiceActivity, mDeviceId)
                }
            }

            override fun onSwitchClick(item: SwitchableSettingItem?) {}
            override fun onSwitchChanged(item: SwitchableSettingItem?, isChecked: Boolean) {}
            override fun onProgressChanged(item: ProgressSettingItem?, progress: Int) {}
            override fun onProgressStart(item: ProgressSettingItem?) {}
            override fun onProgressStop(item: ProgressSettingItem?, progress: Int) {}
            /**
             * Only the offline, block and ptz rows send a new request on reload; a reload on any
             * other row is ignored.
             */
            override fun onReloadClick(item: NormalSettingItem?) {
                if (item?.textId == R.string.text_offline_voice_reminder) {
                    offlineVoice.setState(NormalSettingItem.State.LOADING)
                    presenter.getOfflineVoice(mDeviceId)
                } else if (item?.textId == R.string.text_block_voice_reminder) {
                    blockVoice.setState(NormalSettingItem.State.LOADING)
                    presenter.getBlockedVoice(mDeviceId)
                } else if (item?.textId == R.string.text_ptz_voice_reminder) {
                    ptzCalibration.setState(NormalSettingItem.State.LOADING)
                    presenter.getCalibrationVoice(mDeviceId)
                }
            }

            override fun onSwitchGuideHelpClick(item: SwitchableSettingItem?) {}


            override fun onNormalGuideHelpClick(item: NormalSettingItem?) {}
        }
    }


    /**
     * A Result is either a success or a failure, so exactly one of the two blocks runs. On
     * success, a status of 1 shows the voice's name and any other status shows the hdr_close
     * string; for example, status 0 shows the closed text. Either way only this row is refreshed.
     */
    override fun onGetOfflineVoice(getVoiceResult: Result<GetVoiceResponse>) {
        if (getVoiceResult.isSuccess) {
            val data = getVoiceResult.getOrNull()!!
            offlineVoice.setValueText(if (data.status == 1) data.voice.name else getString(R.string.hdr_close))
            offlineVoice.setState(NormalSettingItem.State.LOADED)
            notifyItemsChanged(offlineVoice.position)
        }
        if (getVoiceResult.exceptionOrNull() != null) {
            offlineVoice.setState(NormalSettingItem.State.FAILED)
            notifyItemsChanged(offlineVoice.position)
        }
    }

    /**
     * Follows the same pattern as the offline callback, but for the ptz calibration row.
     */
    override fun onGetCalibrationVoice(getVoiceResult: Result<GetVoiceResponse>) {
        if (getVoiceResult.isSuccess) {
            val data = getVoiceResult.getOrNull()!!
            ptzCalibration.setValueText(if (data.status == 1) data.voice.name else getString(R.string.hdr_close))
            ptzCalibration.setState(NormalSettingItem.State.LOADED)
            notifyItemsChanged(ptzCalibration.position)
        }
        if (getVoiceResult.exceptionOrNull() != null) {
            ptzCalibration.setState(NormalSettingItem.State.FAILED)
            notifyItemsChanged(ptzCalibration.position)
        }
    }

    /**
     * Follows the same pattern as the offline callback, but for the block row.
     */
    override fun onGetBlockedVoice(getVoiceResult: Result<GetVoiceResponse>) {
        if (getVoiceResult.isSuccess) {
            val data = getVoiceResult.getOrNull()!!
            blockVoice.setValueText(if (data.status == 1) data.voice.name else getString(R.string.hdr_close))
            blockVoice.setState(NormalSettingItem.State.LOADED)
            notifyItemsChanged(blockVoice.position)
        }
        if (getVoiceResult.exceptionOrNull() != null) {
            blockVoice.setState(NormalSettingItem.State.FAILED)
            notifyItemsChanged(blockVoice.position)
        }
    }

    /**
     * alarmVoice is null when the product lacks alarm support, so in that case both branches do
     * nothing. The let blocks guard against that null.
     */
    override fun onGetAlarmVoice(getVoiceResult: Result<GetVoiceResponse>) {
        if (getVoiceResult.isSuccess) {
            val data = getVoiceResult.getOrNull()!!
            alarmVoice?.let {
                it.setValueText(if (data.status == 1) data.voice.name else getString(R.string.hdr_close))
                it.setState(NormalSettingItem.State.LOADED)
                notifyItemsChanged(it.position)
            }
        }
        if (getVoiceResult.exceptionOrNull() != null) {
            alarmVoice?.let {
                it.setState(NormalSettingItem.State.FAILED)
                notifyItemsChanged(it.position)
            }
        }
    }

}
