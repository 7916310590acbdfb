/*
 * Builds and runs the doorbell's device settings screen. It shows a list of setting rows: most
 * open further screens, and two are switch rows that read and write device data points through
 * DoorbellDpViewModel. buildSettingItems creates the rows in display order. onCreate fetches
 * floodLightSwitch to decide whether the atmosphere row appears. onResume marks the switch rows as
 * loading, fetches their data points again and enables or disables the rows by the device's online
 * status. Switch changes go through setSwitchData; the forced demolition alert under
 * isFlavorHuaWei instead goes through a chain of a push-switch check, a notification rule and a
 * data point write, and a failure puts the row's check back. The indoor connection row opens a
 * three-page dialog whose page index, stepIndex, is shared by showConnectStep and
 * onConnectDialogButton.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.activity.setting.BaseSettingItemsActivity
import com.garviza.common.activity.web.LinkDescriptionH5Activity
import com.garviza.common.adapter.SettingAdapter
import com.garviza.common.bean.SettingItem
import com.garviza.common.view.ProgressSettingItem
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.doorbell.R
import com.garviza.doorbell.bean.PowerSavingState
import com.garviza.doorbell.dialog.DoorbellConnectDialog
import com.garviza.doorbell.dialog.DoorbellConnectDialog.BUTTON
import com.garviza.doorbell.helper.BellGuideConstants
import com.garviza.doorbell.model.DpValueNode
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.DoorbellQualityProfile
import com.lanlevio.adapter.lemon.MessagePushPresenter
import com.lanlevio.adapter.lemon.GsonJsonCodec
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.Velravik
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.sdk.utils.device.ProductSeries
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class BellDeviceSettingActivity : BaseSettingItemsActivity() {
    /**
     * Lazy, so deviceId is read on first use rather than at construction.
     */
    private val viewModel: DoorbellDpViewModel by lazy {
        DoorbellDpViewModel(deviceId, true)
    }
    /**
     * Holds every fetch and write subscription so that onDestroy can cancel them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Created by the first showConnectStep call and reused for later openings, so its listener and
     * title are set only on that first call.
     */
    private var connectDialog: DoorbellConnectDialog? = null
    /**
     * Index into steps of the page on screen; onConnectDialogButton keeps it within
     * 0..steps.size-1, and showConnectDialog resets it to 0 on each opening.
     */
    private var stepIndex = 0

    /**
     * Read once when the activity is constructed; these two flags choose the row labels, the guide
     * images, whether the IR night row exists and whether page two has a second message.
     */
    private val isApx39 = ProductFeature.get().seriesDetail == ProductSeries.APX39
    private val isApz36 = ProductFeature.get().seriesDetail == ProductSeries.APZ36
    //充电配图
    private val chargeImageRes by lazy {
        if (isApx39 || isApz36) {
            R.drawable.img_guide_charge
        } else {
            R.drawable.img_db003_connect
        }
    }

    //连接配图
    private val connectImageRes by lazy {
        if (isApx39 || isApz36) {
            R.drawable.img_doorbell_connect2
        } else {
            R.drawable.img_db003_connect
        }
    }

    //机型配图
    private val seriesImageRes by lazy {
        // Unlike the two images above, this one differs between the two series and falls back to
        // the same image for all others.
        when (ProductFeature.get().seriesDetail) {
            ProductSeries.APX39 -> R.drawable.img_doorbell_connect3_max
            ProductSeries.APZ36 -> R.drawable.img_doorbell_connect3_pro
            else -> R.drawable.img_db003_connect
        }
    }

    /**
     * Three guide pages. On every page OK moves forward and cancel moves back, except that cancel
     * on the first page and OK on the last one close the dialog (see onConnectDialogButton). Lazy
     * because getString needs the activity's resources, which are not there at construction.
     */
    private val steps by lazy {
        listOf(
            StepData(
                imageRes = chargeImageRes,
                message = getString(R.string.indoor_conn_tip1),
                secMessage = null,
                highlightMessage = listOf(getString(R.string.indoor_conn_tip1_highlight)),
                highlightSecMessage = null,
                okText = R.string.resume,
                cancelText = R.string.back,
            ),
            StepData(
                imageRes = connectImageRes,
                message = getString(R.string.indoor_conn_tip2),
                secMessage = if (isApx39 || isApz36) null else getString(R.string.bell_connect_question1),
                highlightMessage = listOf(getString(R.string.indoor_conn_tip2_highlight)),
                highlightSecMessage = listOf(getString(R.string.indoor_conn_tip4_highlight)),
                okText = R.string.resume,
                cancelText = R.string.previous,
            ),
            StepData(
                imageRes = seriesImageRes,
                message = getString(R.string.indoor_conn_tip3),
                secMessage = getString(R.string.indoor_conn_tip4),
                highlightMessage = null,
                highlightSecMessage = listOf(getString(R.string.indoor_conn_tip4_highlight)),
                okText = R.string.complete,
                cancelText = R.string.previous,
            ),
        )
    }

    /**
     * Assigned in buildSettingItems, but irNightSetting only for APX39 or APZ36. That is why
     * onResume checks isInitialized before collecting these fields.
     */
    lateinit var voiceSetting: SettingItem
    lateinit var irNightSetting: SettingItem
    lateinit var dontDisturbMode: SettingItem
    lateinit var powerSavingMode: SettingItem

    lateinit var doorbellLED: SettingItem
    lateinit var forcedDesAlert: SettingItem
    lateinit var indoorDeviceConn: SettingItem
    lateinit var atmosphereLED: SettingItem

    fun initView() {}

    override fun setupData() {}

    /**
     * Appends rows in display order. Each row calls getItemBackground and
     * settingItems.isNotEmpty() before it is added, so the first row gets the top background and
     * false for that last argument, and every later row gets the default background and true.
     */
    override fun buildSettingItems() {
        settingItems = ArrayList()
        // 语音设置
        val voiceSetResId =
            if (isApx39 || isApz36) R.string.setting_ipc_function_voice else R.string.quick_reply
        voiceSetting = SettingItem(
            SettingItem.Type.NORMAL,
            -1,
            voiceSetResId,
            null,
            null,
            getItemBackground(settingItems),
            settingItems.isNotEmpty()
        )
        settingItems.add(voiceSetting)
        if (isApx39 || isApz36) {
            // ir-night
            irNightSetting = SettingItem(
                SettingItem.Type.NORMAL,
                -1,
                R.string.ir_night,
                null,
                null,
                getItemBackground(settingItems),
                settingItems.isNotEmpty()
            )
            settingItems.add(irNightSetting)
        }
        // dont disturb mode
        dontDisturbMode = SettingItem(
            SettingItem.Type.NORMAL,
            -1,
            R.string.dont_disturb_mode,
            null,
            null,
            getItemBackground(settingItems),
            settingItems.isNotEmpty()
        )
        settingItems.add(dontDisturbMode)
        // power saving mode
        powerSavingMode = SettingItem(
            SettingItem.Type.NORMAL,
            -1,
            R.string.power_saving_mode_title,
            null,
            null,
            getItemBackground(settingItems),
            settingItems.isNotEmpty()
        )
        settingItems.add(powerSavingMode)
        //氛围灯
        atmosphereLED = SettingItem(
            SettingItem.Type.NORMAL,
            -1,
            R.string.setting_led_setting,
            null,
            null,
            getItemBackground(settingItems),
            settingItems.isNotEmpty()
        ).apply {
            // Stays hidden until fetchDpNodes receives a floodLightSwitch node.
            setVisible(false)
        }
        settingItems.add(atmosphereLED)

        // Switch rows use a different argument order from normal rows: the background comes one
        // position earlier and a false follows it.
        doorbellLED = SettingItem(
            SettingItem.Type.SWITCHABLE,
            -1,
            R.string.doorbell_led,
            null,
            getItemBackground(settingItems),
            false,
            settingItems.isNotEmpty()
        ).apply {
            // Shown only after a successful buttonLightSwitch read.
            setVisible(false)
            setSubText(getString(R.string.doorbell_led_tip))
        }
        settingItems.add(doorbellLED)

        forcedDesAlert = SettingItem(
            SettingItem.Type.SWITCHABLE,
            -1,
            R.string.forced_des_alert,
            null,
            getItemBackground(settingItems),
            false,
            settingItems.isNotEmpty(),
        ).apply {
            setSubText(getString(R.string.forced_des_alert_tip))
        }
        settingItems.add(forcedDesAlert)

        // The last row takes the bottom background directly instead of using getItemBackground.
        indoorDeviceConn = SettingItem(
            SettingItem.Type.NORMAL,
            -1,
            R.string.indoor_device_conn,
            null,
            null,
            R.drawable.bg_item_rectangle_bottom,
            settingItems.isNotEmpty()
        )
        settingItems.add(indoorDeviceConn)
    }

    override fun createAdapterHelper(): SettingAdapter.SettingItemListener? {
        // Each callback tells rows apart by their text resource id, not by the item object.
        return object : SettingAdapter.SettingItemListener {
            override fun onReloadClick(item: NormalSettingItem?) {
                Log.i(TAG, " onNormalItemReloadClick  item = ${resources.getString(item!!.textId)}")
            }

            override fun onNormalGuideHelpClick(item: NormalSettingItem) {}

            override fun onProgressChanged(item: ProgressSettingItem, newProgress: Int) {}

            override fun onProgressChangeStart(item: ProgressSettingItem) {}

            override fun onProgressChangeEnd(item: ProgressSettingItem, newProgress: Int) {}

            override fun onSwitchChanged(item: SwitchableSettingItem?, isChecked: Boolean) {
                Log.i(
                    TAG,
                    " onSwitchCheckedChange  item = ${resources.getString(item!!.textId)}",
                )
                // The LED switch writes its data point directly, while the forced alert takes one
                // of two paths depending on the build flavor.
                if (item.textId == R.string.doorbell_led) {
                    setSwitchData("buttonLightSwitch", isChecked)
                } else if (item.textId == R.string.forced_des_alert) {
                    if (DataApplication.isFlavorHuaWei()) {
                        setHwDemolitionAlert(isChecked)
                    } else {
                        setSwitchData("demolitionSwitch", isChecked)
                    }
                }
            }

            override fun onSwitchableGuideHelpClick(item: SwitchableSettingItem) {}

            override fun onSwitchableItemClick(item: SwitchableSettingItem?) {
                Log.i(
                    TAG,
                    " onNormalItemReloadClick  item = ${resources.getString(item!!.textId)}",
                )
                // Tapping the body of one of these two switch rows fetches its data point again
                // through retryItemState.
                if (item.textId == R.string.doorbell_led || item.textId == R.string.forced_des_alert) {
                    retryItemState(item)
                }
            }

            override fun onNormalItemClick(
                position: Int,
                settingItem: SettingItem,
                normalSettingItem: NormalSettingItem,
            ) {
                Log.i(
                    TAG,
                    " onItemClick  item = ${resources.getString(settingItem.itemText)}",
                )
                // The voice row's label depends on the series, so setting_ipc_function_voice and
                // quick_reply are checked as separate cases further down.
                if (settingItem.itemText == R.string.setting_ipc_function_voice) {
                    BellVoiceSettingActivity.startActivity(this@BellDeviceSettingActivity, deviceId)
                } else if (settingItem.itemText == R.string.ir_night) {
                    BellIrNightActivity.startActivity(this@BellDeviceSettingActivity, deviceId)
                } else if (settingItem.itemText == R.string.dont_disturb_mode) {
                    BellDontDisturbActivity.startActivity(this@BellDeviceSettingActivity, deviceId)
                } else if (settingItem.itemText == R.string.power_saving_mode_title) {
                    BellPowerSavingActivity.startActivity(
                        this@BellDeviceSettingActivity,
                        deviceId
                    )
                } else if (settingItem.itemText == R.string.indoor_device_conn) {
                    // The connection row opens the step dialog rather than another screen.
                    showConnectDialog()
                } else if (settingItem.itemText == R.string.setting_led_setting) {
                    BellAtmosphereActivity.startActivity(
                        this@BellDeviceSettingActivity,
                        deviceId
                    )
                } else if (settingItem.itemText == R.string.quick_reply) {
                    QuickReplyActivity.startActivity(this@BellDeviceSettingActivity, deviceId)
                }
            }
        }
    }

    /**
     * Fetches the given data points and applies them to the rows on the main thread. The result is
     * JSON text of a map from key to DpValueNode. Requested keys missing from the map mark their
     * row FAILED, and keys that are present update their row. Example: if keys are
     * buttonLightSwitch, demolitionSwitch and doorbellWorkMode and only demolitionSwitch comes
     * back, the LED and power saving rows become FAILED and the alert row gets its value and
     * LOADED.
     */
    private fun fetchDpNodes(dpKeys: Array<String>) {
        val disposable = viewModel.getDpNodes(dpKeys)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { state ->
                    val mapType = object : TypeToken<HashMap<String, DpValueNode<JsonElement>>>() {}.getType()
                    val localNodes = Gson().fromJson<Map<String, DpValueNode<JsonElement>>>(state, mapType)
                    // Set difference: requested keys minus returned keys. A missing
                    // floodLightSwitch matches no branch below, so the atmosphere row just stays
                    // hidden.
                    val noValues = dpKeys.toSet() - localNodes.keys
                    Log.d(TAG, "getSwitchData: no value node = <$noValues>")
                    noValues.forEach { id ->
                        when (id) {
                            "buttonLightSwitch" -> setItemState(
                                doorbellLED,
                                SwitchableSettingItem.State.FAILED
                            )
                            "demolitionSwitch" -> setItemState(
                                forcedDesAlert,
                                SwitchableSettingItem.State.FAILED
                            )
                            "doorbellWorkMode" -> {
                                setItemState(
                                    powerSavingMode,
                                    SwitchableSettingItem.State.FAILED
                                )
                            }
                        }
                    }
                    localNodes.forEach { (key, value) ->
                        when (key) {
                            "doorbellWorkMode" -> {
                                // The node's JsonElement is decoded a second time into
                                // PowerSavingState.
                                val powerSavingState =
                                    GsonJsonCodec.gson.fromJson(value.value, PowerSavingState::class.java)
                                powerSavingMode.setStatusText(
                                    when (powerSavingState.powerSavingStatus) {
                                        // Status 3 and any status not listed both show
                                        // auto_change.
                                        3 -> getString(R.string.auto_change)
                                        2 -> getString(R.string.ir_off_double)
                                        1 -> getString(R.string.ir_on_double)
                                        else -> getString(R.string.auto_change)
                                    }
                                )
                                setItemState(
                                    powerSavingMode,
                                    SwitchableSettingItem.State.LOADED,
                                )
                            }
                            "buttonLightSwitch" -> {
                                Log.d(TAG, "buttonLightSwitch get succ: ${value.value.asBoolean}")
                                // A missing node marks this row FAILED but does not make it
                                // visible; only a returned value shows it.
                                doorbellLED.setVisible(true)
                                doorbellLED.setChecked(value.value.asBoolean)
                                setItemState(
                                    doorbellLED,
                                    SwitchableSettingItem.State.LOADED,
                                )
                            }
                            "floodLightSwitch" -> {
                                Log.d(TAG, "floodLightSwitch get succ: ${value.value.asBoolean}")
                                // Whether the floodLightSwitch node is present decides visibility;
                                // its boolean is only logged.
                                atmosphereLED.setVisible(true)
                                notifyItemsChanged(atmosphereLED.getPosition())
                            }
                            "demolitionSwitch" -> {
                                Log.d(TAG, "demolitionSwitch get succ: ${value.value.asBoolean}")
                                forcedDesAlert.setChecked(value.value.asBoolean)
                                setItemState(
                                    forcedDesAlert,
                                    SwitchableSettingItem.State.LOADED
                                )
                            }
                        }
                    }
                },
                { error ->
                    if (dpKeys.contains("buttonLightSwitch")) {
                        setItemState(
                            doorbellLED,
                            SwitchableSettingItem.State.FAILED
                        )
                    }
                    if (dpKeys.contains("demolitionSwitch")) {
                        setItemState(
                            forcedDesAlert,
                            SwitchableSettingItem.State.FAILED,
                        )
                    }
                    Log.e(
                        TAG,
                        "state get error: ",
                        error,
                    )
                },
            )
        disposables.add(disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.setting2_device_setting)
        // Without an item animator, the frequent notifyItemsChanged calls redraw rows in place
        // instead of running change animations.
        recyclerView.itemAnimator = null
        // Fetched once per creation; the switch keys are fetched again on every resume.
        fetchDpNodes(arrayOf("floodLightSwitch"))
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // Rows show loading until fetchDpNodes marks them LOADED or FAILED.
        setItemState(doorbellLED, SwitchableSettingItem.State.LOADING)
        setItemState(forcedDesAlert, SwitchableSettingItem.State.LOADING)
        fetchDpNodes(
            arrayOf(
                "buttonLightSwitch",
                "demolitionSwitch",
                "doorbellWorkMode",
            )
        )
        val device = DeviceCache.getInstance().getDevice(deviceId)
        // Only rows that buildSettingItems created are collected, because reading an unassigned
        // lateinit throws.
        val items = buildList {
            if (::voiceSetting.isInitialized) {
                add(voiceSetting)
            }
            if (::irNightSetting.isInitialized) {
                add(irNightSetting)
            }
            if (::dontDisturbMode.isInitialized) {
                add(dontDisturbMode)
            }
            if (::powerSavingMode.isInitialized) {
                add(powerSavingMode)
            }
            if (::doorbellLED.isInitialized) {
                add(doorbellLED)
            }
            if (::forcedDesAlert.isInitialized) {
                add(forcedDesAlert)
            }
            if (::atmosphereLED.isInitialized) {
                add(atmosphereLED)
            }
        }
        // Any online type other than OFFLINE counts as online. indoorDeviceConn is not in the
        // list, so its actionable flag is not changed here.
        val isOffline = device.onlineType == OnlineType.OFFLINE
        items.forEach { item ->
            item.setActionable(!isOffline)
        }
        // Redraws every row so the new actionable flags take effect.
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    /**
     * Pairs a state change with a redraw of that row's position.
     */
    private fun setItemState(item: SettingItem, state: SwitchableSettingItem.State) {
        item.setSwitchState(state)
        notifyItemsChanged(item.getPosition())
    }

    /**
     * Writes one boolean data point. This method does not set the row's check. On success it only
     * logs; on error it sets the row to the opposite of isChecked and redraws it.
     */
    private fun setSwitchData(key: String, isChecked: Boolean) {
        val disposable = viewModel.setDpNodes(mapOf(key to isChecked))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { state ->
                    Log.d(TAG, "setSwitchData: state = $state")
                    when(key) {
                        "buttonLightSwitch" -> {
                            Log.d(TAG, "LED set succ")
                        }
                        "demolitionSwitch" -> {
                            Log.d(TAG, "Demolition set succ")
                        }
                    }
                },
                { error ->
                    if (key == "buttonLightSwitch") {
                        doorbellLED.setChecked(!isChecked)
                        notifyItemsChanged(doorbellLED.getPosition())
                        Log.e(TAG, "LED set error: ", error)
                    } else if (key == "demolitionSwitch") {
                        forcedDesAlert.setChecked(!isChecked)
                        notifyItemsChanged(forcedDesAlert.getPosition())
                        Log.e(TAG, "Demolition set error: ", error)
                    }
                },
            )
        disposables.add(disposable)
    }

    /**
     * Returns without changing any state when device is null. Otherwise it sets loading on both
     * the row's data (setSwitchState) and the switch view (setState) and fetches that one key
     * again.
     */
    private fun retryItemState(item: SwitchableSettingItem) {
        device ?: return
        if (item == doorbellLED) {
            doorbellLED.setSwitchState(SwitchableSettingItem.State.LOADING)
            item.setState(SwitchableSettingItem.State.LOADING)
            fetchDpNodes(arrayOf("buttonLightSwitch"))
        } else if (item == forcedDesAlert) {
            forcedDesAlert.setSwitchState(SwitchableSettingItem.State.LOADING)
            item.setState(SwitchableSettingItem.State.LOADING)
            fetchDpNodes(arrayOf("demolitionSwitch"))
        }
    }

    /**
     * Emits once the forced demolition notification rule is handled. It reads the notification
     * settings for huaweiDeviceId. If every result succeeded, it looks for the first rule whose
     * name starts with the alarm path. A rule that exists but is not "active" has its bit added to
     * the mask, which is then written; an active or missing rule emits "" without writing. If any
     * result failed, it writes enabled with a null mask.
     */
    fun openHwNotification(): Single<Any> {
        Log.d(TAG, "openHwNotification: ")
        return AppHelper.getSmartHomeManager2()
            .getNotification(VelravikApplication.get().huaweiDeviceId)
            .flatMap { resp ->
                if (resp.allResultsSucceeded()) {
                    val scope = MessagePushPresenter.getAlarmEventPath(
                        PushMsgType.FORCED_DEMOLITION_ALARM.num.toString(),
                        1
                    ) ?: "UNKNOWN"
                    val rule = resp.rules.firstOrNull {
                        it.name?.startsWith(scope) == true
                    }
                    if (rule != null && rule.status != "active") {
                        var indexBits = MessagePushPresenter.computeRuleMask(resp)
                        // Example: a current mask of 5 (0b101) with pushIndex 1 gives newBit 2, so
                        // 7 (0b111) is written. Kotlin's Int shl uses only the low five bits of
                        // the shift count.
                        val newBit = 1 shl rule.pushIndex.toInt()
                        indexBits = indexBits or newBit
                        AppHelper.getSmartHomeManager2().setNotificationWithType(
                            VelravikApplication.get().huaweiDeviceId,
                            true,
                            indexBits
                        )
                    } else {
                        Single.just("")
                    }
                } else {
                    AppHelper.getSmartHomeManager2()
                        .setNotificationWithType(VelravikApplication.get().huaweiDeviceId, true, null)
                }
            }
    }

    /**
     * Runs three stages in order through concatMap, each retried on error. First it reads the push
     * switch status, and it calls setMsgPushSwitch with false when the message is not set, push is
     * on and the alert is being turned on. Next, when turning on, it runs openHwNotification.
     * Last, it writes demolitionSwitch. Turning off skips the first write and the notification
     * stage. An error that outlasts its retries ends the chain, puts the row's check back and
     * shows set_fail.
     */
    fun setHwDemolitionAlert(isChecked: Boolean) {
        val time = System.currentTimeMillis()
        val disposable = Velravik.get().pushStatusService.getMsgPushSwitch(
            1234,
            deviceId,
        ).retry(3).concatMap {
            Log.d(
                TAG,
                "setHwForcedDemolitionAlertSwitch: isSetMsg = ${it.isSetMsg} isPushMsg = ${it.isPushMsg} isChecked = $isChecked"
            )
            if (!it.isSetMsg && it.isPushMsg && isChecked) {
                Velravik.get().pushStatusService.setMsgPushSwitch(
                    1234,
                    deviceId,
                    false,
                ).retry(3)
            } else {
                Observable.just(it)
            }
        }.concatMap {
            if (isChecked) {
                openHwNotification()
                    .retry(3)
                    .toObservable()
            } else {
                Observable.just(it)
            }
        }.concatMap {
            Log.d(TAG, "setHwForcedDemolitionAlertSwitch: isChecked = $isChecked")
            viewModel.setDpNodes(mapOf("demolitionSwitch" to isChecked))
                .retry(3)
                .toObservable()
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
            {
                Log.d(
                    TAG,
                    "Demolition set succ costTime = ${System.currentTimeMillis() - time}"
                )
            },
            { error ->
                Log.e(
                    TAG,
                    "Demolition set error: costTime = ${System.currentTimeMillis() - time}",
                    error
                )
                forcedDesAlert.setChecked(!isChecked)
                notifyItemsChanged(forcedDesAlert.getPosition())
                ToastHelper.showShortRes(this, R.string.set_fail)
            }
        )
        disposables.add(disposable)
    }

    /**
     * Example with three pages: OK moves from 0 to 1, then to 2, and OK on 2 closes the dialog;
     * cancel on 2 goes back to 1, and cancel on 0 closes it.
     */
    private fun onConnectDialogButton(button: BUTTON) {
        when (button) {
            BUTTON.OK -> {
                if (stepIndex < steps.size - 1) {
                    stepIndex++
                    showConnectStep(stepIndex)
                } else {
                    connectDialog?.dismiss()
                }
            }
            BUTTON.CANCEL -> {
                if (stepIndex > 0) {
                    stepIndex--
                    showConnectStep(stepIndex)
                } else {
                    connectDialog?.dismiss()
                }
            }
        }
    }

    /**
     * Closes a dialog that is already showing, then restarts at the first page. For an existing
     * dialog, showConnectStep updates its content and shows it again.
     */
    private fun showConnectDialog() {
        connectDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        stepIndex = 0
        showConnectStep(stepIndex)
        connectDialog?.show()
    }

    /**
     * The first call builds the dialog with its title and button listener and shows it. Later
     * calls only swap the image, messages and button labels. In the update branch, tapping the
     * indoor_conn_tip4_highlight text opens help. For a DoorbellQualityProfile this is
     * BellHelpH5Activity, with a URL built from the series name and this page's index; for other
     * profiles it is the connection help page of LinkDescriptionH5Activity.
     */
    private fun showConnectStep(index: Int) {
        val step = steps[index]
        val dialog = connectDialog
        if (dialog == null) {
            connectDialog = DoorbellConnectDialog.create(this).apply {
                setImage(step.imageRes)
                setOkText(step.okText)
                setCancelText(step.cancelText)
                highlightMessage(step.message, step.highlightMessage)
                highlightSecondMessage(step.secMessage, step.highlightSecMessage) {
                }
                setTitleRes(R.string.indoor_device_conn)
                setOnDialogClickListener(object : DoorbellConnectDialog.OnDialogClickListener {
                    override fun onDialogClick(
                        dialog: DoorbellConnectDialog,
                        btn: View,
                        which: BUTTON
                    ) {
                        onConnectDialogButton(which)
                    }
                })
                show()
            }
        } else {
            dialog.setImage(step.imageRes)
            dialog.highlightMessage(step.message, step.highlightMessage)
            dialog.highlightSecondMessage(step.secMessage, step.highlightSecMessage) { clickedText ->
                if (clickedText == getString(R.string.indoor_conn_tip4_highlight)) {
                    if (ProductFeature.get() is DoorbellQualityProfile) {
                        val helpUrl = BellGuideConstants.buildHelpUrl(
                            ProductFeature.get().seriesDetail.name,
                            index
                        )
                        BellHelpH5Activity.startActivity(
                            this@BellDeviceSettingActivity,
                            getString(R.string.failure_help_information),
                            helpUrl,
                        )

                    } else {
                        LinkDescriptionH5Activity.startActivity(
                            this@BellDeviceSettingActivity,
                            LinkDescriptionH5Activity.Page.CONNECTION_HELP.value, deviceId, "doorbell")
                    }
                }
            }
            dialog.setOkText(step.okText)
            dialog.setCancelText(step.cancelText)
            dialog.show()
        }
    }

    /**
     * Picks the background for the next row to be added: the top background when the list is still
     * empty, the default one after that.
     */
    private fun getItemBackground(settingItems: List<*>): Int {
        return if (settingItems.isEmpty()) R.drawable.bg_item_rectangle_top else R.drawable.bg_item_rectangle_default
    }

    /**
     * One guide page. The image and button labels are resource ids, the messages are plain
     * strings, and each highlight list is passed together with its message to the dialog's
     * highlight methods.
     */
    private data class StepData(
        val imageRes: Int,
        val message: String?,
        val secMessage: String?,
        val highlightMessage: List<String>?,
        val highlightSecMessage: List<String>?,
        val okText: Int,
        val cancelText: Int,
    )

    companion object Launcher {
        /**
         * Puts deviceId under "device_id" even when it is null.
         */
        fun startActivity(context: Activity, deviceId: String?) {
            val intent = Intent(context, BellDeviceSettingActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }
}
