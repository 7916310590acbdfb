/*
 * Sets up the AI settings list for the dual device and routes its entries to dual-specific
 * screens. addDetectionItems appends video and audio detection rows to the inherited settingItems.
 * onDeviceOnline puts the guard plan, push and NorleZo rows into a loading state and starts their
 * fetches. The NorleZo result is turned into a channel summary text. isItemIntercepted matches a
 * clicked row by its text resource and opens the matching screen.
 */
package com.garviza.ipcdouble.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garviza.common.R
import com.garviza.common.activity.setting.ai.SettingAIActivity
import com.garviza.common.bean.SettingItem
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.ProductHintFlags
import com.velravik.sdk.device.constant.NorleZoStatus
import com.velravik.sdk.utils.device.ProductFeature
import io.reactivex.rxjava3.functions.Consumer

class DoubleSetAIActivity : SettingAIActivity() {

    companion object {

        @JvmStatic
        fun startActivity(context: Context, deviceId: String) {
            val intent = Intent(context, DoubleSetAIActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    /**
     * Both rows are lateinit, so reading them before addDetectionItems has run throws.
     */
    lateinit var videoDetection: SettingItem
    lateinit var audioDetection: SettingItem


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "onCreate()")
    }

    /**
     * The two rows share one section title and use top and bottom backgrounds, so they read as one
     * block in the order they are added.
     */
    override fun addDetectionItems() {
        Log.i(TAG, "initEventItems()")

        // video detection
        videoDetection = SettingItem(
            SettingItem.Type.NORMAL,
            R.string.guard_setting_event_detect,
            R.string.video_detection,
            null,
            null,
            R.drawable.bg_item_rectangle_top,
            false
        )
        settingItems.add(videoDetection)

        // audio detection
        audioDetection = SettingItem(
            SettingItem.Type.NORMAL,
            R.string.guard_setting_event_detect,
            R.string.audio_detection,
            null,
            null,
            R.drawable.bg_item_rectangle_bottom,
            true
        )
        settingItems.add(audioDetection)
    }

    override fun onOnlineStatusChanged(online: Boolean) {
        super.onOnlineStatusChanged(online)
        // Each row's actionable flag follows the online state, and only that row's position is
        // redrawn.
        videoDetection.setActionable(online)
        notifyItemsChanged(videoDetection.position)
        audioDetection.setActionable(online)
        notifyItemsChanged(audioDetection.position)
    }

    override fun onDeviceOnline() {
        // Each fetch runs only when its presenter exists; a null presenter leaves its row
        // untouched.
        guardPlanPresenter?.let {
            guardTimePlanItem.setNormalState(NormalSettingItem.State.LOADING)
            it.obtainSafeGuardDetail(1, deviceId)
        }

        pushPresenter?.let {
            msgPushItem.setSwitchState(SwitchableSettingItem.State.LOADING)
            it.fetchPushSwitch(deviceId)
        }
        norleZoPresenter?.let {
            norleZoItem.setSwitchState(SwitchableSettingItem.State.LOADING)
            it.fetchNorleZo(deviceId).subscribe(Consumer {
                // The emitted value is destructured into the two channel statuses.
                val (status1, status2) = it
                var text = getString(R.string.select_channel_1)
                // Examples: both open give "channel 1,channel 2"; only channel 2 open gives
                // channel 2; both closed give the closed text; channel 1 open with channel 2
                // closed keeps the initial channel 1 text.
                if (status1 != NorleZoStatus.CLOSE && status2 != NorleZoStatus.CLOSE) {
                    text += ","
                    text += getString(R.string.select_channel_2)
                } else if (status1 == NorleZoStatus.CLOSE) {
                    text = if (status2 != NorleZoStatus.CLOSE) {
                        getString(R.string.select_channel_2)
                    } else {
                        getString(R.string.track_mode_close)
                    }
                }
                norleZoItem.setStatusText(text)
                norleZoItem.setNormalState(NormalSettingItem.State.LOADED)
                notifyItemsChanged(norleZoItem.position)

            }, Consumer {
                Log.e(TAG, "onResume getMotion failed", it)
                norleZoItem.setNormalState(NormalSettingItem.State.FAILED)
                notifyItemsChanged(norleZoItem.position)

            })
        }


        aiLabItem?.let {
            Log.i(TAG, "onResumeOnline aiLab != null ${ProductHintFlags.shouldShowGestureCall()}")
            it.setNeedNewRedPoint(ProductHintFlags.shouldShowGestureCall())
        }
    }

    /**
     * Returning true means the click was handled here; false leaves the click to the inherited
     * handling.
     */
    override fun isItemIntercepted(item: SettingItem): Boolean {
        if (item.itemText == R.string.video_detection) {
            SetVideoDetectActivity.startActivity(this, deviceId)
            return true
        } else if (item.itemText == R.string.audio_detection) {
            SetAudioDetectActivity.startActivity(this, deviceId)
            return true
        } else if (item.itemText == R.string.guard_time_plan) {
            DoubleHouseGuardTimePlanActivity.startActivity(this, deviceId)
            return true
        } else if (item.itemText == R.string.text_scope_alert_title) {
            DoubleScopeAlertActivity.startActivity(this, deviceId)
            return true
        } else if (item.itemText == R.string.msg_push) {
            // The product code comes from the current device in ProductFeature, not from
            // deviceId.
            DoublePushMessageSettingActivity.startActivity(this, deviceId, ProductFeature.get().getDevice().productCode)
            return true
        }

        return false
    }

}
