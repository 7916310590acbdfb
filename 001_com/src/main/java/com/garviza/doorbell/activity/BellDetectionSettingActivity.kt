/*
 * Shows a doorbell's detection settings as a list of rows and writes the user's changes back
 * through DoorbellDetectionSettingViewModel. buildSettingItems picks the rows from a series flag
 * that the init block sets once, and keeps each row in a field so later code can change it in
 * place. onCreate registers an observer on viewModel.result, and onResume asks for fresh settings.
 * handleDetectionSettings then copies the reply into the rows and redraws the list. Taps and
 * switch changes go through the listener from createAdapterHelper, which opens another screen,
 * shows one of four radio dialogs that share the dialog field, or calls a view model setter whose
 * callback updates only the affected row.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.garviza.common.activity.setting.BaseSettingItemsActivity
import com.garviza.common.activity.setting.ai.face.SettingFaceActivity
import com.garviza.common.activity.web.LinkDescriptionH5Activity
import com.garviza.common.adapter.SettingAdapter
import com.garviza.common.bean.SettingItem
import com.garviza.common.bean.SettingItem.Type
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.common.view.ProgressSettingItem
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.doorbell.R
import com.garviza.doorbell.activity.face.BellSettingFaceActivity
import com.garviza.doorbell.bean.AIDetectionConfig
import com.garviza.doorbell.bean.AlarmStayLevel
import com.garviza.doorbell.bean.DoorbellDetectionSettingInfo
import com.garviza.doorbell.repository.FwUpdateApplicationViewModel
import com.garviza.doorbell.viewmodel.DoorbellDetectionSettingViewModel
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.AppScopeViewModelHolder
import com.lanlevio.adapter.lemon.AppScopeViewModelProvider
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.Feature
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.romupgrade.entity.isUpdating
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.sdk.utils.device.ProductSeries
import kotlin.Result

/**
 * 门铃检测设置
 */
class BellDetectionSettingActivity : BaseSettingItemsActivity() {

    /**
     * Each field keeps a row added by buildSettingItems, so handleDetectionSettings,
     * updateSettingsEnabled and the dialog callbacks can change its state and refresh its
     * position. The range, maximum recording time, human, parcel, pet and both region fields stay
     * null when isAdvancedSeries is false, and petItem also stays null without
     * Feature.SUPPORT_PET_DETECT, so every access goes through ?.
     */
    var switchItem: SettingItem? = null
    var sensitivityItem: SettingItem? = null
    var rangeItem: SettingItem? = null
    var intervalItem: SettingItem? = null
    var recordMaxItem: SettingItem? = null
    var recordingModeItem: SettingItem? = null
    var humanDetectionItem: SettingItem? = null
    var parcelItem: SettingItem? = null
    var petItem: SettingItem? = null
    /**
     * Built in both branches of buildSettingItems, but with a different group, background and
     * place in the list.
     */
    var faceItem: SettingItem? = null
    var msgPushItem: SettingItem? = null
    var regionBlockingItem: SettingItem? = null
    var regionDetectItem: SettingItem? = null

    /**
     * The factory reads deviceId when the view model is first accessed, which happens in initData
     * after super.onCreate.
     */
    val viewModel: DoorbellDetectionSettingViewModel by viewModels {
        // Builds a factory with a single initializer for DoorbellDetectionSettingViewModel, so the
        // view model is constructed with this screen's device id as its argument.
        InitializerViewModelFactoryBuilder().apply {
            addInitializer(
                DoorbellDetectionSettingViewModel::class
            ) {
                DoorbellDetectionSettingViewModel(deviceId)
            }
        }.build()
    }

    /**
     * Four labels in the order low, medium, high, close; getString runs only the first time
     * something reads this property.
     */
    val levelLabels: Array<String> by lazy {
        arrayOf(
            getString(R.string.alarm_level_low),
            getString(R.string.alarm_level_medium),
            getString(R.string.alarm_level_high),
            getString(R.string.alarm_level_close)
        )
    }

    /**
     * Decides which of the two row layouts buildSettingItems creates and which labels, option
     * lists and values the dialogs use; it stays false when ProductFeature reports no series
     * detail.
     */
    private var isAdvancedSeries: Boolean = false

    // APZ36 / APX39 系列
    init {
        // The init block runs during construction, before any lifecycle callback, so the flag is
        // settled before the rows are built; ProductFeature.get() is called again for the null
        // check and for each comparison.
        if (ProductFeature.get().seriesDetail != null) {
            isAdvancedSeries = ProductFeature.get().seriesDetail == ProductSeries.APZ36 ||
                ProductFeature.get().seriesDetail == ProductSeries.APX39
        }
    }

    /**
     * The one dialog shared by all four show functions; each of them dismisses a dialog that is
     * still showing before replacing this reference, so this screen keeps at most one radio dialog
     * open.
     */
    private var dialog: RadioSettingDialog? = null

    /**
     * Rebuilds the row list from scratch in display order. With isAdvancedSeries true it adds
     * thirteen rows, or fourteen when pet detection is supported; with it false it adds seven.
     * Group ids and the top, default and bottom backgrounds mark which rows share a card, and
     * single backgrounds mark stand-alone rows. The last row, h2, is added after either branch.
     */
    override fun buildSettingItems() {
        settingItems = ArrayList()
        var item: SettingItem
        var h2: SettingItem

        // 开关
        item = SettingItem(
            Type.SWITCHABLE,
            -1,
            if (isAdvancedSeries) R.string.doorbell_detect_switch else R.string.mobile_humanoid_detection,
            if (isAdvancedSeries) null else getString(R.string.move_humanoid_detection_tip),
            R.drawable.bg_item_rectangle_single,
            false,
            false
        )
        // The title id of this row differs by series and is read back in onSwitchChanged, so
        // switch changes are matched to this row through that id; the subtext is set in both
        // series.
        switchItem = item
        item.setSubText(getString(R.string.dect_switch_tip))
        settingItems.add(item)

        // 灵敏度
        item = SettingItem(
            Type.NORMAL,
            R.string.doorbell_detect_record_setting_group,
            if (isAdvancedSeries) R.string.sensitivity else R.string.sensitivity_move,
            if (isAdvancedSeries) null else getString(R.string.detection_sensitivity_tip),
            null,
            R.drawable.bg_item_rectangle_top,
            false
        )
        // The title id is sensitivity or sensitivity_move depending on the series;
        // onNormalItemClick matches either one and passes it to showSensitivityDialog as the
        // dialog title.
        sensitivityItem = item
        settingItems.add(item)

        // 检测范围
        if (isAdvancedSeries) {
            // Only the flagged series gets a time range row; tapping it opens
            // DoorbellDetectTimeRangeActivity.
            item = SettingItem(
                Type.NORMAL,
                R.string.doorbell_detect_record_setting_group,
                R.string.dect_range,
                null,
                null,
                R.drawable.bg_item_rectangle_default,
                true
            )
            rangeItem = item
            settingItems.add(item)
        }

        // 录制模式
        item = SettingItem(
            Type.NORMAL,
            R.string.doorbell_detect_record_setting_group,
            R.string.recording_mode,
            getString(R.string.recording_mode_tip),
            null,
            R.drawable.bg_item_rectangle_default,
            true
        )
        recordingModeItem = item
        // Hidden when built; handleDetectionSettings shows it only when the device reports
        // supportLegacyStayTime.
        item.setVisible(false)
        settingItems.add(item)

        // 拍摄间隔
        item = SettingItem(
            Type.NORMAL,
            R.string.doorbell_detect_record_setting_group,
            R.string.dect_interval,
            if (isAdvancedSeries) null else getString(R.string.shooting_interval_tips),
            null,
            if (isAdvancedSeries) R.drawable.bg_item_rectangle_default else R.drawable.bg_item_rectangle_bottom,
            true
        )
        // Outside the flagged series the interval row uses the bottom background because it ends
        // its card there; the flagged series adds the maximum recording time row after it instead.
        intervalItem = item
        settingItems.add(item)

        if (isAdvancedSeries) {

            // 录制最长时间
            item = SettingItem(
                Type.NORMAL,
                R.string.doorbell_detect_record_setting_group,
                R.string.record_max,
                null,
                null,
                R.drawable.bg_item_rectangle_bottom,
                true
            )
            recordMaxItem = item
            settingItems.add(item)

            // 检测类型
            item = SettingItem(
                Type.SWITCHABLE,
                R.string.guard_setting_event_detect,
                R.string.human_detection,
                null,
                R.drawable.bg_item_rectangle_top,
                false,
                false
            ).setHaveGuideHelp(true)
            // Human detection is a switchable row, so its changes go through onSwitchChanged and
            // setAiDetectionTrigger, and its help icon opens the someoneDetection guide page.
            humanDetectionItem = item
            settingItems.add(item)

            // 包裹检测
            item = SettingItem(
                Type.NORMAL,
                R.string.guard_setting_event_detect,
                R.string.parcel_dect,
                null,
                R.drawable.bg_item_rectangle_default,
                false,
                true
            )
            // The parcel row is of NORMAL type, so taps reach onNormalItemClick, which opens
            // BellScopeDetectSetActivity; the Beta tag uses white text on the primary blue color.
            item.setShowNewTip(true, "Beta", Color.parseColor("#ffffff"), R.color.hm_primary_blue)
            item.setHaveGuideHelp(true)
            parcelItem = item
            settingItems.add(item)
            // The pet row exists only when the device supports Feature.SUPPORT_PET_DETECT;
            // otherwise petItem stays null and every update to it is skipped.
            if (device.isSupportFeature(Feature.SUPPORT_PET_DETECT)) {
                // 宠物检测
                item = SettingItem(
                    Type.SWITCHABLE,
                    R.string.guard_setting_event_detect,
                    R.string.house_guard_pet_detect,
                    null,
                    R.drawable.bg_item_rectangle_default,
                    false,
                    true
                ).setHaveGuideHelp(true)
                petItem = item
                settingItems.add(item)
            }
            // 人脸识别设置
            item = SettingItem(
                Type.NORMAL,
                R.string.guard_setting_event_detect,
                R.string.face_recognize,
                null,
                null,
                R.drawable.bg_item_rectangle_bottom,
                true
            ).setHaveGuideHelp(true)
            faceItem = item
            settingItems.add(item)

            // 报警消息通知
            item = SettingItem(
                Type.NORMAL,
                -1,
                R.string.msg_push,
                null,
                null,
                R.drawable.bg_item_rectangle_single,
                false
            ).setBottom(true)
            // The message, region blocking and region detection rows are each a stand-alone card
            // marked with setBottom(true), and onNormalItemClick matches all three by title id.
            msgPushItem = item
            settingItems.add(item)

            // 区域设置
            item = SettingItem(
                Type.NORMAL,
                -1,
                R.string.region_blocking_title,
                null,
                null,
                R.drawable.bg_item_rectangle_single,
                false
            ).setBottom(true)
            regionBlockingItem = item
            settingItems.add(item)

            // 区域设置
            item = SettingItem(
                Type.NORMAL,
                -1,
                R.string.region_dect,
                null,
                null,
                R.drawable.bg_item_rectangle_single,
                false
            ).setBottom(true)
            regionDetectItem = item
            settingItems.add(item)
        } else {

            // 报警消息通知
            item = SettingItem(
                Type.NORMAL,
                -1,
                R.string.msg_push,
                null,
                null,
                R.drawable.bg_item_rectangle_single,
                false
            ).setBottom(true)
            // Outside the flagged series only message push and face recognition follow the
            // interval row, both as stand-alone cards, with face recognition last.
            msgPushItem = item
            settingItems.add(item)

            // 人脸识别设置
            item = SettingItem(
                Type.NORMAL,
                -1,
                R.string.face_recognize,
                null,
                null,
                R.drawable.bg_item_rectangle_single,
                false
            ).setHaveGuideHelp(true).setBottom(true)
            faceItem = item
            settingItems.add(item)
        }
        // A closing row with -1 for its group, text and background ids, added after either branch.
        h2 =
            SettingItem(Type.NORMAL, -1, -1, null, null, -1, true).setBottom(true)
        settingItems.add(h2)
    }

    /**
     * Left empty; the rows are filled from the view model result in handleDetectionSettings.
     */
    override fun setupData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Makes this activity's view model store the app scope owner for AppScopeViewModelHolder,
        // and onDestroy sets it back to null; onNormalItemClick fetches
        // FwUpdateApplicationViewModel through AppScopeViewModelProvider.
        AppScopeViewModelHolder.setAppScopeViewModelStoreOwner(viewModelStore)
        setTitle(R.string.doorbell_main_detect_setting)
        // The observer is registered here, before onResume, so the reply to the first
        // requestSettingInfo call reaches handleDetectionSettings.
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set back to null after super.onDestroy, so the holder no longer refers to this destroyed
        // activity's store.
        AppScopeViewModelHolder.setAppScopeViewModelStoreOwner(null)
    }

    override fun onResume() {
        super.onResume()
        // Asks for settings on every resume, so values changed in screens opened from here are
        // reloaded when the user comes back; the reply arrives later through the LiveData observed
        // in initData.
        viewModel.requestSettingInfo()

        DeviceCache.getInstance().getDevice(deviceId)

        // Applies enablement from the switch row's current checked state at once, which is false
        // before any data has arrived, until handleDetectionSettings applies the device's own
        // status.
        updateSettingsEnabled(switchItem?.checked ?: false)
    }

    /**
     * Sets which rows accept input and refreshes them. The main switch stays usable unless the
     * device is OFFLINE, and every other row needs both enable and a device that is not offline.
     * Example: online with enable false leaves only the switch usable, while offline disables
     * every row listed here, the switch included.
     */
    private fun updateSettingsEnabled(enable: Boolean) {
        Log.d(TAG, "enableSettings: $enable ")
        val maintain = device.onlineType == OnlineType.OFFLINE
        val itemEnable = (enable && !maintain)
        switchItem?.setActionable(!maintain)
        sensitivityItem?.setActionable(itemEnable)
        rangeItem?.setActionable(itemEnable)
        intervalItem?.setActionable(itemEnable)
        recordMaxItem?.setActionable(itemEnable)
        regionDetectItem?.setActionable(itemEnable)
        humanDetectionItem?.setActionable(itemEnable)
        parcelItem?.setActionable(itemEnable)
        faceItem?.setActionable(itemEnable)
        petItem?.setActionable(itemEnable)
        regionBlockingItem?.setActionable(itemEnable)
        recordingModeItem?.setActionable(itemEnable)
        // Rows that were not built pass -1 as their position.
        notifyItemsChanged(
            switchItem?.position ?: -1,
            sensitivityItem?.position ?: -1,
            rangeItem?.position ?: -1,
            intervalItem?.position ?: -1,
            recordMaxItem?.position ?: -1,
            regionDetectItem?.position ?: -1,
            humanDetectionItem?.position ?: -1,
            parcelItem?.position ?: -1,
            faceItem?.position ?: -1,
            regionBlockingItem?.position ?: -1,
            recordingModeItem?.position ?: -1,
            petItem?.position ?: -1,
        )
    }

    fun initData() {
        Log.d(TAG, "initData: ${viewModel.hashCode()}")
        // Observing with this activity as the lifecycle owner means updates arrive only while the
        // screen is at least started, and the observer is removed when it is destroyed.
        val desetionSettings = viewModel.result
        desetionSettings.observe(this) { result -> handleDetectionSettings(result) }
    }

    /**
     * Copies a successful settings reply into the rows and redraws the whole list; a failed result
     * changes nothing. The reply has two optional parts, doorbellPirPlan for motion and recording
     * and aiDetectionConfig for smart detection. Each part sits in a wrapper whose value may also
     * be null, and a part is applied only when both levels are present.
     */
    private fun handleDetectionSettings(result: Result<DoorbellDetectionSettingInfo>) {
        if (result.isSuccess) {
            val doorbellDetectionSettingInfo = result.getOrThrow()
            // 动态检测设置
            val doorbellDetectionMsgSettings = doorbellDetectionSettingInfo.doorbellPirPlan
            // 调整副文字
            val intervalTimeText = getString(R.string.second_selected_time)

            if (doorbellDetectionMsgSettings != null) {
                val doorbellDetectionMsgSetting = doorbellDetectionMsgSettings.value
                if (doorbellDetectionMsgSetting != null) {
                    Log.d(TAG, "initData: $doorbellDetectionMsgSetting")
                    // The recording mode row is shown only when supportLegacyStayTime is true. A
                    // stay time of 5 or more is labelled stay and anything lower passby, so 3
                    // gives passby and 10 gives stay. showRecordingModeDialog compares against
                    // AlarmStayLevel.STAY_5.intVal instead to preselect its option.
                    recordingModeItem?.let {
                        it.setVisible(doorbellDetectionMsgSetting.supportLegacyStayTime)
                        if (doorbellDetectionMsgSetting.supportLegacyStayTime) {
                            val stayTime = doorbellDetectionMsgSetting.legacyStayTime
                            val text: String = when {
                                stayTime >= 5 -> {
                                    getString(R.string.recording_mode_stay)
                                }

                                else -> {
                                    getString(R.string.recording_mode_passby)
                                }
                            }
                            recordingModeItem?.setStatusText(text)
                        }
                    }

                    // 开关
                    switchItem?.setChecked(doorbellDetectionMsgSetting.status == 1)

                    // 开关状态影响item enable状态
                    updateSettingsEnabled(doorbellDetectionMsgSetting.status == 1)

                    // 灵敏度
                    sensitivityItem?.statusText = when (doorbellDetectionMsgSetting.sensitivity) {
                        // Before this, status 1 checks the main switch and enables the other rows
                        // through updateSettingsEnabled, and any other status leaves them
                        // disabled. Sensitivity 1, 2 and 3 map to low, medium and high in the
                        // flagged series and to the close, middle and far labels otherwise; any
                        // other value, such as 0, shows the alarm_level_close label. Example:
                        // sensitivity 3 shows alarm_level_high in the flagged series and
                        // dect_sensi_far otherwise.
                        1 -> getString(if (isAdvancedSeries) R.string.alarm_level_low else R.string.dect_sensi_close)
                        2 -> getString(if (isAdvancedSeries) R.string.alarm_level_medium else R.string.dect_sensi_middle)
                        3 -> getString(if (isAdvancedSeries) R.string.alarm_level_high else R.string.dect_sensi_far)
                        else -> getString(R.string.alarm_level_close)
                    }

                    // The range text is chosen in this order: all day, then daytime, then night.
                    // Only the custom case shows two lines, timeString above repeatString, so
                    // single-line mode is turned off for that case alone. Each update first sets
                    // single-line mode back on, so an earlier custom value does not leave the row
                    // in two-line mode.
                    rangeItem?.setStatusTextSingleLine(true)
                    if (doorbellDetectionMsgSetting.isAllDay) {
                        rangeItem?.setStatusText(getString(R.string.allday))
                    } else {
                        if (doorbellDetectionMsgSetting.isDayTime) {
                            rangeItem?.setStatusText(getString(R.string.house_guard_daylight))
                        } else if (doorbellDetectionMsgSetting.isNight) {
                            rangeItem?.setStatusText(getString(R.string.house_guard_night))
                        } else {
                            rangeItem?.setStatusTextSingleLine(false)
                            rangeItem?.setStatusText(
                                String.format(
                                    "%s\n%s",
                                    doorbellDetectionMsgSetting.timeString,
                                    doorbellDetectionMsgSetting.repeatString
                                )
                            )
                        }
                    }
                    // A positive interval shows the number followed by the shared
                    // second_selected_time suffix, for example 20 and then the suffix; zero or a
                    // negative value shows no_gap.
                    intervalItem?.let {
                        val ic: Int =
                            doorbellDetectionMsgSetting.recordIntervalSeconds
                        val autoHideTime: String = if (ic > 0) {
                            ic.toString() + intervalTimeText
                        } else {
                            getString(R.string.no_gap)
                        }
                        intervalItem?.statusText = autoHideTime
                    }
                }
            }
            // 智能检测设置
            val aiDetectionConfigs = doorbellDetectionSettingInfo.aiDetectionConfig
            if (aiDetectionConfigs != null) {
                val aiDetectionConfig = aiDetectionConfigs.value
                if (aiDetectionConfig != null) {// 录制最长时间
                    // The maximum recording time shows the raw recordTimeS number plus the same
                    // seconds suffix, for example 30 and then the suffix. Human detection is
                    // checked only when personDetectionSensitivity is 2, and the parcel label
                    // reads open only when packetDetectionSensitivity is 2. Pet and face count
                    // status 1 as on.
                    recordMaxItem?.setStatusText(aiDetectionConfig.recordTimeS.toString() + intervalTimeText)
                    // 人形检测
                    humanDetectionItem?.setChecked(aiDetectionConfig.personDetectionSensitivity == 2)
                    // 包裹检测
                    parcelItem?.setStatusText(
                        getString(if (aiDetectionConfig.packetDetectionSensitivity == 2) R.string.open else R.string.alarm_level_close)
                    )
                    // 宠物检测
                    petItem?.setChecked(aiDetectionConfig.petDetectStatus == 1)
                    // 人脸检测
                    faceItem?.setStatusText(
                        getString(if (aiDetectionConfig.faceDetectStatus == 1) R.string.open else R.string.alarm_level_close)
                    )
                }
            }
            // Rows were changed in place, so the whole adapter is refreshed once here instead of
            // row by row.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Returns the listener that the base screen gives to the setting adapter. Switch rows and
     * normal rows are routed by their text id, and each write goes through a view model setter
     * whose callback updates the row afterwards.
     */
    override fun createAdapterHelper(): SettingAdapter.SettingItemListener {
        return object : SettingAdapter.SettingItemListener {
            /**
             * A switch change is matched by comparing the row's text id with the title id of a
             * stored row or with a fixed string id, and when no branch matches nothing is sent. On
             * failure a toast is shown and the row's switch state is set to FAILED. On success the
             * row takes the state reported in the result.
             */
            override fun onSwitchChanged(item: SwitchableSettingItem, checked: Boolean) {
                Log.d(TAG, "onSwitchCheckedChange: $item, $checked")
                val textId = item.textId
                when {
                    // 开启关闭检测
                    textId == switchItem?.itemText -> {
                        // When the result carries no boolean, the requested checked value is used
                        // both for the switch and for enabling the other rows.
                        viewModel.setStatus(checked) {
                            if (it.isFailure) {
                                ToastUtil.showShortRes(
                                    this@BellDetectionSettingActivity,
                                    R.string.set_status_failed
                                )
                                switchItem?.switchState = SwitchableSettingItem.State.FAILED
                            } else {
                                switchItem?.setChecked(it.getOrNull() ?: checked)
                                // 开关状态影响item enable状态
                                updateSettingsEnabled(it.getOrNull() ?: checked)
                            }
                        }
                    }

                    // 包裹检测
                    textId == R.string.parcel_dect -> {
                        // After a successful write the parcel switch is on whenever the returned
                        // packetDetectionSensitivity is anything but 4.
                        viewModel.setPacketDetectionEnable(checked) {
                            if (it.isSuccess) {
                                parcelItem?.setChecked(it.getOrThrow().packetDetectionSensitivity != 4)
                            } else {
                                ToastUtil.showShortRes(
                                    this@BellDetectionSettingActivity,
                                    R.string.set_status_failed
                                )
                                parcelItem?.switchState = SwitchableSettingItem.State.FAILED
                            }
                        }
                    }

                    // 宠物检测
                    textId == R.string.house_guard_pet_detect -> {
                        viewModel.setPetDetectionEnable(checked) {
                            if (it.isSuccess) {
                                // After a successful write the pet switch is on only when the
                                // returned petDetectStatus is 1.
                                petItem?.setChecked(it.getOrThrow().petDetectStatus == 1)
                            } else {
                                ToastUtil.showShortRes(
                                    this@BellDetectionSettingActivity,
                                    R.string.set_status_failed
                                )
                                petItem?.switchState = SwitchableSettingItem.State.FAILED
                            }
                        }
                    }

                    // 人形检测
                    textId == humanDetectionItem?.itemText -> {
                        // This branch compares against humanDetectionItem, which is null outside
                        // the flagged series, so there it never matches. After a successful write
                        // the switch is on whenever personDetectionSensitivity is not 4.
                        viewModel.setAiDetectionTrigger(checked) {
                            if (it.isSuccess) {
                                humanDetectionItem?.setChecked(it.getOrThrow().personDetectionSensitivity != 4)
                            } else {
                                ToastUtil.showShortRes(
                                    this@BellDetectionSettingActivity,
                                    R.string.set_status_failed
                                )
                                humanDetectionItem?.switchState = SwitchableSettingItem.State.FAILED
                            }
                        }
                    }
                }
            }

            /**
             * Handles taps on normal rows by title id. Sensitivity, interval, recording mode and
             * maximum recording time open radio dialogs, and the other rows open other screens.
             * The region blocking, region detection and parcel rows refuse to open while updating
             * is true.
             */
            override fun onNormalItemClick(
                position: Int,
                settingItem: SettingItem,
                normalSettingItem: NormalSettingItem
            ) {
                Log.i(
                    TAG,
                    " onItemClick  item = " + resources.getString(settingItem.itemText)
                )
                // Read from the firmware version flow on every tap, before the when, even for rows
                // that do not use it.
                val updating: Boolean =
                    AppScopeViewModelProvider.viewModel(FwUpdateApplicationViewModel::class.java)
                        .fwVersionInfoFlow.value.isUpdating()

                when (settingItem.itemText) {
                    // 灵敏度
                    R.string.sensitivity, R.string.sensitivity_move -> showSensitivityDialog(
                        settingItem.itemText
                    )

                    // 检测范围
                    R.string.dect_range -> {
                        // Opened with the device id alone; any new range is picked up by the
                        // requestSettingInfo call in onResume when this screen comes back to the
                        // front.
                        DoorbellDetectTimeRangeActivity.startActivity(
                            this@BellDetectionSettingActivity,
                            deviceId
                        )
                    }

                    // 录制模式
                    R.string.recording_mode -> {
                        showRecordingModeDialog()
                    }

                    // 拍摄间隔
                    R.string.dect_interval -> showIntervalDialog()

                    // 录制最长时间
                    R.string.record_max -> showRecordMaxDialog()

                    // 人脸识别设置
                    R.string.face_recognize -> {
                        // The flagged series opens BellSettingFaceActivity with the cached
                        // AIDetectionConfig, or null when settings have not loaded. Other series
                        // open SettingFaceActivity with only the device id.
                        if (isAdvancedSeries) {
                            val deviceId = this@BellDetectionSettingActivity.deviceId
                            val advancedResult = viewModel.settingInfo?.aiDetectionConfig
                            var advanced: AIDetectionConfig? = null
                            if (advancedResult != null) {
                                advanced = advancedResult.value
                            }
                            BellSettingFaceActivity.startActivity(
                                this@BellDetectionSettingActivity,
                                deviceId,
                                advanced
                            )
                        } else {
                            SettingFaceActivity.startActivity(
                                this@BellDetectionSettingActivity,
                                deviceId
                            )
                        }
                    }

                    // 报警消息通知
                    R.string.msg_push -> {
                        // The product code comes from ProductFeature's current device, not from a
                        // lookup of deviceId.
                        BellPushMessageSettingActivity.startActivity(
                            this@BellDetectionSettingActivity,
                            deviceId,
                            ProductFeature.get().device.productCode
                        )
                    }

                    // 区域设置
                    R.string.region_blocking_title -> {
                        // return leaves onNormalItemClick entirely, so nothing is launched while
                        // an update is in progress.
                        if (updating) {
                            ToastUtil.showShortRes(
                                this@BellDetectionSettingActivity,
                                R.string.upgrading_retry_later
                            )
                            return
                        }
                        // Each of the three rows launches BellScopeDetectSetActivity with its own
                        // integer argument: 2 here, 1 for region detection and 3 for parcel.
                        BellScopeDetectSetActivity.launch(
                            this@BellDetectionSettingActivity,
                            deviceId,
                            2
                        )
                    }

                    // 区域设置
                    R.string.region_dect -> {
                        if (updating) {
                            ToastUtil.showShortRes(
                                this@BellDetectionSettingActivity,
                                R.string.upgrading_retry_later
                            )
                            return
                        }
                        BellScopeDetectSetActivity.launch(
                            this@BellDetectionSettingActivity,
                            deviceId,
                            1
                        )
                    }

                    // 包裹检测
                    R.string.parcel_dect -> {
                        if (updating) {
                            ToastUtil.showShortRes(
                                this@BellDetectionSettingActivity,
                                R.string.upgrading_retry_later
                            )
                            return
                        }
                        BellScopeDetectSetActivity.launch(
                            this@BellDetectionSettingActivity,
                            deviceId,
                            3
                        )
                    }

                    else -> {}
                }
            }

            /**
             * This screen builds only switchable and normal rows, so the progress callbacks are
             * left empty.
             */
            override fun onProgressChanged(progressSettingItem: ProgressSettingItem?, progress: Int) {

            }

            override fun onProgressChangeEnd(progressSettingItem: ProgressSettingItem?, progress: Int) {
            }

            override fun onProgressChangeStart(progressSettingItem: ProgressSettingItem?) {
            }

            /**
             * Switch taps are handled through onSwitchChanged instead.
             */
            override fun onSwitchableItemClick(switchableSettingItem: SwitchableSettingItem?) {
            }

            /**
             * Opens the H5 guide for the tapped switch row. Human detection and pet detection each
             * pass their own page key, the device id and the string doorbell, and other switch
             * rows do nothing.
             */
            override fun onSwitchableGuideHelpClick(switchableSettingItem: SwitchableSettingItem?) {
                if (switchableSettingItem != null) {
                    when (switchableSettingItem.textId) {
                        R.string.human_detection -> {
                            LinkDescriptionH5Activity.startActivity(
                                this@BellDetectionSettingActivity,
                                "someoneDetection",
                                deviceId,
                                "doorbell"
                            )
                        }

                        R.string.house_guard_pet_detect -> {
                            LinkDescriptionH5Activity.startActivity(
                                this@BellDetectionSettingActivity,
                                "petdetection",
                                deviceId,
                                "doorbell"
                            )
                        }
                    }
                }
            }

            /**
             * Opens the guide page for face recognition or parcel detection when their help icon
             * is tapped; other normal rows ignore the tap.
             */
            override fun onNormalGuideHelpClick(normalSettingItem: NormalSettingItem) {
                when (normalSettingItem.textId) {
                    R.string.face_recognize -> {
                        LinkDescriptionH5Activity.startActivity(
                            this@BellDetectionSettingActivity,
                            "faceRecognition",
                            deviceId,
                            "doorbell"
                        )
                    }

                    R.string.parcel_dect -> {
                        LinkDescriptionH5Activity.startActivity(
                            this@BellDetectionSettingActivity,
                            "packageDetection",
                            deviceId,
                            "doorbell"
                        )
                    }
                }
            }

            override fun onReloadClick(normalSettingItem: NormalSettingItem?) {

            }
        }
    }

    /**
     * Shows the interval picker. The flagged series offers 0, 5, 10, 20 and 60 seconds, and the
     * other series 20, 40 and 60. The preselected index is found by value, so a stored 10 in the
     * flagged series selects the third option. With no loaded settings the value stays 0, which
     * selects no_gap in the flagged series and gives index -1 otherwise.
     */
    fun showIntervalDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        val itemsText = if (isAdvancedSeries) listOf(
            getString(R.string.no_gap),
            getString(R.string.five_sec), getString(R.string.ten_sec), getString(R.string.twenty_sec), getString(
                R.string.sixty_sec
            )
        ) else listOf(
            getString(R.string.twenty_sec),
            getString(R.string.forty_sec),
            getString(R.string.sixty_sec)
        )

        val itemsValue: List<Int> = if (isAdvancedSeries) listOf(0, 5, 10, 20, 60) else listOf(
            20, 40, 60
        )
        var selected = 0
        val statusResponse = viewModel.settingInfo
        if (statusResponse != null) {
            val msg = statusResponse.doorbellPirPlan
            if (msg != null) {
                val doorbellDetectionMsgSetting = msg.value
                if (doorbellDetectionMsgSetting != null) {
                    selected =
                        doorbellDetectionMsgSetting.recordIntervalSeconds
                }
            }
        }
        val selectIndex = itemsValue.indexOf(selected)
        dialog = RadioSettingDialog
            .create(this)
            .withEnsureOption(true)
            .withTitleText(R.string.dect_interval)
            .withTipText(R.string.dect_interval_tip)
            .withItems(itemsText)
            .withInitialSelection(selectIndex)
            .withListener(object : RadioSettingDialog.OnItemSelectListener {
                override fun onItemSelected(optionName: String, index: Int) {
                    // The index is checked against the value list before use, and the value is
                    // sent as soon as it is selected. On success the row shows the chosen label
                    // and on failure it is marked FAILED; in both cases only that row is
                    // refreshed.
                    if (index >= 0 && index < itemsValue.size) {
                        val selectedValue = itemsValue[index]
                        viewModel.setRecordIntervalSeconds(selectedValue) {
                            if (it.isFailure) {
                                ToastUtil.showShortRes(
                                    this@BellDetectionSettingActivity,
                                    R.string.set_status_failed
                                )
                                intervalItem?.normalState = NormalSettingItem.State.FAILED
                            } else {
                                intervalItem?.setStatusText(optionName)
                            }
                            intervalItem?.let { nnIt ->
                                notifyItemsChanged(nnIt.position)
                            }
                        }
                    }
                }

                override fun onItemConfirmed(optionName: String, index: Int) {

                }


                override fun onDismiss() {
                }
            })
        dialog?.show()
    }

    /**
     * Offers stay and passby, mapped to AlarmStayLevel.STAY_5 and NO_STAY, each with its own sub
     * tip. Passby at index 1 is preselected unless a loaded legacyStayTime is at least STAY_5's
     * intVal.
     */
    fun showRecordingModeDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        val newGapTipsText: List<String> =
            listOf(getString(R.string.recording_mode_stay), getString(R.string.recording_mode_passby))
        val tips = listOf(
            R.string.recording_mode_stay_tip,
            R.string.recording_mode_passby_tip
        )
        val itemsValue: List<AlarmStayLevel> = listOf(
            AlarmStayLevel.STAY_5,
            AlarmStayLevel.NO_STAY
        )
        var selectIndex = 1
        val statusResponse = viewModel.settingInfo
        if (statusResponse != null) {
            val msg = statusResponse.doorbellPirPlan
            if (msg != null) {
                val doorbellDetectionMsgSetting = msg.value
                if (doorbellDetectionMsgSetting != null) {
                    selectIndex = if (doorbellDetectionMsgSetting.legacyStayTime >= AlarmStayLevel.STAY_5.intVal) 0 else 1
                }
            }
        }
        dialog = RadioSettingDialog
            .create(this)
            .withEnsureOption(true)
            .withTitleText(R.string.recording_mode)
            .withItemsAndSubTips(newGapTipsText, tips, false)
            .withInitialSelection(selectIndex)
            .withListener(object : RadioSettingDialog.OnItemSelectListener {
                override fun onItemSelected(optionName: String, index: Int) {
                    if (index >= 0 && index < itemsValue.size) {
                        val selectedValue = itemsValue[index]
                        // Failure here shows the set_fail message, not the set_status_failed used
                        // by the other dialogs; success writes the chosen label into the row.
                        viewModel.setAlarmStayLevel(selectedValue) {
                            if (it.isFailure) {
                                ToastUtil.showShortRes(
                                    this@BellDetectionSettingActivity,
                                    R.string.set_fail
                                )
                                recordingModeItem?.normalState = NormalSettingItem.State.FAILED
                            } else {
                                recordingModeItem?.statusText = optionName
                            }
                            recordingModeItem?.let { nnIt ->
                                notifyItemsChanged(nnIt.position)
                            }
                        }
                    }
                }

                override fun onItemConfirmed(optionName: String, index: Int) {

                }

                override fun onDismiss() {
                }
            })
        dialog?.show()
    }

    /**
     * Builds the sensitivity picker, with text being the title id of the tapped row. In the
     * flagged series the options run high, middle, low with values 3, 2, 1; otherwise they run
     * close, middle, far with values 1, 2, 3. A stored 1 therefore preselects the last option in
     * the flagged series and the first otherwise. A value outside 1 to 3, including the default 0
     * before settings load, gives index -1.
     */
    fun showSensitivityDialog(text: Int) {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }

        val sensitivityClose: String =
            if (isAdvancedSeries) getString(R.string.dect_sensi_high) else getString(R.string.dect_sensi_close)

        val items: List<String> = listOf(
            sensitivityClose,
            getString(R.string.dect_sensi_middle),
            if (isAdvancedSeries) getString(R.string.dect_sensi_low) else getString(
                R.string.dect_sensi_far
            )
        )

        val values: List<Int> = listOf(
            if (isAdvancedSeries) 3 else 1,
            2,
            if (isAdvancedSeries) 1 else 3,
        )
        var selectedValue = 0
        val statusResponse = viewModel.settingInfo
        if (statusResponse != null) {
            val msg = statusResponse.doorbellPirPlan
            if (msg != null) {
                val doorbellDetectionMsgSetting = msg.value
                if (doorbellDetectionMsgSetting != null) {
                    selectedValue = doorbellDetectionMsgSetting.sensitivity
                }
            }
        }
        val selectedIndex = values.indexOf(selectedValue)
        dialog = RadioSettingDialog
            .create(this)
            .withEnsureOption(true)
            .withTitleText(text)
            .withTipText(R.string.dect_sensi_tip)
            .withItems(items)
            .withInitialSelection(selectedIndex)
            .withListener(object : RadioSettingDialog.OnItemSelectListener {
                override fun onItemSelected(optionName: String, index: Int) {
                    if (index >= 0 && index < values.size) {
                        val selectedValue = values[index]
                        viewModel.setSensitivity(selectedValue) {
                            if (it.isFailure) {
                                ToastUtil.showShortRes(
                                    this@BellDetectionSettingActivity,
                                    R.string.set_status_failed
                                )
                                sensitivityItem?.normalState = NormalSettingItem.State.FAILED
                            } else {
                                // In the flagged series the row uses the same alarm level names as
                                // handleDetectionSettings, so choosing value 3 shows
                                // alarm_level_high rather than the dialog's dect_sensi_high label.
                                // Other series reuse the dialog label at index.
                                sensitivityItem?.statusText =
                                    if (isAdvancedSeries) when (selectedValue) {
                                        1 -> getString(R.string.alarm_level_low) // 低
                                        2 -> getString(R.string.alarm_level_medium) // 中
                                        3 -> getString(R.string.alarm_level_high) // 高
                                        else -> getString(R.string.alarm_level_close) // 无
                                    } else items[index]
                            }
                            sensitivityItem?.let { nnIt ->
                                notifyItemsChanged(nnIt.position)
                            }
                        }
                    }
                }

                override fun onItemConfirmed(optionName: String, index: Int) {

                }

                override fun onDismiss() {

                }
            })
        dialog?.show()
    }

    /**
     * Offers 10, 20, 30 and 60 seconds and preselects by recordTimeS from the AI config. Any other
     * stored value, or 0 before settings load, gives index -1. The chosen number of seconds goes
     * to setAiDetectionLevel.
     */
    fun showRecordMaxDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        val items: List<String> = listOf(
            getString(R.string.ten_sec), getString(R.string.twenty_sec), getString(R.string.thirty_sec), getString(
                R.string.sixty_sec
            )
        )

        val values: List<Int> = listOf(
            10, 20, 30, 60
        )
        var selectedValue = 0
        val statusResponse = viewModel.settingInfo
        if (statusResponse != null) {
            val msg = statusResponse.aiDetectionConfig
            if (msg != null) {
                val advanced = msg.value
                if (advanced != null) {
                    selectedValue = advanced.recordTimeS
                }
            }
        }
        val selectedIndex = values.indexOf(selectedValue)
        dialog = RadioSettingDialog
            .create(this)
            .withEnsureOption(true)
            .withTitleText(R.string.record_max)
            .withTipText(R.string.record_max_tip)
            .withItems(items)
            .withInitialSelection(selectedIndex)
            .withListener(object : RadioSettingDialog.OnItemSelectListener {
                override fun onItemSelected(optionName: String, index: Int) {
                    if (index >= 0 && index < values.size) {
                        val selectedValue = values[index]
                        viewModel.setAiDetectionLevel(selectedValue) {
                            if (it.isFailure) {
                                ToastUtil.showShortRes(
                                    this@BellDetectionSettingActivity,
                                    R.string.set_status_failed
                                )
                                recordMaxItem?.normalState = NormalSettingItem.State.FAILED
                            } else {
                                recordMaxItem?.statusText = optionName
                            }
                            recordMaxItem?.let { nnIt ->
                                notifyItemsChanged(nnIt.position)
                            }
                        }
                    }
                }

                override fun onItemConfirmed(optionName: String, index: Int) {

                }

                override fun onDismiss() {

                }
            })
        dialog?.show()
    }

    companion object Launcher {
        /**
         * Starts this screen, putting the device id in the intent under the key device_id; a null
         * id is put in as null.
         */
        fun startActivity(
            context: Activity,
            deviceId: String?
        ) {
            val i = Intent(context, BellDetectionSettingActivity::class.java)
            i.putExtra("device_id", deviceId)
            context.startActivity(i)
        }

    }

}
