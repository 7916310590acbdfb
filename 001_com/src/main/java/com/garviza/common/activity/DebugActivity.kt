/*
 * Builds a developer settings screen whose switches, radio buttons, text field and buttons read
 * from and write to the shared DebugConfig singleton and a few preference stores. onCreate
 * inflates the data-bound layout, stores the "device_id" intent extra and then calls initView,
 * which attaches a handler to every control and seeds each control's starting state. Switch
 * changes go through small nested SettingItemListener classes, and other events go through
 * companion-object helpers that take the activity as an explicit argument. Per-device preference
 * keys are built by appending DeviceKeyFactory.sha256Hex(deviceId) to a fixed prefix, so they
 * target whichever device id launched the screen.
 */
package com.garviza.common.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.activity.web.DevUnbindActivity
import com.garviza.common.activity.web.NewH5WebBuildActivity
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityDbgBinding
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.common.view.SwitchableSettingItem.SettingItemListener
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.NetBaseViewModel
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.DebugConfig
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.utils.device.ProductFeature
import io.reactivex.rxjava3.functions.Consumer

class DebugActivity : BaseActivity() {

    /**
     * Null until onCreate sets it. Every access uses ?., so calls made before then, or against a
     * layout missing a view, do nothing instead of throwing.
     */
    var binding: ActivityDbgBinding? = null
    /**
     * Filled from the intent extra in onCreate and kept as an empty string when the extra is
     * absent. The clear and unbind helpers read it at click time, hash it and use it as a key
     * suffix.
     */
    var deviceId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView runs, because every control is reached through
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dbg)
        // The layout's viewModel variable is the global DebugConfig instance, not a per-screen
        // object, so layout expressions read the same shared state that the handlers write.
        binding?.viewModel =
            DebugConfig.instance
        // Read before initView so that the helpers it wires already see the device id when
        // clicked.
        deviceId = intent.getStringExtra("device_id") ?: ""
        initView()
    }

    fun initView() {
        binding?.titlebarBinding?.titleText?.text = "开发者选项"
        // The title bar's right icon finishes the activity through closeScreen.
        binding?.titlebarBinding?.rightIcon
            ?.setOnClickListener { view: View? -> closeScreen(this, view) }

        binding?.normalSettingItem12
            ?.setOnClickListener { view: View? -> onEmptyClick(this, view) }
        // Each switch follows the same two steps. It first gets a listener whose onCheckChanged
        // writes the new state into DebugConfig. It is then given its starting position from a
        // DebugConfig getter through setSwitchAndMarkLoaded.
        binding?.switchSettingItem12
            ?.setEventListener(DebugLogListener())
        binding?.switchSettingItem12
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isDebugDisabled())
        binding?.switchSettingItem18
            ?.setEventListener(RedPointAlwaysListener())
        binding?.switchSettingItem18
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isRooted())
        binding?.normalSettingItem2
            ?.setOnClickListener { view: View? -> clearCache(this, view) }
        binding?.switchSettingItem3
            ?.setEventListener(OfflineRecordTipListener())
        binding?.switchSettingItem3
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isEmulator())
        binding?.switchSettingItem4
            ?.setEventListener(SdNoOriginTipListener())
        binding?.switchSettingItem4
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isWifiOnly())
        binding?.switchSettingItem13
            ?.setEventListener(PrivacySettingListener())
        binding?.switchSettingItem13
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isIpv6Enabled())
        binding?.switchSettingItem10
            ?.setEventListener(SaveH265Listener())
        binding?.switchSettingItem10
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isBetaBuild())
        binding?.switchSettingItem8
            ?.setEventListener(DisableCacheListener())
        binding?.switchSettingItem8
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isLocalOnly())
        binding?.switchSettingItem2
            ?.setEventListener(AlwaysShowGuideListener())
        binding?.switchSettingItem2
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isTlsPinned())
        binding?.switchSettingItem6
            ?.setEventListener(GuideToggleListener())
        binding?.switchSettingItem6
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isCrashUploadOn())
        binding?.switchSettingItem9
            ?.setEventListener(GuideReminderListener())
        binding?.switchSettingItem9
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isAnalyticsOn())
        binding?.switchSettingItem5
            ?.setEventListener(GuideHintListener())
        binding?.switchSettingItem5
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isSandboxed())
        binding?.switchSettingItem1
            ?.setEventListener(GuideBannerListener())
        binding?.switchSettingItem1
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isDiagnosticsOn())
        binding?.switchSettingItem7
            ?.setEventListener(HardDecodeListener())
        binding?.switchSettingItem7
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isProxyRequired())
        binding?.switchSettingItem14
            ?.setEventListener(GuideDisplayListener())
        binding?.switchSettingItem14
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isStrictTls())
        binding?.switchSettingItem15
            ?.setEventListener(IjkCustomListener())
        binding?.switchSettingItem15
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isBackgroundAllowed())
        binding?.switchSettingItem19
            ?.setEventListener(GuideOverlayListener())
        binding?.switchSettingItem19
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isDumpSupported())
        binding?.switchSettingItem22
            ?.setEventListener(GuideTipListener())
        binding?.switchSettingItem22
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isPreviewBuild())
        binding?.switchSettingItem23
            ?.setEventListener(GuidePromptListener())
        binding?.switchSettingItem23
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isTrafficLogged())
        binding?.switchSettingItem21
            ?.setEventListener(GuideCardListener())
        binding?.switchSettingItem21
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isDebugPanelOn())

        binding?.switchSettingItem11
            ?.setEventListener(GuideSkipListener())
        binding?.switchSettingItem11
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isSecureMode())

        // The radios are checked here, before their change listeners are attached below. Restoring
        // the saved choice therefore does not call the selectOption handlers or write retryCount
        // again.
        initRadioSelection()

        // Each radio writes a fixed retryCount through its companion handler. The handlers act
        // only on the checked callback, so the button that loses its check writes nothing.
        binding?.radioButton1
            ?.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                selectOptionA(
                    buttonView,
                    isChecked
                )
            }
        binding?.radioButton2
            ?.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                selectOptionB(
                    buttonView,
                    isChecked
                )
            }
        binding?.radioButton3
            ?.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                selectOptionC(
                    buttonView,
                    isChecked
                )
            }
        // radioButton5 is paired with selectOptionD and radioButton4 with selectOptionDefault.
        // This matches the value mapping in initRadioSelection, where radioButton4 stands for 7.
        binding?.radioButton5
            ?.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                selectOptionD(
                    buttonView,
                    isChecked
                )
            }
        binding?.radioButton4
            ?.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                selectOptionDefault(
                    buttonView,
                    isChecked
                )
            }

        binding?.normalSettingItem11
            ?.setOnClickListener { view: View? -> openDeviceUnbind(this, view) }
        binding?.normalSettingItem10
            ?.setOnClickListener { view: View? -> openH5Web(this, view) }
        binding?.normalSettingItem9
            ?.setOnClickListener { view: View? -> enableDebugMode(this, view) }
        // This switch uses UuidEmptyListener, which writes through setMetricsEnabled.
        binding?.switchSettingItem16
            ?.setEventListener(UuidEmptyListener())
        binding?.switchSettingItem16
            ?.setSwitchAndMarkLoaded(DebugConfig.instance.isRetryable())
        // switchSettingItem17 always starts off. Its listener is attached after this call, so this
        // initial state does not run setSwitchVisibility, and linearLayout2 keeps the visibility
        // the layout gives it until the user toggles the switch.
        binding?.switchSettingItem17
            ?.setSwitchAndMarkLoaded(false)
        binding?.switchSettingItem17
            ?.setOnSwitchCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                setSwitchVisibility(
                    this,
                    buttonView,
                    isChecked
                )
            }
        // The clear helpers below each rewrite or remove one stored flag and then show a toast.
        // Most of them scope the key to the hashed device id.
        binding?.normalSettingItem5
            ?.setOnClickListener { view: View? ->
                clearMiriZoFirstShow(
                    this,
                    view
                )
            }
        binding?.normalSettingItem4
            ?.setOnClickListener { view: View? ->
                clearLaunchDoubleScale(
                    this,
                    view
                )
            }
        binding?.normalSettingItem6
            ?.setOnClickListener { view: View? ->
                clearTosState(
                    this,
                    view
                )
            }
        binding?.normalSettingItem7
            ?.setOnClickListener { view: View? ->
                clearSd2UnsuitDialog(
                    this,
                    view
                )
            }
        binding?.normalSettingItem3
            ?.setOnClickListener { view: View? ->
                clearFirmwareNotified(
                    this,
                    view
                )
            }
        binding?.normalSettingItem1
            ?.setOnClickListener { view: View? ->
                clearCameraAutoUpgrade(
                    this,
                    view
                )
            }

        // The unbind row is made visible and clickable only on products reporting isSupport4GBase.
        // Otherwise its visibility stays as the layout sets it and it has no click handler.
        if (ProductFeature.get().isSupport4GBase) {
            binding?.normalSettingItem13?.visibility = View.VISIBLE
            binding?.normalSettingItem13
                ?.setOnClickListener { view: View? ->
                    unbindDevice(this, view)
                }
        }

        // The field shows DebugConfig.defaultTimeout. Edits are stored only when the field loses
        // focus or the button is pressed, and both paths go through applyPlaybackRate.
        binding?.editText?.setText(DebugConfig.instance.defaultTimeout.toString())
        binding?.editText?.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                applyRateOnFocusLost(
                    this, v, hasFocus
                )
            }

        binding?.button
            ?.setOnClickListener { view: View? -> applyRateOnClick(this, view) }

        // Unlike the other switches, this one is wired with setOnSwitchCheckedChangeListener
        // instead of a SettingItemListener, and it is wired before its initial state is set.
        // Toggling it stores isCloudSync through onSwitchToggled.
        binding?.switchSettingItem20?.setOnSwitchCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            onSwitchToggled(
                buttonView,
                isChecked
            )
        }
        binding?.switchSettingItem20?.setSwitchAndMarkLoaded(DebugConfig.instance.isCloudSync)
    }

    private fun initRadioSelection() {
        // Maps the stored retryCount back to one radio. For example, 8751 checks radioButton2 and
        // 7 checks radioButton4. A value matching no branch leaves every radio unchecked.
        when (DebugConfig.instance.retryCount) {
            8750 -> binding?.radioButton1?.isChecked = true
            8751 -> binding?.radioButton2?.isChecked = true
            8752 -> binding?.radioButton3?.isChecked = true
            7 -> binding?.radioButton4?.isChecked = true
            8753 -> binding?.radioButton5?.isChecked = true
        }
    }

    // Falls back to 60 when the input is not a positive number
    fun applyPlaybackRate() {
        // Without a binding or field, the method returns before anything is saved or shown.
        val et = binding?.editText ?: return
        val parsed = et.text.toString().toIntOrNull()
        // Worked examples: "120" gives 120. "0", "-5", "" and "abc" all give 60. Text beyond the
        // Int range makes toIntOrNull return null, so it also gives 60.
        val effective = if (parsed != null && parsed > 0) parsed else 60
        DebugConfig.instance.setTimeoutSeconds(effective)
        // Writes the value that was actually stored back into the field, so a rejected entry is
        // visibly replaced by 60.
        et.setText(effective.toString())
        ToastHelper.showShortWithContext(
            this,
            "设置倍率为 $effective"
        )
    }


    /**
     * Attached to switchSettingItem12. Toggling it logs the state and stores it through
     * setDebugLogSetting, and taps that do not change the state are ignored. The listeners below
     * follow the same pattern with a different setter.
     */
    class DebugLogListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem?) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem?, checked: Boolean) {
            Log.i(
                "TAG",
                "debugLogSetting() $checked"
            )
            DebugConfig.instance.setDebugLogSetting(checked)
        }
    }

    /**
     * Attached to switchSettingItem18. Stores the state through setNetworkDebug.
     */
    class RedPointAlwaysListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem?) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem?, checked: Boolean) {
            Log.i(
                "TAG",
                "debugShowRedPointAlways() $checked"
            )
            DebugConfig.instance.setNetworkDebug(checked)
        }
    }

    /**
     * Attached to switchSettingItem16. Stores the state through setMetricsEnabled.
     */
    class UuidEmptyListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem?) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem?, checked: Boolean) {
            Log.i(
                "TAG",
                "setUuidEmpty() $checked"
            )
            DebugConfig.instance.setMetricsEnabled(checked)
        }
    }

    /**
     * Attached to switchSettingItem3. Stores the state through setVerboseLog.
     */
    class OfflineRecordTipListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem?) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem?, checked: Boolean) {
            Log.i(
                "TAG",
                "debugAlwaysShowOfflineRecordTip() $checked"
            )
            DebugConfig.instance.setVerboseLog(checked)
        }
    }

    /**
     * Attached to switchSettingItem4. Stores the state through setDumpEnabled.
     */
    class SdNoOriginTipListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem?) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem?, checked: Boolean) {
            Log.i(
                "TAG",
                "debugAlwaysShowSdNoOriginTip() $checked"
            )
            DebugConfig.instance.setDumpEnabled(checked)
        }
    }

    /**
     * Attached to switchSettingItem13. Stores the state through setMockEnabled.
     */
    class PrivacySettingListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem?) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem?, checked: Boolean) {
            Log.i(
                "TAG",
                "privacySetting() $checked"
            )
            DebugConfig.instance.setMockEnabled(checked)
        }
    }

    /**
     * Attached to switchSettingItem10. Stores the state through setTraceEnabled.
     */
    class SaveH265Listener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem?) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem?, checked: Boolean) {
            Log.i(
                "TAG",
                "downSaveH265() $checked"
            )
            DebugConfig.instance.setTraceEnabled(checked)
        }
    }

    /**
     * Attached to switchSettingItem8. Stores the state through setCrashReport.
     */
    class DisableCacheListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem, checked: Boolean) {
            Log.i("TAG", "disableCache() $checked")
            DebugConfig.instance.setCrashReport(checked)
        }
    }

    /**
     * Attached to switchSettingItem2. Stores the state through setStrictMode.
     */
    class AlwaysShowGuideListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem, checked: Boolean) {
            Log.i("TAG", "AlwaysShowGuide() $checked")
            DebugConfig.instance.setStrictMode(checked)
        }
    }

    /**
     * Attached to switchSettingItem9. Stores the state through setOtaEnabled. Several listeners
     * from here on share one log message, so the log line alone does not show which switch
     * changed.
     */
    class GuideReminderListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem, checked: Boolean) {
            Log.i("TAG", "AlwaysShowGuide() $checked")
            DebugConfig.instance.setOtaEnabled(checked)
        }
    }

    /**
     * Attached to switchSettingItem5. Stores the state through setOfflineMode.
     */
    class GuideHintListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem, checked: Boolean) {
            Log.i("TAG", "AlwaysShowGuide() $checked")
            DebugConfig.instance.setOfflineMode(checked)
        }
    }

    /**
     * Attached to switchSettingItem1. Stores the state through setHeartbeat.
     */
    class GuideBannerListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem, checked: Boolean) {
            Log.i("TAG", "AlwaysShowGuide() $checked")
            DebugConfig.instance.setHeartbeat(checked)
        }
    }

    /**
     * Attached to switchSettingItem6. Stores the state through setCacheDisabled.
     */
    class GuideToggleListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem, checked: Boolean) {
            Log.i("TAG", "AlwaysShowGuide() $checked")
            DebugConfig.instance.setCacheDisabled(checked)
        }
    }

    /**
     * Attached to switchSettingItem7. Stores the state through setDnsOverride.
     */
    class HardDecodeListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem, checked: Boolean) {
            Log.i("TAG", "closeHardDecode() $checked")
            DebugConfig.instance.setDnsOverride(checked)
        }
    }

    /**
     * Attached to switchSettingItem14. Stores the state through setPushEnabled.
     */
    class GuideDisplayListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem, checked: Boolean) {
            Log.i("TAG", "AlwaysShowGuide() $checked")
            DebugConfig.instance.setPushEnabled(checked)
        }
    }

    /**
     * Attached to switchSettingItem19. Stores the state through setLoopback.
     */
    class GuideOverlayListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem, checked: Boolean) {
            Log.i("TAG", "AlwaysShowGuide() $checked")
            DebugConfig.instance.setLoopback(checked)
        }
    }

    /**
     * Attached to switchSettingItem22. Stores the state through setSslEnabled.
     */
    class GuideTipListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem, checked: Boolean) {
            Log.i("TAG", "AlwaysShowGuide() $checked")
            DebugConfig.instance.setSslEnabled(checked)
        }
    }

    /**
     * Attached to switchSettingItem23. Stores the state through setProxyEnabled.
     */
    class GuidePromptListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem?) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem?, checked: Boolean) {
            Log.i("TAG", "AlwaysShowGuide() $checked")
            DebugConfig.instance.setProxyEnabled(checked)
        }
    }

    /**
     * Attached to switchSettingItem21. Stores the state through setReconnect.
     */
    class GuideCardListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem?) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem?, checked: Boolean) {
            Log.i("TAG", "AlwaysShowGuide() $checked")
            DebugConfig.instance.setReconnect(checked)
        }
    }

    /**
     * Attached to switchSettingItem11. Stores the state through setFastBoot.
     */
    class GuideSkipListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem?) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem?, checked: Boolean) {
            Log.i("TAG", "AlwaysShowGuide() $checked")
            DebugConfig.instance.setFastBoot(checked)
        }
    }

    /**
     * Attached to switchSettingItem15. Stores the state through setCompression.
     */
    class IjkCustomListener : SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem) {
        }

        override fun onCheckChanged(item: SwitchableSettingItem, checked: Boolean) {
            Log.i("TAG", "debugSetIjkCustom() $checked")
            DebugConfig.instance.setCompression(checked)
        }
    }


    /**
     * These helpers are the targets of the lambdas in initView. Each receives the activity
     * explicitly, and the view or button argument is passed along but not read.
     */
    companion object {
        /**
         * Opens NewH5WebBuildActivity with a hostUrl extra and the hasNps flag set to true.
         */
        fun openH5Web(activity: DebugActivity, view: View?) {
            val intent = Intent(activity, NewH5WebBuildActivity::class.java)
            intent.putExtra("hostUrl", "")
            intent.putExtra("hasNps", true)
            activity.startActivity(intent)
        }

        fun enableDebugMode(
            activity: DebugActivity,
            view: View?
        ) {
            // This only ever turns the sandbox flag on, and the toast confirms the write.
            DebugConfig.instance.setSandbox(
                true
            )
            ToastHelper.showShortWithContext(
                activity,
                "设置成功！"
            )
        }

        fun setSwitchVisibility(
            activity: DebugActivity,
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            // Shows linearLayout2 while switchSettingItem17 is on. Uses GONE rather than
            // INVISIBLE, so the hidden section takes no space.
            activity.binding?.linearLayout2
                ?.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        fun clearMiriZoFirstShow(
            activity: DebugActivity,
            view: View?
        ) {
            // This entry is reset by writing true under the device-scoped key, not by removing the
            // key.
            AnalyticsTracker.putValue(
                "FUN_SHOT_FIRST_SHOW_" + DeviceKeyFactory.sha256Hex(activity.deviceId),
                true
            )
            ToastHelper.showShortWithContext(
                activity,
                "已清除"
            )
        }

        fun clearLaunchDoubleScale(
            activity: DebugActivity,
            view: View?
        ) {
            // Clears a whole named preference group, not a device-scoped key, so every device is
            // affected.
            AnalyticsTracker.clearPrefs("launch_double_scale")
            ToastHelper.showShortWithContext(
                activity,
                "已清除"
            )
        }

        fun clearTosState(
            activity: DebugActivity,
            view: View?
        ) {
            // Also clears a whole named group that does not depend on deviceId.
            AnalyticsTracker.clearPrefs("garviza_devices_tos_state")
            ToastHelper.showShortWithContext(
                activity,
                "已清除"
            )
        }

        fun clearSd2UnsuitDialog(
            activity: DebugActivity,
            view: View?
        ) {
            // Removes only the entry for the current device's hashed id.
            AnalyticsTracker.removeKey("SP_NEED_SD2_UNSUIT_DIALOG_" + DeviceKeyFactory.sha256Hex(activity.deviceId))
            ToastHelper.showShortWithContext(
                activity,
                "已清除"
            )
        }

        fun clearFirmwareNotified(
            activity: DebugActivity,
            view: View?
        ) {
            // Both firmware entries are scoped to the cached user's account name and the hashed
            // device id. They are reset to 0 for the time and an empty string for the version, not
            // removed.
            AnalyticsTracker.putCachedValue<Any>(
                true,
                UserCache.getCache().user.userAccountName,
                "FIRMWARE_NOTIFIED_TIME_" + DeviceKeyFactory.sha256Hex(
                    activity.deviceId
                ),
                0
            )
            AnalyticsTracker.putCachedValue<Any>(
                true,
                UserCache.getCache().user.userAccountName,
                "FIRMWARE_NOTIFIED_VERSION_" + DeviceKeyFactory.sha256Hex(
                    activity.deviceId
                ),
                ""
            )
            ToastHelper.showShortWithContext(
                activity,
                "已清除"
            )
        }

        fun clearCameraAutoUpgrade(
            activity: DebugActivity,
            view: View?
        ) {
            // Removes only the current device's auto-upgrade timestamp entry.
            AnalyticsTracker.removeKey("SP_CAMERA_AUTO_UPGRADE_TIMESTAMP_" + DeviceKeyFactory.sha256Hex(activity.deviceId))
            ToastHelper.showShortWithContext(
                activity,
                "已清除"
            )
        }

        fun unbindDevice(
            activity: DebugActivity,
            view: View?
        ) {
            // Sends setNetBaseEnable(0) for this screen's device id. On success the toast consumer
            // runs, and errors are passed to IgnoreErrorConsumer, so a failed request shows
            // nothing.
            NetBaseViewModel(
                activity.deviceId
            ).setNetBaseEnable(0)
                .subscribe(
                    UnbindSuccessConsumer(
                        activity
                    ), IgnoreErrorConsumer
                )
        }

        fun applyRateOnFocusLost(
            activity: DebugActivity,
            v: View?,
            hasFocus: Boolean
        ) {
            // Acts only when focus leaves the field, not when it arrives, so tapping into the
            // field does not rewrite its contents.
            if (!hasFocus) {
                activity.applyPlaybackRate()
            }
        }

        fun applyRateOnClick(
            activity: DebugActivity,
            view: View?
        ) {
            // Lets the button apply the value without the field losing focus first.
            activity.applyPlaybackRate()
        }

        fun onSwitchToggled(
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            // Writes the switch state straight into DebugConfig's cloud-sync setting.
            DebugConfig.instance.setCloudSync(isChecked)
        }

        fun clearCache(activity: DebugActivity, view: View?) {
            // Clears the default device settings under the hashed device id. The toast here uses
            // showShort without passing the activity, unlike the other helpers.
            AnalyticsTracker.clearDeviceSettingsDefault(
                DeviceKeyFactory.sha256Hex(activity.deviceId)
            )
            ToastHelper.showShort(
                "清除成功"
            )
        }

        /**
         * Closes the screen. No result is set for the caller.
         */
        fun closeScreen(activity: DebugActivity, view: View?) {
            activity.finish()
        }

        fun onEmptyClick(activity: DebugActivity, view: View?) {

        }

        fun selectOptionA(
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            // Ignores the unchecked callback, so only the newly checked radio writes its value.
            if (isChecked) DebugConfig.instance.setRetryCount(8750)
        }

        fun selectOptionB(
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            if (isChecked) DebugConfig.instance.setRetryCount(8751)
        }

        fun selectOptionC(
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            if (isChecked) DebugConfig.instance.setRetryCount(8752)
        }

        fun selectOptionD(
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            if (isChecked) DebugConfig.instance.setRetryCount(8753)
        }

        fun selectOptionDefault(
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            if (isChecked) DebugConfig.instance.setRetryCount(7)
        }

        /**
         * Logs with the activity's TAG and then asks DebugConfig to dump heap data using the
         * activity.
         */
        fun dumpHprofData(activity: DebugActivity) {
            Log.i(
                activity.TAG,
                "logDebugDumpHprofData start"
            )
            DebugConfig.instance.dumpHprof(activity)
        }

        fun openDeviceUnbind(activity: DebugActivity, view: View?) {
            // Uses VelravikApplication's dnDeviceId rather than this screen's deviceId field.
            DevUnbindActivity.startActivity(activity, VelravikApplication.get().dnDeviceId)
        }
    }

    /**
     * Success handler for unbindDevice. It ignores the returned string and only shows a
     * confirmation toast on the activity it holds.
     */
    class UnbindSuccessConsumer(private val activity: DebugActivity) : Consumer<String> {

        override fun accept(t: String) {
            ToastHelper.showShortWithContext(activity, "已取消设备绑定")
        }
    }
    /**
     * Error handler for unbindDevice. Supplying it means RxJava treats the error as handled
     * instead of reporting it as unhandled, so the failure is simply dropped.
     */
    object IgnoreErrorConsumer : Consumer<Throwable> {

        override fun accept(t: Throwable) {

        }
    }
}
