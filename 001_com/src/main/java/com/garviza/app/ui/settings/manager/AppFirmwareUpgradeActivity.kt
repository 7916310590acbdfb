/*
 * Shows one device's firmware upgrade screen, built from a RomCheckEntity that arrives as JSON in
 * the intent. onCreate parses that entity and wires the views; each onResume asks the presenter
 * for battery and firmware state, and the callbacks onFirmwareVersions and onProgress update the
 * layout and the batteryLevel and timeoutSeconds fields. A successful upgrade start posts
 * UpgradeProgressTask on the main-looper handler, which ticks each second, fills the progress bar
 * and re-checks firmware periodically, until resetUpgradeView removes it or 300 ticks pass. The
 * auto-update switch takes one of two paths by device feature: a platform-service Rx call using
 * 1/0, or a DeviceCommandUtils command using 2/1 whose replies come back through the listener set
 * in registerCommandCallback.
 */
package com.garviza.app.ui.settings.manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garviza.app.base.BaseDeviceFirmwareCheckActivity
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityFirmwareUpgradeBinding
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.garviza.um.UMManager
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.MapCapacity
import com.lanlevio.adapter.lemon.CmdListener
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.firmupgrade.entity.DevFirmwaveInfo
import com.velravik.firmupgrade.helper.UpgradeStatusHelper
import com.velravik.firmupgrade.upgrader.FirmwaveUpgrader
import com.velravik.firmupgrade.util.UpgradeTypeUtil
import com.velravik.sdk.Velravik
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.constant.device.Feature
import com.velravik.sdk.romupgrade.RomCheckEntity
import com.velravik.sdk.utils.device.DeviceHelper
import com.google.gson.Gson
import com.fenravio.libijkplayer.CmdConstance
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class AppFirmwareUpgradeActivity : BaseDeviceFirmwareCheckActivity() {

    /**
     * Assigned in onCreate before loadIntentData and initView run, because both write to it.
     */
    lateinit var binding: AppActivityFirmwareUpgradeBinding

    /**
     * Set only in loadIntentData from the intent entity, so any method reading it before onCreate
     * would throw.
     */
    private lateinit var deviceId: String

    /**
     * A single instance, so handler.removeCallbacks(progressTask) cancels exactly the chain that
     * was posted.
     */
    private val progressTask = UpgradeProgressTask()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * True when the launching entity carried a non-empty change log; showAlreadyLatest shows the
     * success toast only then.
     */
    private var hasChangeLog = true

    /**
     * Counts one-second ticks since showUpgrading reset it; compared against 300 for the timeout.
     */
    private var progressCount = 0
    /**
     * Counts ticks between firmware checks; it is not reset by showUpgrading, so it carries over
     * between upgrades.
     */
    private var retryCount = 0
    /**
     * Starts at 0, so until a battery report arrives startUpgrade treats a Db003 device as low on
     * battery.
     */
    private var batteryLevel = 0

    /**
     * Fed into MapCapacity.limit with progressCount; set to 90 for status 2, 60 for status 5 and
     * back to 30 on reset paths.
     */
    private var timeoutSeconds = 30

    /**
     * The current label decides the action: "update now" starts an upgrade, while the return label
     * shown during and after an upgrade goes back.
     */
    private fun onUpgradeButtonClicked(view: View) {
        if (binding.tipText.text == getText(R.string.firmware_update_now)) {
            startUpgrade()
        } else {
            onBackPressed()
        }
    }

    /**
     * Only Db003 devices request battery status; other devices keep batteryLevel at 0, which
     * startUpgrade ignores for them.
     */
    fun requestDb003Status() {
        val device = DeviceCache.getInstance().getDevice(deviceId)
        if (device != null && DeviceHelper.isDb003Device(device)) {
            firmwarePresenter.fetchBatteryStatus(deviceId)
        }
    }

    /**
     * Hides the switch when auto update is unsupported; otherwise loads its state from the new
     * platform service or the older device command.
     */
    fun refreshAutoUpdateSwitch() {
        val device = DeviceCache.getInstance().getDevice(deviceId)
        if (!device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_AUTO_UPDATE)) {
            binding.switchItem.visibility = View.GONE
        } else if (device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_NEW_AUTO_UPDATE)) {
            Velravik.get().platformDeviceService.getAutoUpdateStatus(21012, deviceId)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { result ->
                        Log.d(TAG, "getAutoUpdateStatus: result = <" + result.status + ">")
                        // On this path a status of 1 means on; the command path below uses 2 for
                        // on.
                        binding.switchItem.switchChecked = result.status == 1
                        binding.switchItem.setState(SwitchableSettingItem.State.LOADED)
                    },
                    { throwable ->
                        Log.e(TAG, "getAutoUpdateStatus: throwable = <$throwable>")
                    })
        } else {
            // The reply comes back in onCmdFinished under GET_AUTO_UPDATE, which sets the switch
            // there.
            DeviceCommandUtils.fetchAutoUpdateStatusSimple(deviceId)
        }
    }

    private fun loadIntentData() {
        val json = intent.getStringExtra(EXTRA_ROM_ENTITY)
        // Requires the extra written by startActivity; without it romEntity is null and the next
        // line throws.
        val romEntity = Gson().fromJson(json, RomCheckEntity::class.java)
        Log.i(TAG, "loadIntent romEntity=$romEntity")

        deviceId = romEntity.deviceId
        hasChangeLog = !TextUtils.isEmpty(romEntity.deviceRomChangeLog)
        binding.currentVersionText.text = getString(
            R.string.text_firmware_version_tips,
            romEntity.deviceRomCurVer,
            romEntity.deviceRomNewVer
        )
        // An empty change log leaves the change-log flag off and warningText untouched; otherwise
        // the log text is shown.
        if (TextUtils.isEmpty(romEntity.deviceRomChangeLog)) {
            binding.switchChecked = false
        } else {
            binding.switchChecked = true
            binding.warningText.text = romEntity.deviceRomChangeLog
        }
    }

    /**
     * Returns to the idle state with the "update now" label, so the next tap retries the upgrade.
     */
    private fun showUpgradeFailed() {
        resetUpgradeView()
        binding.tipText.text = getString(R.string.firmware_update_now)
        timeoutSeconds = 30
        ToastUtil.showShortRes(this, R.string.text_upgrade_failed)
    }

    /**
     * Switches the button to the return label, so a tap now leaves the screen instead of
     * upgrading.
     */
    private fun showAlreadyLatest(romVersion: String) {
        resetUpgradeView()
        binding.actionText.visibility = View.GONE
        binding.tipText.text = getString(R.string.text_return)
        binding.switchChecked = false
        binding.latestVersionText.text = getString(R.string.text_already_latest_version)
        binding.currentVersionText.text = getString(R.string.text_current_firmware_version, romVersion)
        timeoutSeconds = 30

        // The toast only appears when the screen opened with a change log, i.e. an update had been
        // offered.
        if (hasChangeLog) {
            ToastUtil.showShortRes(this, R.string.text_upgrade_success)
        }
    }

    /**
     * Removing pending callbacks before posting keeps a single tick chain even if this is called
     * twice.
     */
    private fun showUpgrading() {
        binding.tipText.text = getString(R.string.text_return)
        binding.contentLayout.visibility = View.VISIBLE

        handler.removeCallbacks(progressTask)
        progressCount = 0
        timeoutSeconds = 30
        binding.progressBar.progress = 0
        handler.post(progressTask)
    }

    private fun startUpgrade() {
        // Only Db003 devices are refused: at level 15 a Db003 device gets a toast and returns,
        // while any other device proceeds.
        if (batteryLevel < 20) {
            val device = DeviceCache.getInstance().getDevice(deviceId)
            if (DeviceHelper.isDb003Device(device)) {
                ToastUtil.showShortWithContext(this, getString(R.string.warn_message_low_battery))
                return
            }
        }

        val userName = UserCache.getCache().user.accountName
        val upgradeType = UpgradeTypeUtil.getUpgradeType(deviceId)
        // The progress view starts only when the upgrader reports that the upgrade request was
        // accepted.
        if (FirmwaveUpgrader.upgrade(applicationContext, userName, deviceId, upgradeType)) {
            showUpgrading()
        }
    }

    /**
     * Runs on the main looper through handler and reposts itself every 1000 ms until the timeout
     * or a removeCallbacks.
     */
    inner class UpgradeProgressTask : Runnable {

        @SuppressLint("NewApi")
        override fun run() {
            progressCount++

            val process = MapCapacity.limit(progressCount, timeoutSeconds)
            // Animated progress is only available from API 24, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.progressBar.setProgress(process, true)
            } else {
                binding.progressBar.progress = process
            }
            binding.progressText.text = getString(R.string.text_firmware_upgrading, process)

            // 300 ticks at one second each is five minutes; no repost happens here, so the chain
            // ends.
            if (progressCount > 300) {
                Log.e(TAG, "count > 5 min, connect timeout")
                // Already on the main looper, so the reset runs directly, restoring the "update
                // now" label and hiding the content.
                runOnUiThread({resetUpgradeViewOnUi(this@AppFirmwareUpgradeActivity)})

            } else {
                // Tracing from 0: ticks 1–3 raise retryCount to 3 and tick 4 resets it and
                // re-checks, so checks fall on every fourth tick.
                if (retryCount >= 3) {
                    retryCount = 0
                    firmwarePresenter.checkFirmware(deviceId)
                } else {
                    retryCount++
                }

                // Reposting only in this branch is what keeps the timer alive.
                handler.postDelayed(this, 1000)
            }
        }

        private fun resetUpgradeViewOnUi(activity: AppFirmwareUpgradeActivity) {
            // UI操作，在UI线程进行
            activity.resetUpgradeView()
        }
    }

    /**
     * Called on failure, on "already latest", on timeout and from onDestroy, so no tick touches
     * the binding after the screen is gone.
     */
    fun resetUpgradeView() {
        handler.removeCallbacks(progressTask)

        binding.tipText.text = getString(R.string.firmware_update_now)
        binding.contentLayout.visibility = View.GONE
    }

    private fun initView() {
        binding.titleBar.setRightText(getString(R.string.text_firmware_upgrade))
        binding.titleBar.backIcon.setOnClickListener { onBackButtonClicked(it) }
        binding.tipText.setOnClickListener { onUpgradeButtonClicked(it) }

        binding.switchItem.setSwitchButtonBackground(R.drawable.permission_switch_track)

        // The listener translates switch changes into device writes and treats a click on the item
        // as a request to reload its state.
        binding.switchItem.setEventListener(object : SwitchableSettingItem.SettingItemListener {
            override fun onCheckChanged(item: SwitchableSettingItem, isChecked: Boolean) {
                Log.i(TAG, "onSwitchCheckedChange isChecked=$isChecked")

                val device = DeviceCache.getInstance().getDevice(deviceId)
                // New-protocol devices take 1/0; older ones take 2 for on and 1 for off through
                // the device command.
                if (device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_NEW_AUTO_UPDATE)) {
                    Velravik.get().platformDeviceService
                        .setAutoUpdateStatus(21012, deviceId, if (isChecked) 1 else 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { result ->
                                Log.d(TAG, "setAutoUpdateStatus: result = <$result>")
                            },
                            { throwable ->
                                Log.e(TAG, "setAutoUpdateStatus: throwable = <$throwable>")
                                // On error the switch is flipped back to its previous value.
                                binding.switchItem.switchChecked = !isChecked
                            }
                        )
                } else {
                    // A failure reply arrives in onCmdUpdate under SET_AUTO_UPDATE, which reverts
                    // the switch.
                    DeviceCommandUtils.setAutoUpdateStatusSimple(deviceId, if (isChecked) 2 else 1)
                }
            }

            override fun onClicked(item: SwitchableSettingItem) {
                refreshAutoUpdateSwitch()
            }
        })
        // The command listener is registered before the first refresh so a GET_AUTO_UPDATE reply
        // has somewhere to land.
        registerCommandCallback()
        refreshAutoUpdateSwitch()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first: loadIntentData and initView both write to binding.
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_firmware_upgrade)

        loadIntentData()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the progress task so no tick is left posted on the handler.
        resetUpgradeView()
    }

    override fun onResume() {
        super.onResume()
        requestDb003Status()
        // Each resume re-checks firmware, and the answer arrives in onFirmwareVersions.
        firmwarePresenter.checkFirmware(deviceId)
    }

    /**
     * Upgrade type 1 shows both device and Wi-Fi versions and change logs; other types show only
     * the device version.
     */
    override fun onFirmwareVersions(devFirmwareInfo: DevFirmwaveInfo?, wifiFirmwareInfo: DevFirmwaveInfo?) {
        val upgradeType = UpgradeTypeUtil.getUpgradeType(deviceId)
        val romStatus = UpgradeStatusHelper.getUpgradeStatus(this, deviceId)
        Log.i(TAG, "onFirmwareInfo upgradeType: $upgradeType romStatus: $romStatus")

        if (upgradeType == 1) {
            Log.w(TAG, "devFirmwareInfo=$devFirmwareInfo")
            Log.w(TAG, "wifiFirmwareInfo=$wifiFirmwareInfo")

            // Both logs default to empty and stay empty when status 0 means nothing is pending.
            var changeLog: String = ""
            var wifiChangeLog: String = ""
            if (devFirmwareInfo != null) {
                val currentInfo = devFirmwareInfo.currentFirmwaveInfo
                val latestInfo = devFirmwareInfo.newestFirmwaveInfo

                if (romStatus == 0) {
                    binding.currentVersionText.text = getString(R.string.text_current_firmware_version, currentInfo.romVersion)
                    changeLog = ""
                }
                else {
                    binding.currentVersionText.text = getString(R.string.text_firmware_version_tips, currentInfo.romVersion, latestInfo.romVersion)
                    changeLog = latestInfo.romChangeLog
                }
            }

            if (wifiFirmwareInfo != null) {
                val currentInfo = wifiFirmwareInfo.currentFirmwaveInfo
                val latestInfo = wifiFirmwareInfo.newestFirmwaveInfo

                if (romStatus == 0) {
                    binding.footerText.text = getString(R.string.text_current_wifi_version, currentInfo.romVersion)
                    wifiChangeLog = ""
                }
                else {
                    binding.footerText.text = getString(R.string.text_wifi_firmware_version_tips, currentInfo.romVersion, latestInfo.romVersion)
                    wifiChangeLog = latestInfo.romChangeLog
                }
            }

            // With logs "A" and "B" this gives "A", a blank line, then "B"; with both empty it is
            // just two newlines.
            val romChangeLog = String.format("%s\n\n%s", changeLog, wifiChangeLog)
            binding.warningText.text = romChangeLog

            // Status 0 means latest, 1 idle, 2 and 5 stretch the timer, 4 means failed; any other
            // value leaves the UI as it is.
            when (romStatus) {
                0 -> {
                    // Falls back to an empty version when no device info came back.
                    showAlreadyLatest(devFirmwareInfo?.currentFirmwaveInfo?.romVersion.orEmpty())
                }
                1 -> {
                    binding.contentLayout.visibility = View.GONE
                    binding.tipText.setText(R.string.firmware_update_now)
                }
                2 -> {
                    timeoutSeconds = 90
                }
                4 -> {
                    showUpgradeFailed()
                }
                5 -> {
                    timeoutSeconds = 60
                }
            }
        } else {
            // Other types also handle status 6, and status 0 calls showAlreadyLatest only when a
            // version is known.
            when (romStatus) {
                0 -> {
                    binding.currentVersionText.text = getString(R.string.text_current_firmware_version, devFirmwareInfo?.currentFirmwaveInfo?.romVersion.orEmpty())
                    binding.switchChecked = false
                    val romVersion = devFirmwareInfo?.currentFirmwaveInfo?.romVersion
                    if (romVersion != null) {
                        showAlreadyLatest(romVersion)
                    }
                }
                1 -> {
                    binding.contentLayout.visibility = View.GONE
                    binding.tipText.setText(R.string.firmware_update_now)
                }
                5 -> {
                    timeoutSeconds = 60
                }
                2 -> {
                    timeoutSeconds = 90
                }
                4 -> {
                    showUpgradeFailed()
                }
                6 -> {
                    timeoutSeconds = 30
                }
            }
        }

        // An analytics event is sent after every status callback, carrying the raw status as
        // "progress".
        val device = DeviceCache.getInstance().getDevice(deviceId)
        UMManager.getInstance().reportCommonEvent(application, "app_mine_device_manager_upgrade_states")
            .addSubField("product_code", device.productCode)
            .addSubField("upgrade_type", upgradeType.toString())
            .addSubField("progress", romStatus.toString())
            .apply()
    }

    /**
     * Stores the level for startUpgrade's gate and warns on every report under 20, not just the
     * first.
     */
    override fun onProgress(batteryLevel: Int) {
        this.batteryLevel = batteryLevel
        if (batteryLevel < 20) {
            ToastUtil.showShortWithContext(this, getString(R.string.warn_message_low_battery))
        }
    }

    /**
     * Does nothing; the final state is taken from the romStatus passed to onFirmwareVersions.
     */
    @SuppressLint("MissingSuperCall")
    override fun onUpgradeFinished() {
    }

    private fun onBackButtonClicked(view: View) {
        onBackPressed()
    }

    private fun registerCommandCallback() {
        DeviceCommandUtils.setCallback(object : CmdListener {
            // For GET_AUTO_UPDATE the payload is cast to Int and 2 means on; views are touched
            // only on the UI thread.
            override fun onCmdFinished(cmd: CmdConstance, obj: Any) {
                Log.w(TAG, "onCmdSuccess cmd=$cmd,object=$obj")
                when (cmd) {
                    CmdConstance.GET_AUTO_UPDATE -> runOnUiThread {
                        val status = obj as Int
                        binding.switchItem.switchChecked = status == 2
                        binding.switchItem.setState(SwitchableSettingItem.State.LOADED)
                    }
                    else -> {}
                }
            }

            // A SET_AUTO_UPDATE update is handled as a failed write: the switch flips back and a
            // failure toast shows.
            override fun onCmdUpdate(cmd: CmdConstance, obj: Any) {
                Log.w(TAG, "onFail cmd=$cmd,object=$obj")
                when (cmd) {
                    CmdConstance.SET_AUTO_UPDATE -> runOnUiThread {
                        val toggle = binding.switchItem.switchChecked
                        binding.switchItem.switchChecked = !toggle
                        ToastUtil.showShortRes(this@AppFirmwareUpgradeActivity, R.string.set_fail)
                    }
                    else -> {}
                }
            }
        })
    }

    companion object Companion {
        internal const val EXTRA_ROM_ENTITY = "rom_entity"

        /**
         * Serialises the entity to JSON under EXTRA_ROM_ENTITY, which loadIntentData parses back
         * with Gson.
         */
        fun startActivity(context: Context, entity: RomCheckEntity) {
            val intent = Intent(context, AppFirmwareUpgradeActivity::class.java)
            intent.putExtra(EXTRA_ROM_ENTITY, Gson().toJson(entity))
            context.startActivity(intent)
        }
    }
}
