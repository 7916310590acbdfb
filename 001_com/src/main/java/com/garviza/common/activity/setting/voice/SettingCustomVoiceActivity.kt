/*
 * Shows the per-device voice reminder settings as a list of rows: each row shows the chosen voice
 * or a closed label, and tapping a row opens its editor screen. buildSettingItems picks the rows
 * from ProductFeature flags and keeps each row in a field. The result is either a single alarm row
 * or the full list: alarm, offline, block, ptz, reply and my-device. Each onResume marks rows
 * LOADING and asks the presenter for their current voice. The presenter answers through the View
 * callbacks below, which write the status text, set the row to LOADED or FAILED and redraw it.
 */
package com.garviza.common.activity.setting.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garviza.common.R
import com.garviza.common.activity.setting.BaseSettingItemsActivity
import com.garviza.common.adapter.SettingAdapter
import com.garviza.common.bean.SettingItem
import com.garviza.common.fragment.setting.MyDeviceVoiceFragment
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.common.view.ProgressSettingItem
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.VoiceSettingsContract
import com.lanlevio.adapter.lemon.VoiceSettingsPresenter
import com.velravik.sdk.device.service.response.GetVoiceResponse
import com.velravik.sdk.utils.device.ProductFeature

/**
 * 定制语音提醒
 */
class SettingCustomVoiceActivity : BaseSettingItemsActivity(), VoiceSettingsContract.View {
    /**
     * Lateinit and assigned only in setupData, so onResume and reload clicks need setupData to
     * have run first; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: VoiceSettingsContract.Presenter

    /** 仅展示告警语音提醒一项 */
    private var onlyAlarmVoiceReminderMode = false

    /**
     * Row fields let the callbacks and reloads update the exact row. Each stays null when
     * buildSettingItems did not create it, and every use goes through ?. or an early return, so a
     * missing row is skipped.
     */
    private var alarmVoiceItem: SettingItem? = null
    private var offlineVoiceItem: SettingItem? = null
    private var blockVoiceItem: SettingItem? = null
    private var ptzVoiceItem: SettingItem? = null
    private var voiceReplyItem: SettingItem? = null
    private var myDeviceVoiceItem: SettingItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.garviza_voice_title)
    }

    /**
     * Runs on every return to this screen, so the rows reload after an editor screen closes. In
     * single-row mode only the alarm voice is requested and no other row is touched.
     */
    override fun onResume() {
        super.onResume()
        if (onlyAlarmVoiceReminderMode) {
            // The row is set to LOADING before the request is made, so a reply that arrives during
            // the call is not then overwritten by LOADING.
            alarmVoiceItem?.setNormalState(NormalSettingItem.State.LOADING)
            presenter.getAlarmVoice(deviceId)
            Log.d(TAG, "onResume: onlyAlarmVoiceReminderMode, getAlarmVoice only, deviceId=$deviceId")
            return
        }
        offlineVoiceItem?.let {
            // Offline voice cannot be configured while the device is in local mode
            if (!LocalModeConnManager.isLocalModeDev(deviceId)) {
                // Set back to actionable each time, because an earlier resume in local mode may
                // have cleared it.
                it.isActionable = true
                it.setNormalState(NormalSettingItem.State.LOADING)
                presenter.getOfflineVoice(deviceId)
            } else {
                // Marked LOADED without any request, so no spinner stays. statusText keeps
                // whatever it held before, and the row is set non-actionable.
                it.setNormalState(NormalSettingItem.State.LOADED)
                it.isActionable = false
            }
        }
        // The ptz row is set loading here, and its data is requested through getCalibrationVoice
        // below, the same call the ptz reload uses.
        ptzVoiceItem?.setNormalState(NormalSettingItem.State.LOADING)
        blockVoiceItem?.setNormalState(NormalSettingItem.State.LOADING)
        presenter.getBlockedVoice(deviceId)
        presenter.getCalibrationVoice(deviceId)
        // The alarm request is gated by the same flag that decides whether buildSettingItems
        // creates the alarm row.
        if (ProductFeature.get().isSupportAlarmVoice) {
            presenter.getAlarmVoice(deviceId)
        }
    }

    /**
     * Rebuilds settingItems from scratch and sets the mode flag. The order of the add calls is the
     * on-screen order, and the background drawables follow that order. Example: with alarm support
     * the first group reads alarm (top), offline (default), block (default), ptz (bottom).
     */
    override fun buildSettingItems() {
        settingItems = ArrayList()
        // Single-row mode returns early, so every other row field stays null and the result
        // handlers below skip those rows.
        if (ProductFeature.get().isOnlySupportAlarmVoiceReminder) {
            onlyAlarmVoiceReminderMode = true
            Log.i(TAG, "initItemsData: onlyAlarmVoiceReminderMode (8277), single item")
            val alarmVoiceSingle = SettingItem(
                SettingItem.Type.NORMAL,
                -1,
                R.string.text_alarm_voice_reminder,
                null,
                null,
                R.drawable.bg_item_rectangle_single,
                false
            ).setBottom(true)
            settingItems.add(alarmVoiceSingle)
            alarmVoiceItem = alarmVoiceSingle
            return
        }
        onlyAlarmVoiceReminderMode = false
        if (ProductFeature.get().isSupportAlarmVoice) {
            val alarmVoiceItem = SettingItem(
                SettingItem.Type.NORMAL,
                -1,
                R.string.text_alarm_voice_reminder,
                null,
                null,
                R.drawable.bg_item_rectangle_top,
                false
            )
            settingItems.add(alarmVoiceItem)
            this.alarmVoiceItem = alarmVoiceItem
            offlineVoiceItem = SettingItem(
                SettingItem.Type.NORMAL,
                -1,
                R.string.text_offline_voice_reminder,
                null,
                null,
                R.drawable.bg_item_rectangle_default,
                true
            )
        } else {
            // Without the alarm row, offline leads the group, so it takes the top background
            // instead of the default one.
            offlineVoiceItem = SettingItem(
                SettingItem.Type.NORMAL,
                -1,
                R.string.text_offline_voice_reminder,
                null,
                null,
                R.drawable.bg_item_rectangle_top,
                false
            )
        }
        offlineVoiceItem?.let { item -> settingItems.add(item) }
        blockVoiceItem = SettingItem(
            SettingItem.Type.NORMAL,
            -1,
            R.string.text_block_voice_reminder,
            null,
            null,
            R.drawable.bg_item_rectangle_default,
            true
        )
        settingItems.add(blockVoiceItem)
        ptzVoiceItem = SettingItem(
            SettingItem.Type.NORMAL,
            -1,
            R.string.text_ptz_voice_reminder,
            null,
            null,
            R.drawable.bg_item_rectangle_bottom,
            true
        )
        settingItems.add(ptzVoiceItem)

        // The reply and my-device rows each stand alone with the single background. They are never
        // reloaded and never given status text on this screen.
        voiceReplyItem = SettingItem(
            SettingItem.Type.NORMAL,
            -1,
            R.string.text_voice_reply,
            null,
            null,
            R.drawable.bg_item_rectangle_single,
            false
        ).setBottom(true)
        settingItems.add(voiceReplyItem)

        myDeviceVoiceItem = SettingItem(
            SettingItem.Type.NORMAL,
            -1,
            R.string.text_my_device_voice,
            null,
            null,
            R.drawable.bg_item_rectangle_single,
            false
        ).setBottom(true)
        settingItems.add(myDeviceVoiceItem)
    }

    /**
     * Clicks are routed by the row's string resource id, not its position, so one listener serves
     * both the single-row layout and the full layout.
     */
    override fun createAdapterHelper(): SettingAdapter.SettingItemListener {
        return object : SettingAdapter.SettingItemListener {
            override fun onNormalItemClick(pos: Int, item: SettingItem?, itemView: NormalSettingItem?) {
                if (item?.itemText == R.string.text_alarm_voice_reminder) {
                    // Each reminder row passes its own fixed type string to VoiceReminderActivity.
                    VoiceReminderActivity.startActivity(this@SettingCustomVoiceActivity, deviceId, "VOICE_REMINDER_TYPE_ALARM")
                } else if (item?.itemText == R.string.text_offline_voice_reminder) {
                    VoiceReminderActivity.startActivity(this@SettingCustomVoiceActivity, deviceId, "VOICE_REMINDER_TYPE_OFFLINE")
                } else if (item?.itemText == R.string.text_block_voice_reminder) {
                    VoiceReminderActivity.startActivity(this@SettingCustomVoiceActivity, deviceId, "VOICE_REMINDER_TYPE_BLOCK")
                } else if (item?.itemText == R.string.text_ptz_voice_reminder) {
                    VoiceReminderActivity.startActivity(this@SettingCustomVoiceActivity, deviceId, "VOICE_REMINDER_TYPE_PTZ")
                } else if (item?.itemText == R.string.text_voice_reply) {
                    // The reply row opens MyDeviceVoiceActivity with AUDIO_TYPE_REPLAY, while the
                    // my-device row below opens it without a type.
                    MyDeviceVoiceActivity.startActivity(
                        this@SettingCustomVoiceActivity,
                        deviceId,
                        MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_REPLAY
                    )
                } else if (item?.itemText == R.string.text_my_device_voice) {
                    MyDeviceVoiceActivity.startActivity(this@SettingCustomVoiceActivity, deviceId)
                }
            }

            /**
             * Reload is matched by the view's textId. Only the four reminder rows restart a
             * request; any other row does nothing.
             */
            override fun onReloadClick(itemView: NormalSettingItem?) {
                if (itemView?.textId == R.string.text_alarm_voice_reminder) {
                    alarmVoiceItem?.let {
                        it.setNormalState(NormalSettingItem.State.LOADING)
                        presenter.getAlarmVoice(deviceId)
                    }
                    return
                }
                // The only item in this mode is the alarm one, handled above.
                if (onlyAlarmVoiceReminderMode) {
                    return
                }
                // Voice-reply and my-device items fall through here without reloading.
                if (itemView?.textId == R.string.text_offline_voice_reminder) {
                    offlineVoiceItem?.let {
                        it.setNormalState(NormalSettingItem.State.LOADING)
                        presenter.getOfflineVoice(deviceId)
                    }
                } else if (itemView?.textId == R.string.text_block_voice_reminder) {
                    blockVoiceItem?.let {
                        it.setNormalState(NormalSettingItem.State.LOADING)
                        presenter.getBlockedVoice(deviceId)
                    }
                } else if (itemView?.textId == R.string.text_ptz_voice_reminder) {
                    ptzVoiceItem?.let {
                        it.setNormalState(NormalSettingItem.State.LOADING)
                        presenter.getCalibrationVoice(deviceId)
                    }
                }
            }

            /**
             * All rows here are normal rows, so the guide, switch and progress callbacks are left
             * empty.
             */
            override fun onNormalGuideHelpClick(itemView: NormalSettingItem?) {
            }

            override fun onSwitchableGuideHelpClick(itemView: SwitchableSettingItem?) {
            }

            override fun onSwitchableItemClick(itemView: SwitchableSettingItem?) {
            }

            override fun onSwitchChanged(itemView: SwitchableSettingItem?, open: Boolean) {
            }

            override fun onProgressChangeEnd(itemView: ProgressSettingItem?, progress: Int) {
            }

            override fun onProgressChangeStart(itemView: ProgressSettingItem?) {
            }

            override fun onProgressChanged(itemView: ProgressSettingItem?, progress: Int) {
            }
        }
    }

    override fun setupData() {
        // Passes this activity as both of the presenter's arguments. The presenter's answers come
        // back through the on...Result overrides below.
        presenter = VoiceSettingsPresenter(this, this)
    }

    /**
     * A Kotlin Result holds either a value or an exception, so exactly one of the two branches
     * below runs. Status 1 shows the voice's name, and any other status shows the hdr_close text.
     * Example: status 0 gives the closed text.
     */
    override fun onGetOfflineVoiceResult(result: Result<GetVoiceResponse>) {
        // 只维护告警语音项，忽略离线等状态更新
        if (onlyAlarmVoiceReminderMode) return
        // If no offline row was built, the result is dropped.
        val item = offlineVoiceItem ?: return
        result.getOrNull()?.let { response ->
            val content = if (response.status == 1) {
                response.voice.name
            } else {
                getString(R.string.hdr_close)
            }
            item.statusText = content
            item.setNormalState(NormalSettingItem.State.LOADED)
            // Redraws only the row at this item's position, after its text and state have changed.
            notifyItemsChanged(item.position)
        }

        // On failure statusText keeps its old value, and only the state changes to FAILED.
        result.exceptionOrNull()?.let {
            item.setNormalState(NormalSettingItem.State.FAILED)
            notifyItemsChanged(item.position)
        }
    }

    /**
     * Same flow as the offline handler, applied to the block row.
     */
    override fun onGetBlockVoiceResult(result: Result<GetVoiceResponse>) {
        if (onlyAlarmVoiceReminderMode) return
        val item = blockVoiceItem ?: return
        result.getOrNull()?.let { response ->
            val content = if (response.status == 1) {
                response.voice.name
            } else {
                getString(R.string.hdr_close)
            }
            item.statusText = content
            item.setNormalState(NormalSettingItem.State.LOADED)
            notifyItemsChanged(item.position)
        }

        result.exceptionOrNull()?.let {
            item.setNormalState(NormalSettingItem.State.FAILED)
            notifyItemsChanged(item.position)
        }
    }

    /**
     * Same flow as the offline handler, applied to the ptz row.
     */
    override fun onGetPtzVoiceResult(result: Result<GetVoiceResponse>) {
        if (onlyAlarmVoiceReminderMode) return
        val item = ptzVoiceItem ?: return
        result.getOrNull()?.let { response ->
            val content = if (response.status == 1) {
                response.voice.name
            } else {
                getString(R.string.hdr_close)
            }
            item.statusText = content
            item.setNormalState(NormalSettingItem.State.LOADED)
            notifyItemsChanged(item.position)
        }

        result.exceptionOrNull()?.let {
            item.setNormalState(NormalSettingItem.State.FAILED)
            notifyItemsChanged(item.position)
        }
    }

    /**
     * There is no mode guard here, because the alarm row exists in both modes. The null check sits
     * inside each branch, so when no alarm row was built, both outcomes are dropped.
     */
    override fun onGetAlarmVoiceResult(result: Result<GetVoiceResponse>) {
        result.getOrNull()?.let { response ->
            val item = alarmVoiceItem ?: return@let
            val content = if (response.status == 1) {
                response.voice.name
            } else {
                getString(R.string.hdr_close)
            }
            item.statusText = content
            item.setNormalState(NormalSettingItem.State.LOADED)
            notifyItemsChanged(item.position)
        }

        result.exceptionOrNull()?.let {
            val item = alarmVoiceItem ?: return@let
            item.setNormalState(NormalSettingItem.State.FAILED)
            notifyItemsChanged(item.position)
        }
    }

    companion object {
        /**
         * Starts this screen for one device, passing its id under the device_id extra.
         */
        fun startActivity(context: Context, deviceId: String) {
            context.startActivity(Intent(context, SettingCustomVoiceActivity::class.java).apply {
                putExtra("device_id", deviceId)
            })
        }
    }
}
