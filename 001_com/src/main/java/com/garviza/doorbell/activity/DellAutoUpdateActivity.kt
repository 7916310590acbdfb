/*
 * Drives the doorbell firmware screen: it shows the current or available version, starts an
 * upgrade, follows its progress, and reads and writes the auto-update setting. onCreate reads the
 * device id, wires the views and starts the firmware check, whose result refreshView turns into
 * one of three states: latest version, update button, or progress already running. Tapping update
 * runs a battery check through dpViewModel, then asks fwViewModel to upgrade and poll. Progress
 * and poll failures come back through fwViewModel.upgradeResultFlow, which initView collects. Both
 * view models are lazy and capture deviceId on first access, so initData must run before either is
 * touched.
 */
package com.garviza.doorbell.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.VelravikApplication
import com.garviza.common.base.BaseActivity
import com.garviza.common.bean.update.UdhFwCheckResult
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.ActivityDellAutoUpdateBinding
import com.garviza.doorbell.model.DpValueNode
import com.garviza.doorbell.repository.FwUpdateApplicationViewModel
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.ToastHelper
import com.lanlevio.adapter.lemon.ViewModels
import com.velravik.sdk.romupgrade.entity.isUpdating
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class DellAutoUpdateActivity : BaseActivity() {

    lateinit var binding: ActivityDellAutoUpdateBinding
    private var dialog: Dialog? = null
    private var pollJob: Job? = null
    /**
     * Empty until initData fills it. Both lazy view models copy this value when first used, so a
     * later change does not reach them.
     */
    var deviceId: String = ""
    /**
     * Created on first access, which happens in checkBatteryThenUpdate. It registers itself as an
     * observer of this activity's lifecycle.
     */
    val dpViewModel: DoorbellDpViewModel by lazy {
        Log.i(TAG, "create view model")

        DoorbellDpViewModel(deviceId, true).apply {
            lifecycle.addObserver(this)
        }
    }

    /**
     * Taken from the shared ViewModels holder. The first access, in initView's collector, binds
     * this device id and clears any stored upgrade result before the flow is collected.
     */
    val fwViewModel: FwUpdateApplicationViewModel by lazy {
        ViewModels.instance.getViewModel(FwUpdateApplicationViewModel::class.java).apply {
            this.setDeviceId(this@DellAutoUpdateActivity.deviceId)
            this.clearUpgradeResult()
        }
    }
    /**
     * Target version of the running upgrade. refreshView sets it when an upgrade is already in
     * progress, and startUpdate sets it on success. It is reused by the retry click after a poll
     * error and, when not empty, as the version shown after success.
     */
    private var latestVersion: String = ""

    companion object {
        /**
         * The "device_id" extra is read back by initData.
         */
        fun startActivity(context: Context, deviceId: String) {
            val intent = Intent(context, DellAutoUpdateActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }

        /**
         * Marks a reported fwUpdatePercent that carries no usable progress; refreshView then
         * starts the bar without an initial value.
         */
        const val INVALID_PERCENT: Int = -1
    }

    /**
     * 从 dp 节点 JSON 中取出电量百分比，取不到时为 0
     */
    private object BatteryPercentMapper : Function<String, Int> {

        /**
         * The subclass keeps the full generic map type at runtime so Gson can build
         * DpValueNode<Int> values.
         */
        private class DpNodeMapTypeToken : TypeToken<HashMap<String, DpValueNode<Int>>>()

        /**
         * A missing "batteryPercentage" key or a null value gives 0. That falls below the 20
         * threshold, so the low-power dialog appears instead of an upgrade.
         */
        override fun apply(t: String): Int {
            val type = DpNodeMapTypeToken().type
            val result = (Gson().fromJson(t, type) as Map<String, DpValueNode<Int>?>).get("batteryPercentage")
            return result?.value ?: 0
        }
    }

    private fun loadAutoUpdateStatus() {
        // Status 1 turns the switch on and any other status turns it off. Errors are only logged.
        // This runs on every onResume and when the switch item is clicked.
        addDisposed(fwViewModel.getAutoUpdateStatus().subscribe(Consumer {
            binding.itemAutoUpdateSwitch.setSwitchAndMarkLoaded((it.status == 1))
        }, Consumer {
            Log.e(TAG, "checkAutoUpdate error", it)
        }))
    }


    /**
     * 获取需要升级、并且在升级列表里的版本列表
     */
    private fun checkFirmwareVersion() {
        Log.i(TAG, "checkFWUpdate()")
        // Success goes to refreshView. Failure only marks the auto-update switch as FAILED; the
        // firmware rows keep their layout defaults.
        addDisposed(fwViewModel.checkFwUpdate().subscribe(Consumer {
            refreshView(it)
        }, Consumer {
            Log.e(TAG, "bell firmWare get error: " + it.message, it)
            binding.itemAutoUpdateSwitch.state = SwitchableSettingItem.State.FAILED
        }))

    }

    /**
     * 检测一下电量，不低于20才让开始
     */
    private fun checkBatteryThenUpdate(version: String?) {
        //显示正在升级（点了就代表触发升级）
        binding.tvUpdateNow.isClickable = false
        binding.tvUpdateNow.text = getString(R.string.firmware_updating)

        // On error, retry(3) resubscribes up to three more times before the toast appears. The
        // check is strict on the lower bound: 19 shows the dialog and 20 starts the upgrade.
        addDisposed(dpViewModel.getDpNodes(
            arrayOf("batteryPercentage"))
            .retry(3)
            .delay(10, TimeUnit.MILLISECONDS)
            .map(BatteryPercentMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                Log.d(TAG, "checkFWUpdateCondition:percentage = $it")
                if (it >= 20) {
                    startUpdate(version)
                } else {
                    showLowPowerDialog()
                }
            }, Consumer {
                ToastHelper.showShortRes(this@DellAutoUpdateActivity, R.string.fetch_info_failed_tip)
            }))
    }

    /**
     * The button's click listener is removed so it cannot start a second upgrade while progress is
     * shown. With a null initialProgress the bar keeps whatever value it already has.
     */
    private fun showUpdatingProgress(initialProgress: Int? = null) {
        binding.tvUpdateNow.visibility = View.GONE
        binding.tvUpdateNow.isClickable = false
        binding.tvUpdateNow.text = getString(R.string.firmware_updating)
        binding.tvUpdateNow.setOnClickListener(null)
        binding.tvUpdatingTip.visibility = View.VISIBLE
        binding.groupLoadingProgress.visibility = View.VISIBLE

        if (initialProgress != null) {
            binding.progressBar.progress = initialProgress
        }
    }

    /**
     * Reached when upgradeResultFlow delivers a failure. The UI update runs on the main dispatcher
     * and restores a clickable button that repeats the battery check for latestVersion.
     */
    private fun handlePollProgressError(t: Throwable) {
        pollJob?.cancel()
        Log.e(TAG, "handlePollProgressError t = ", t)
        lifecycleScope.launch(Dispatchers.Main) {
            binding.tvUpdatingTip.visibility = View.GONE
            binding.tvUpdateNow.text = getString(R.string.update_now)
            binding.groupLoadingProgress.visibility = View.GONE
            binding.tvUpdateNow.visibility = View.VISIBLE
            binding.tvUpdateNow.setOnClickListener {
                checkBatteryThenUpdate(latestVersion)
            }
            binding.tvUpdateNow.isClickable = true
        }
    }

    /**
     * The views are switched before polling starts. Polled values arrive later through
     * upgradeResultFlow, not from this call.
     */
    private fun showProgressAndPoll(initialProgress: Int? = null) {
        this.showUpdatingProgress(initialProgress)
        fwViewModel.startLoopUpdateProgress()
    }


    /**
     * 刷新view
     */
    private fun refreshView(udhFwCheckResult: UdhFwCheckResult) {
        Log.d(TAG, "refreshView: ${udhFwCheckResult}")
        // The bell firmware is the item with fwType 1. If no item has that type, no button or
        // progress appears.
        val bellFw =
            udhFwCheckResult.items.find { it.fwType == 1 }

        // The device is already upgrading, for example after leaving and reopening this screen, so
        // the progress view replaces the update button.
        if (bellFw != null && bellFw.isUpdating()) {
            binding.tvTipToUpdate.visibility = View.VISIBLE

            // A null or empty new version is shown as "unknown" and also becomes the version used
            // by a later retry.
            latestVersion = bellFw.fwNewVer?.takeIf { it.isNotEmpty() } ?: run {
                Log.e(TAG, "refreshView version is empty")
                "unknown"
            }
            binding.normalFirmwareVer.text =
                getString(R.string.firmware_update_available)
            binding.normalFirmwareVer.setSubText(
                getString(
                    R.string.firmware_update_info,
                    bellFw.fwCurVer,
                    latestVersion
                )
            )
            // Only 0 to 99 is kept. For example, 45 starts the bar at 45, while -1, 100 or null
            // leave the bar unchanged.
            val initialProgress: Int? =
                bellFw.fwUpdatePercent?.takeIf { it != INVALID_PERCENT && it >= 0 && it < 100 }
            showProgressAndPoll(initialProgress)
            return
        }
        Log.d(TAG, "refreshView: not in upgrading")

        // Here the offered version is the top-level newVersion, not the bell item's fwNewVer. The
        // button is shown only when a bell item exists.
        if (udhFwCheckResult.hasNewFirmware) {

            bellFw?.let {
                binding.tvTipToUpdate.visibility = View.VISIBLE
                binding.tvUpdateNow.visibility = View.VISIBLE
                binding.tvUpdateNow.text =
                    getString(R.string.firmware_update_now)
                binding.tvUpdateNow.setOnClickListener {
                    checkBatteryThenUpdate(udhFwCheckResult.newVersion)
                }
                binding.normalFirmwareVer.setSubText(
                    getString(
                        R.string.firmware_update_info, bellFw.fwCurVer,
                        udhFwCheckResult.newVersion
                    )
                )
                binding.normalFirmwareVer.text =
                    getString(R.string.firmware_update_available)
            }
        } else {
            //无新版本，显示当前版本
            bellFw?.let {
                binding.normalFirmwareVer.setSubText(
                    getString(R.string.firmware_current_version) + it.fwCurVer
                )
            }
            binding.normalFirmwareVer.text = getString(R.string.already_latest_version)
        }
    }

    /**
     * 设置是否自动更新
     */
    private fun setAutoUpdate(isOpen: Boolean) {
        // On success, switching off stores the current time under a key built from the SHA-256 hex
        // of deviceId. On failure a toast is shown and the switch is not reset here.
        addDisposed(fwViewModel.setAutoUpdateStatus(isOpen).subscribe(Consumer {
            Log.i(TAG, "setAutoUpdate success isOpen $isOpen")
            if (!isOpen) {
                val timestamp = DateDiffUtil.currentTimeMillis()
                AppPrefsUtil.putLong(
                    "SP_AUTO_UPGRADE_TIMESTAMP_" + DeviceKeyFactory.sha256Hex(deviceId),
                    timestamp
                )
            }
        }, Consumer {
            Log.e(TAG, "setAutoUpdate error", it)
            ToastHelper.showShort(getString(R.string.set_fail))
        }))
    }

    private fun showLowPowerDialog() {
        // Any earlier dialog is dismissed first, so at most one is open. The button is then
        // restored so the user can try again.
        dialog?.dismiss()
        dialog = CommonDialog.create(this).hasButtonCancel(false)
            .setokButtonText(R.string.i_know)
            .setInfoTitle(this.getString(R.string.fw_update_low_power_tip))
            .onDialogClick { dialog, view, button ->
                dialog.dismiss()
            }
        dialog?.show()
        binding.tvUpdateNow.isClickable = true
        binding.tvUpdateNow.text = getString(R.string.firmware_update_now)
    }

    private fun startUpdate(latestVersion: String?) {
        // On success the version is kept (null becomes "") and polling starts with no initial
        // percent. On failure the button is restored and a retry toast is shown.
        addDisposed(fwViewModel.upgradeFirmwareNow(latestVersion)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
            Log.i(TAG, "startUpdate $latestVersion")
            this.latestVersion = latestVersion ?: ""
            this.showProgressAndPoll()
        }, Consumer {
            Log.e(TAG, "startUpdate failed ", it)
            binding.tvUpdateNow.isClickable = true
            binding.tvUpdateNow.text = getString(R.string.firmware_update_now)
            ToastHelper.showShort(getString(R.string.firmware_update_failed_and_retry))
        }))
    }

    private fun initData() {
        // The intent extra comes first, then the application's dnDeviceId, then an empty string.
        deviceId = this.intent.getStringExtra("device_id") ?: VelravikApplication.get().dnDeviceId
                ?: ""
    }

    private fun initView() {
        binding.titlebar.backButton.setOnClickListener {
            finish()
        }
        binding.titlebar.titleText.text = getString(R.string.firmware)
        binding.itemAutoUpdateSwitch.setGuideHelpVisibility(true)
        binding.itemAutoUpdateSwitch.setGuideHelpListener {
            ToastHelper.showShortRes(this, R.string.auto_update_tip)
        }
        // The switch stays in LOADING until loadAutoUpdateStatus calls setSwitchAndMarkLoaded.
        binding.itemAutoUpdateSwitch.state = SwitchableSettingItem.State.LOADING
        binding.itemAutoUpdateSwitch.setEventListener(object :
            SwitchableSettingItem.SettingItemListener {
            override fun onClicked(v: SwitchableSettingItem) {
                // lazy loading callback
                this@DellAutoUpdateActivity.loadAutoUpdateStatus()
            }

            override fun onCheckChanged(
                v: SwitchableSettingItem,
                isChecked: Boolean
            ) {
                this@DellAutoUpdateActivity.setAutoUpdate(isChecked)
            }
        })


        // 过滤掉初始的 null，只监听实际上报的进度值
        lifecycleScope.launch {
            fwViewModel.upgradeResultFlow
                .collect {
                    // Each non-null emission is a Result: a success carries a percent and goes to
                    // handlePollProgress, and a failure resets the button.
                    if (it != null) {
                        it.onSuccess { handlePollProgress(it) }
                        it.onFailure { handlePollProgressError(it) }
                    } else {
                        Log.d(TAG, "inited status,nothing need to do")
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "onCreate()")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dell_auto_update)
        // initData must precede initView, whose collector is the first to touch the lazy
        // fwViewModel and so fixes its device id.
        initData()
        initView()
        checkFirmwareVersion()
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume so a change made while the screen was hidden shows up.
        loadAutoUpdateStatus()
    }

    /**
     * Every value moves the bar, but only exactly 100 ends the upgrade view. It hides the
     * controls, shows a success toast and reports latestVersion as current; values above 100 only
     * set the bar.
     */
    private fun handlePollProgress(percent: Int) {
        lifecycleScope.launch(Dispatchers.Main) {

            binding.progressBar.progress = percent
            if (percent == 100) {
                binding.tvTipToUpdate.visibility = View.GONE
                binding.tvUpdateNow.visibility = View.GONE
                binding.tvUpdatingTip.visibility = View.GONE
                Log.i(TAG, "update success ! $latestVersion")
                binding.groupLoadingProgress.visibility = View.GONE
                ToastHelper.showShort(getString(R.string.firmware_update_success))
                binding.normalFirmwareVer.text =
                     getString(R.string.already_latest_version)
                if (latestVersion.isNotEmpty()) {
                    binding.normalFirmwareVer.setSubText(
                        getString(R.string.firmware_current_version) + latestVersion
                    )
                }
            }
        }
    }
}
