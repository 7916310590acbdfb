/*
 * Shows and edits message push settings: two account-wide switches for device and activity
 * notices, plus a list of devices with their per-device push state. onCreate inflates the binding
 * and wires the switches and list in initView. It then starts two independent Rx loads,
 * loadUserPushSwitch and loadDeviceSwitchStatus, each subscribed on the io scheduler and observed
 * on the main thread. Either load can hide its own section, and updateEmptyState shows a
 * placeholder only when both sections are hidden. Tapping a device opens its switch settings and
 * sets needsReload, so onResume reloads the device list once when the user returns.
 */
package com.garviza.app.ui.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garviza.app.adapter.message.DevPushSwitchStatusAdapter
import com.garviza.app.base.BaseAppActivity
import com.garviza.app.ui.message.viewmodel.PushServiceViewModel
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityMessageSetBinding
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppConfig
import com.lanlevio.adapter.lemon.IpcJumpHelper
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.GetType
import com.velravik.sdk.platform.constant.device.ProductType
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.platform.result.message.v5.SetUserPushSwitchResult
import com.velravik.sdk.platform.result.v5.push.GetMsgPushSwitchResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class MessageSetActivity : BaseAppActivity() {
    /**
     * Created on first access, after the activity exists, so ViewModelProvider scopes the view
     * model to this activity.
     */
    private val pushServiceViewModel by lazy {
        ViewModelProvider(this).get(PushServiceViewModel::class.java)
    }
    /**
     * Pairs of (switch state, device): 1 when the query reported push on, 0 when off, and -1 for
     * entries appended after the query completes; handed to the adapter only on completion.
     */
    private val deviceSwitchStatusList = mutableListOf<Pair<Int, Device>>()
    val adapter by lazy { DevPushSwitchStatusAdapter(this) }
    lateinit var binding: AppActivityMessageSetBinding
    /**
     * Set when a device settings screen is opened; onResume consumes it so the list reloads once
     * on return, not on every resume.
     */
    private var needsReload = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppActivityMessageSetBinding.inflate(LayoutInflater.from(this))
        setNeedUpdateWidthView(binding.containerLayout)
        setContentView(binding.root)
        initView()
        // The user switch load and the device list load run in parallel; neither waits for the
        // other.
        loadUserPushSwitch()
        // 加载设备推送状态
        loadDeviceSwitchStatus(false)
    }

    private fun initView() {
        binding.titleBar.apply {
            setRightText(getString(R.string.message_setting))
            backIcon.setOnClickListener {
                onBackPressed()//activity退出
            }
        }
        binding.deviceNoticeSwitch.setSwitchButtonBackground(R.drawable.plugin_switch_track_orange)
        binding.activityNoticeSwitch.setSwitchButtonBackground(R.drawable.plugin_switch_track_orange)
        // A toggle puts the item into LOADING until the request ends; the consumers then restore
        // LOADED and, on failure, flip the switch back to its previous value.
        binding.deviceNoticeSwitch.setEventListener(object : SwitchableSettingItem.SettingItemListener {
            override fun onCheckChanged(item: SwitchableSettingItem, isChecked: Boolean) {
                item.setState(SwitchableSettingItem.State.LOADING)
                // The device notice switch goes through setUserPushSwitchAlt, while the activity
                // switch below uses setUserPushSwitch.
                pushServiceViewModel.setUserPushSwitchAlt(isChecked)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(DevPushSwitchSuccessConsumer(this@MessageSetActivity, isChecked, item), DevPushSwitchErrorConsumer(this@MessageSetActivity, item, isChecked))
            }

            // A click on either item re-fetches both user switches rather than sending a change.
            override fun onClicked(item: SwitchableSettingItem?) {
                loadUserPushSwitch()
            }

        })
        binding.activityNoticeSwitch.setEventListener(object : SwitchableSettingItem.SettingItemListener {
            override fun onCheckChanged(item: SwitchableSettingItem, isChecked: Boolean) {
                item.setState(SwitchableSettingItem.State.LOADING)
                pushServiceViewModel.setUserPushSwitch(isChecked)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ActivityPushSwitchSuccessConsumer(this@MessageSetActivity, isChecked, item), ActivityPushSwitchErrorConsumer(this@MessageSetActivity, item, isChecked))
            }

            override fun onClicked(item: SwitchableSettingItem?) {
                loadUserPushSwitch()
            }

        })
        binding.deviceListView.layoutManager = LinearLayoutManager(this)
        binding.deviceListView.adapter = adapter
        // The listener receives the Device of the clicked row.
        adapter.setOnItemClickListener(::openDeviceSwitchSetting)
    }

    private fun openDeviceSwitchSetting(device: Device) {
        // When no intent is resolved, a tip is shown and the device is opened through
        // AppConfig.toHistory, using the first entry of its productTypes.
        val intent = IpcJumpHelper.getIntentByTypeDefault(this, ProductType.ALL,device,3)
        if (intent != null) {
            startActivity(intent)
        } else {
            ToastHelper.showShortRes(this, R.string.msg_switch_set_piugin_tip)
            AppConfig.getInstance().toHistory(this, device.productTypes[0], device, 0)
        }
        // Set on both branches, so the list refreshes on return even when only the fallback path
        // ran.
        needsReload = true
    }

    private fun updateEmptyState() {
        // The placeholder appears only when both blocks are GONE, for example when the user switch
        // query failed and there are no cached devices.
        if (binding.llSysMessageSwitch.visibility == View.GONE && binding.deviceListView.visibility == View.GONE) {
            setEmptyViewVisible(true)
        } else {
            setEmptyViewVisible(false)
        }
    }

    private fun loadDeviceSwitchStatus(needShowErrorMsg: Boolean) {
        // Cleared before each load so a reload from onResume does not append earlier results a
        // second time.
        deviceSwitchStatusList.clear()
        val list = DeviceCache.getInstance().allDevices
        // With no cached devices no query is made and the loading indicator is never shown.
        if (list.isNullOrEmpty()) {
            binding.deviceListView.visibility = View.GONE
            binding.eventMessageText.visibility = View.GONE
            updateEmptyState()
            return
        }
        loading()
        // These devices are captured here but appended only in onComplete, so they always follow
        // every queried result in the adapter's order.
        val finalList = list.filter { it.getType != GetType.MINE }
        Log.i(TAG, "getDeviceSwitchStatusList() $list")
        // The query receives the full cached list, not finalList; each emission carries one
        // device's result, so onNext can run several times before completion.
        pushServiceViewModel.queryPushSwitches(DeviceCache.getInstance().allDevices)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Pair<GetMsgPushSwitchResult, Device>> {
                    override fun accept(it: Pair<GetMsgPushSwitchResult, Device>) {
                        Log.i(TAG, "getDeviceSwitchStatusList success $it")
                        deviceSwitchStatusList.add((if (it.first.isPushMsg) 1 else 0).to(it.second))
                    }
                },
                        object : Consumer<Throwable> {
                            override fun accept(it: Throwable) {
                                Log.e(TAG, "getDeviceSwitchStatusList error", it)
                                cancelLoading()
                                // The first load from onCreate passes false and hides the list on
                                // error, which may show the empty view; a reload from onResume
                                // passes true, leaves visibility untouched and only shows a toast.
                                if (needShowErrorMsg) {
                                    ToastHelper.showShort(getString(R.string.get_push_states_fail))
                                } else {
                                    binding.deviceListView.visibility = View.GONE
                                    binding.eventMessageText.visibility = View.GONE
                                    updateEmptyState()
                                }
                            }
                        },
                        {
                            Log.e(TAG, "getDeviceSwitchStatusList complete!")
                            cancelLoading()
                            // Devices whose get type is not MINE are listed with -1 as switch state
                            finalList.forEach { deviceSwitchStatusList.add((-1).to(it)) }
                            // The adapter is updated only here; after an error it keeps its
                            // previous data, while deviceSwitchStatusList may hold a partial set
                            // of results.
                            adapter.setData(deviceSwitchStatusList)
                        })

    }

    private fun loadUserPushSwitch() {
        // The section stays hidden until a successful response arrives; on failure it remains
        // GONE, so updateEmptyState counts it as empty.
        binding.llSysMessageSwitch.visibility = View.GONE
        binding.sysMessageText.visibility = View.GONE
        binding.line.visibility = View.GONE
        pushServiceViewModel.getUserPushSwitch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { it ->
                            Log.i(TAG, "getUserPushSwitch $it")
                            binding.llSysMessageSwitch.visibility = View.VISIBLE
                            binding.sysMessageText.visibility = View.VISIBLE
                            binding.line.visibility = View.VISIBLE
                            binding.deviceNoticeSwitch.setState(SwitchableSettingItem.State.LOADED)
                            // Both switches take their checked state from the same response,
                            // isDevicePush for one and isActivityPush for the other.
                            binding.deviceNoticeSwitch.setSwitchChecked(it.isDevicePush)
                            binding.activityNoticeSwitch.setState(SwitchableSettingItem.State.LOADED)
                            binding.activityNoticeSwitch.setSwitchChecked(it.isActivityPush)
                        },
                        {
                            Log.e(TAG, "getUserPushSwitch failed", it)
                            binding.deviceNoticeSwitch.setState(SwitchableSettingItem.State.FAILED)
                            binding.activityNoticeSwitch.setState(SwitchableSettingItem.State.FAILED)
                            // Both items are marked FAILED even though their section stays hidden;
                            // a later click on either one retries through onClicked.
                            updateEmptyState()
                        })
    }

    override fun onResume() {
        super.onResume()
        if (needsReload) {
            // Cleared before reloading so a later resume without a new device visit does not
            // reload again.
            needsReload = false
            loadDeviceSwitchStatus(true)
        }
    }

    private fun setEmptyViewVisible(visible: Boolean) {
        if (visible) {
            binding.emptyMessage.root.visibility = View.VISIBLE
            // The same push-state failure text is shown in every case that reaches here, whether
            // the cause was an error or an empty device cache.
            binding.emptyMessage.imgError.setImageResource(R.mipmap.ic_no_upgrade_device)
            binding.emptyMessage.tvError.text = getString(R.string.get_push_states_fail)
        } else {
            binding.emptyMessage.root.visibility = View.GONE
        }
    }

    /**
     * Holds the activity and the item until the request ends; on success it only leaves LOADING,
     * because the switch already shows the value the user chose.
     */
    private class DevPushSwitchSuccessConsumer(
            private val activity: MessageSetActivity,
            private val isChecked: Boolean,
            private val item: SwitchableSettingItem)
        : Consumer<SetUserPushSwitchResult> {

        override fun accept(it: SetUserPushSwitchResult) {
            Log.i(activity.TAG, "setDevPushSwitch success isChecked = $isChecked")
            item.setState(SwitchableSettingItem.State.LOADED)
        }
    }

    /**
     * On failure it restores LOADED, sets the switch to !isChecked and shows a toast; for example,
     * if the user turned it on and the request failed, the switch goes back to off.
     */
    private class DevPushSwitchErrorConsumer(
            private val activity: MessageSetActivity,
            private val item: SwitchableSettingItem,
            private val isChecked: Boolean) : Consumer<Throwable> {

        override fun accept(it: Throwable) {
            Log.i(activity.TAG, "setDevPushSwitch fail ")
            item.setState(SwitchableSettingItem.State.LOADED)
            item.setSwitchChecked(!isChecked)
            ToastHelper.showShort(activity.getString(R.string.setting_fail_operation))
        }
    }

    /**
     * Handles success for the activity notice switch the same way the device consumer does: it
     * returns the item to LOADED and keeps the chosen value.
     */
    private class ActivityPushSwitchSuccessConsumer(
            private val activity: MessageSetActivity,
            private val isChecked: Boolean,
            private val item: SwitchableSettingItem)
        : Consumer<SetUserPushSwitchResult> {

        override fun accept(it: SetUserPushSwitchResult) {
            Log.i(activity.TAG, "setActivityPushSwitch success isChecked = $isChecked")
            item.setState(SwitchableSettingItem.State.LOADED)
        }
    }

    /**
     * Reverts the activity notice switch on failure exactly as DevPushSwitchErrorConsumer does for
     * the device switch.
     */
    private class ActivityPushSwitchErrorConsumer(
        private val activity: MessageSetActivity,
        private val item: SwitchableSettingItem,
        private val isChecked: Boolean
    ) : Consumer<Throwable> {

        override fun accept(it: Throwable) {
            Log.i(activity.TAG, "setActivityPushSwitch fail ")
            item.setState(SwitchableSettingItem.State.LOADED)
            item.setSwitchChecked(!isChecked)
            ToastHelper.showShort(activity.getString(R.string.setting_fail_operation))
        }
    }
}
