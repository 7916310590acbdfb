/*
 * Shows and edits the push-notification settings of one device whose alert types are kept
 * device-wide (channel 0) and per channel (1 and 2). The base class supplies the shared state used
 * throughout: pushPresenter, deviceId, pushTypeItems, pushSwitchOn, selectedInterval and
 * crossDayEnabled. The flow starts in onCreate, which greys out every option row and sends user
 * actions to the presenter. The presenter's results come back through the overridden callbacks,
 * which refill pushTypeItems and enable or disable the rows. Both type dialogs change
 * pushTypeItems in place and then send the whole device-wide and per-channel state back through
 * setChMessagePushTypes.
 */
package com.garviza.ipcdouble.activity.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.activity.setting.ai.BasePushMessageSettingActivity
import com.garviza.common.bean.MergedPlatformGuardPlan
import com.garviza.common.bean.RepeatTimeSpanBean
import com.garviza.common.bean.push.PushTypeItem
import com.garviza.common.bean.push.chUpdateStatusFromCloud
import com.garviza.common.bean.push.findTypeStringByName
import com.garviza.common.bean.push.getPushStatusInt
import com.garviza.common.bean.push.hasAnyEnabledWithChannel
import com.garviza.common.bean.push.toItemSelectionMap
import com.garviza.common.bean.push.updateStatusFromCloud
import com.garviza.common.bean.push.updateStatusFromUser
import com.garviza.common.dialog.MultiSelectDialog
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R
import com.garviza.libIPCdouble.databinding.ActivityDoublePushMessageSettingBinding
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.DeviceEventListener
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.zendanor.video.base.context.BaseApplication

class DoublePushMessageSettingActivity : BasePushMessageSettingActivity() {

    /**
     * Assigned first thing in onCreate, right after super.onCreate, so every handler and callback
     * below can read it.
     */
    private lateinit var binding: ActivityDoublePushMessageSettingBinding
    /**
     * One slot shared by both type dialogs, so opening either one dismisses whichever dialog is
     * still showing.
     */
    private var pushTypeDialog: MultiSelectDialog? = null

    companion object {
        /**
         * The three extras are written under fixed keys; isFromApp is false unless the caller
         * passes it.
         */
        fun startActivity(context: Activity, deviceId: String, productCode: String, isFromApp:Boolean = false) {
            context.startActivity(Intent(context, DoublePushMessageSettingActivity::class.java).apply {
                putExtra("device_id", deviceId)
                putExtra("product_code", productCode)
                putExtra("is_from_app", isFromApp)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_double_push_message_setting)
        binding.title.titleText.setText(R.string.msg_push)
        binding.title.backButton.setOnClickListener {
            onBackPressed()
        }

        // Called after setContentView because initView writes to binding; the rows stay greyed
        // until a status callback enables them.
        initView()
        binding.timeItem.setOnClickListener {
            openPushTimePlan()
        }
        binding.increaseTimeItem.setOnClickListener {
            showIntervalDialog()
        }
        binding.changnelItem.setOnClickListener {
            showChannelPushTypeDialog()
        }
        binding.pushTypeItem.setOnClickListener {
            showPushTypeDialog()
        }
        // Both branches send the checked state and then put the switch into LOADING; it leaves
        // LOADING only when showMsgPushStatus or onMsgPushStatusChanged calls
        // setSwitchAndMarkLoaded.
        binding.switchButton.setOnSwitchCheckedChangeListener { buttonView, isChecked ->
            Log.i(TAG, "onCheckedChanged() isChecked =$isChecked")
            if (isChecked) {
                pushPresenter.setMsgPushStatus(true, deviceId)
            } else {
                pushPresenter.setMsgPushStatus(false, deviceId)
            }
            binding.switchButton.setState(SwitchableSettingItem.State.LOADING)
        }
        // Retry path: shows LOADING again and asks the base class to fetch the settings afresh.
        binding.switchButton.setOnReloadClickListener {
            binding.switchButton.setState(SwitchableSettingItem.State.LOADING)
            refreshPushSettings() // 刷新推送设置
        }
        setNeedUpdateWidthView(binding.timeZoneView)
    }

    /**
     * Uses the same 0.2 alpha and disabled state as the else branches of the two status callbacks,
     * so the starting look matches "push off".
     */
    private fun initView() {
        binding.timeItem.alpha = 0.2f
        binding.timeItem.isEnabled = false
        binding.changnelItem.alpha = 0.2f
        binding.changnelItem.isEnabled = false
        binding.pushTypeItem.alpha = 0.2f
        binding.pushTypeItem.isEnabled = false
        binding.increaseTimeItem.alpha = 0.2f
        binding.increaseTimeItem.setEnabled(false)
    }

    /**
     * With no plan, the texts of a fresh RepeatTimeSpanBean are shown and the method returns
     * early. Otherwise the all-day check runs before the daylight and night checks. Any plan
     * matching none of these is shown as its own time span and repeat text.
     */
    override fun showGuardPlan(plan: MergedPlatformGuardPlan?) {
        if (plan == null) {
            val bean = RepeatTimeSpanBean()
            binding.timeItem.setStatusTexts(bean.timeString, bean.repeatString)
            return
        } else if (plan.isAllDayPlan) {
            binding.timeItem.setStatusText(R.string.allday)
        } else if (plan.isDayLightPlan()) {
            binding.timeItem.setStatusText(R.string.house_guard_daylight)
        } else if (plan.isNightPlan()) {
            binding.timeItem.setStatusText(R.string.house_guard_night)
        } else {
            val bean = plan.toRepeatTimeSpan()
            binding.timeItem.setStatusTexts(bean.timeString, bean.repeatString)
        }
    }

    /**
     * Acts only when pushSwitchOn is false: the switch is disabled and faded. When pushSwitchOn is
     * true, nothing here changes.
     */
    override fun onPushStatusUpdated() {
        if (!pushSwitchOn) {
            binding.switchButton.setSwitchButtonEnable(false)
            binding.switchButton.alpha = 0.2f
            // With the switch disabled, a tap anywhere on layout_push shows a short toast.
            findViewById<View>(R.id.layout_push).setOnClickListener { view -> showUploadStatusTip(view) }
        }
    }

    private fun showUploadStatusTip(view: View) {
        ToastUtil.showShortRes(BaseApplication.mContext, R.string.cloud_service_cvrs_upload_status_open)
    }

    @SuppressLint("DefaultLocale")
    override fun onCountUpdated(cnt: Int) {
        Log.d(TAG, "PUSH onGetPushDuration $cnt")
        // Integer division by 60. For example, cnt 300 gives 5, shown as "5" plus the minute_gap
        // text; any cnt from 0 to 59 gives 0, which shows the push_type_tv_tip text.
        selectedInterval = cnt/60
        if (selectedInterval == 0) {
            binding.increaseTimeItem.setStatusText(R.string.push_type_tv_tip)
        } else {
            val append = getString(R.string.minute_gap)
            binding.increaseTimeItem.setStatusText(String.format("%d %s", selectedInterval, append))
        }
    }

    /**
     * The new index goes through the same divide-by-60 path as a count from the presenter.
     */
    override fun onIndexChanged(newIndex: Int) {
        onCountUpdated(newIndex)
    }

    /**
     * Stores the status in crossDayEnabled. The four option rows become usable only when this
     * status and pushSwitchOn are both true; otherwise all four are greyed and disabled.
     */
    override fun showMsgPushStatus(status: Boolean) {
        crossDayEnabled = status
        Log.d(TAG, "onSetMsgListener status = $status")
        if (status && pushSwitchOn) {
            binding.changnelItem.alpha = 1f
            binding.changnelItem.isEnabled = true
            binding.pushTypeItem.alpha = 1f
            binding.pushTypeItem.isEnabled = true
            binding.timeItem.alpha = 1f
            binding.timeItem.isEnabled = true
            binding.increaseTimeItem.alpha = 1f
            binding.increaseTimeItem.isEnabled = true
        } else {
            binding.timeItem.alpha = 0.2f
            binding.timeItem.isEnabled = false
            binding.changnelItem.alpha = 0.2f
            binding.changnelItem.isEnabled = false
            binding.pushTypeItem.alpha = 0.2f
            binding.pushTypeItem.isEnabled = false
            binding.increaseTimeItem.alpha = 0.2f
            binding.increaseTimeItem.isEnabled = false
        }
        // Sets the switch to the reported status and ends the LOADING state started by the switch
        // or reload handler.
        binding.switchButton.setSwitchAndMarkLoaded(status)
    }

    /**
     * Channel 1 gets the select_channel_1 text; every other value, 2 included, gets
     * select_channel_2.
     */
    private fun getChannelSuffix(channel: Int): String {
        return "-" + getString(if (channel == 1) R.string.select_channel_1 else R.string.select_channel_2)
    }

    /**
     * 获取当前通道的推送类型选择
     */
    private fun getChannelItemSelection(): Map<String, Boolean> {
        val channelSelectionMap = mutableMapOf<String, Boolean>()
        pushTypeItems.forEach {
            if (it.channel > 0) {
                channelSelectionMap[it.name + getChannelSuffix(it.channel)] = it.status
            }
        }
        return channelSelectionMap
    }

    /**
     * Runs the base handling first. It then applies the device-wide map and the per-channel map to
     * pushTypeItems, so the summaries refreshed afterwards reflect the cloud values.
     */
    override fun showMessagePushTypes(typeSwitchMap: Map<String, Int>, chTypeSwitchMap: Map<Int, Map<String, Int>>) {
        super.showMessagePushTypes(typeSwitchMap, chTypeSwitchMap)
        pushTypeItems.updateStatusFromCloud(typeSwitchMap)
        pushTypeItems.chUpdateStatusFromCloud(chTypeSwitchMap)
        Log.i(TAG, "chTypeSwitchMap=$chTypeSwitchMap")
        Log.d(TAG, "onGetMessagePushTypeSuccess: pushTypeSelectionMap: $pushTypeItems")
        updatePushTypeUI()
    }
    /**
     * 更新推送类型UI
     */
    private fun updatePushTypeUI() {
        Log.d(TAG, "updatePushTypeUI pushTypeSelectionMap=$pushTypeItems")
        binding.pushTypeItem.setStatusText(if (pushTypeItems.hasAnyEnabledWithChannel(0)) R.string.setting_push_msg_type_modify else R.string.setting_push_msg_type_not_set)
        binding.changnelItem.setStatusText(if (pushTypeItems.hasAnyEnabledWithChannel(1) || pushTypeItems.hasAnyEnabledWithChannel(2)) R.string.setting_push_msg_type_modify else R.string.setting_push_msg_type_not_set)
    }

    /**
     * 显示推送类型选择对话框
     */
    private fun showPushTypeDialog() {
        if (pushTypeDialog?.isShowing == true) {
            pushTypeDialog?.dismiss()
        }
        pushTypeDialog = MultiSelectDialog.create(this@DoublePushMessageSettingActivity)
                .withTitleText(getString(R.string.push_msg_type))
                .withItems(pushTypeItems.toItemSelectionMap(0))
                .withListener(object : MultiSelectDialog.MultiSelectListener {
                    override fun onSelectionConfirmed(newItemSelection: Map<String, Boolean>) {
                        pushTypeItems.updateStatusFromUser(newItemSelection)
                        val map: MutableMap<String, Int> = HashMap()
                        for ((key, value) in newItemSelection) {
                            Log.i(TAG, "type $key value $value")
                            // Each label is mapped back to its type string. Choosing
                            // VGREGION_DETECT_IN also writes the same value for
                            // VGREGION_DETECT_OUT, so the two types always switch together.
                            val type: String = pushTypeItems.findTypeStringByName(key)
                            map[type] = value.getPushStatusInt()
                            if (PushMsgType.VGREGION_DETECT_IN.num.toString() == type) {
                                map[PushMsgType.VGREGION_DETECT_OUT.num.toString()] = value.getPushStatusInt()
                            }
                        }
                        // Both channel maps are created in advance so that put through ?. finds a
                        // map. An item on any channel other than 1 or 2 gets null and is skipped.
                        val chMap: MutableMap<Int, MutableMap<String, Int>> = HashMap()
                        for (i in 1..2) {
                            chMap[i] = HashMap()
                        }
                        pushTypeItems.filter { it.channel != 0 }.forEach {
                            chMap[it.channel]?.put(it.type.toString(), it.status.getPushStatusInt())
                        }
                        // Sends the edited device-wide types together with the unchanged
                        // per-channel state, so both maps always travel together in one request.
                        pushPresenter.setChMessagePushTypes(8009, deviceId, map, chMap)
                        updatePushTypeUI()
                    }

                    override fun onDismiss() {

                    }
                })
        Log.e(TAG, "onClickPushMessageType: pushTypeSelectionMap: $pushTypeItems")
        pushTypeDialog?.show()
    }

    /**
     * 更新通道推送类型
     */
    private fun showChannelPushTypeDialog() {
        if (pushTypeDialog?.isShowing == true) {
            pushTypeDialog?.dismiss()
        }
        pushTypeDialog = MultiSelectDialog.create(this)
                .withTitleText(getString(R.string.push_msg_type))
                .withItems(getChannelItemSelection())
                .withListener(object : MultiSelectDialog.MultiSelectListener {
                    // Each label's channel is chosen by whether it contains the channel-1 suffix;
                    // anything else counts as channel 2. The item is the first one on that channel
                    // whose name the label contains. A label with no match changes nothing.
                    override fun onSelectionConfirmed(newItemSelection: Map<String, Boolean>) {
                        val suffixFirst = getChannelSuffix(1)

                        newItemSelection.forEach {
                            // 通过后缀区分通道
                            val channel: Int = if (it.key.contains(suffixFirst)) 1 else 2
                            val pushTypeItem: PushTypeItem? = pushTypeItems.firstOrNull { item ->
                                it.key.contains(item.name) && channel == item.channel
                            }
                            pushTypeItem?.also { item ->
                                item.status = it.value
                            }
                        }
                        // Both maps are rebuilt from the current pushTypeItems, not only from the
                        // edited labels. This is the same request shape that showPushTypeDialog
                        // sends.
                        val chMap: MutableMap<Int, MutableMap<String, Int>> = HashMap()
                        for (i in 1..2) {
                            chMap[i] = HashMap()
                        }
                        pushTypeItems.filter { it.channel != 0 }.forEach {
                            chMap[it.channel]?.put(it.type.toString(), it.status.getPushStatusInt())
                        }
                        val map: MutableMap<String, Int> = java.util.HashMap()
                        pushTypeItems.filter { it.channel == 0 }.forEach {
                            map[it.type.toString()] = it.status.getPushStatusInt()
                        }
                        pushPresenter.setChMessagePushTypes(8009, deviceId, map, chMap)
                        updatePushTypeUI()
                    }

                    override fun onDismiss() {

                    }
                })
        Log.e(TAG, "onClickPushMessageType: pushTypeSelectionMap: $pushTypeItems")
        pushTypeDialog?.show()
    }

    /**
     * Enables and disables the rows in the same way as showMsgPushStatus. In the Huawei flavor, it
     * also forwards the new status to the smart-home manager for the Huawei device id.
     */
    override fun onMsgPushStatusChanged(status: Boolean) {
        crossDayEnabled = status
        Log.d(TAG, "plugin-push onSetHuaweiPushMsgStatus status = $status")
        if (status && pushSwitchOn) {
            binding.changnelItem.alpha = 1f
            binding.changnelItem.isEnabled = true
            binding.pushTypeItem.alpha = 1f
            binding.pushTypeItem.isEnabled = true
            binding.timeItem.alpha = 1f
            binding.timeItem.isEnabled = true
            binding.increaseTimeItem.alpha = 1f
            binding.increaseTimeItem.isEnabled = true
        } else {
            binding.timeItem.alpha = 0.2f
            binding.timeItem.isEnabled = false
            binding.changnelItem.alpha = 0.2f
            binding.changnelItem.isEnabled = false
            binding.pushTypeItem.alpha = 0.2f
            binding.pushTypeItem.isEnabled = false
            binding.increaseTimeItem.alpha = 0.2f
            binding.increaseTimeItem.isEnabled = false
        }
        binding.switchButton.setSwitchAndMarkLoaded(status)
        Log.d(TAG, "plugin-push SmarthomeManager2 setNotification begin")

        if (DataApplication.isFlavorHuaWei()) {
            AppHelper.getSmartHomeManager2().setNotification(VelravikApplication.get().huaweiDeviceId, status, object : DeviceEventListener {
                // This listener is used as a result callback. onDeviceAdded is the failure path,
                // per the logs, and its code goes to onPushTypeChanged on the UI thread.
                override fun onDeviceAdded(code: Int, message: String?, data: String?) {
                    Log.e(TAG, "plugin-push SmarthomeManager2 setNotification onFailure i = $code")
                    Log.e(TAG, "AIDL setNotification onFailure error code = $code")
                    runOnUiThread { onPushTypeChanged(code) }
                }

                // The success result is only logged; it changes no state.
                override fun onDeviceRemoved(code: Int, message: String?, data: String?) {
                    Log.d(TAG, "plugin-push SmarthomeManager2 setNotification onSuccess")
                }
            })
        }
    }

}
