/*
 * Lets the user move a device to another Wi-Fi network. The screen shows the device's current
 * network, lists nearby access points and lets the user pick one or type in another. Every device
 * request goes through a presenter, which reports back through the NetChangeView callbacks. The
 * isWifiSetting flag blocks back navigation, list refreshes and new requests while a change is
 * running. A NetChangeDialog shows the change's progress and is closed once a final status
 * arrives.
 */
package com.garviza.video.plugin.c314.setting.net.change

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garviza.libcore.utils.SpUtil
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.garviza.common.databinding.ActivityNetChangeBinding
import com.velravik.sdk.device.bean.ApWifiInfo
import com.velravik.sdk.device.constant.WifiEncodeType
import com.velravik.sdk.device.service.response.GetWifiChangeStatusResponse
import com.velravik.sdk.device.service.response.GetWifiResponse
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.Feature
import com.garviza.common.base.BaseActivity
import com.garviza.common.dialog.NetChangeDialog
import com.garviza.common.dialog.WifiEditDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.lanlevio.adapter.lemon.ToastUtil

class NetChangeActivity : BaseActivity(), NetChangeView, WifiApAdapter.OnItemClickListener {

    companion object {

        /**
         * Holds a factory for the next activity only: onCreate reads it once and clears it, and
         * onDestroy clears it too.
         */
        private var sPresenterFactory: NetChangePresenterFactory? = null

        fun setPresenterFactory(factory: NetChangePresenterFactory) {
            sPresenterFactory = factory
        }
    }

    private lateinit var binding: ActivityNetChangeBinding

    private lateinit var netChangePresenter: NetChangePresenter

    private val wifiApAdapter: WifiApAdapter = WifiApAdapter(this)

    /**
     * Filled from the "device_id" intent extra in loadIntent; every presenter call passes it.
     */
    private var deviceId: String = ""

    private var wifiEditDialog: WifiEditDialog? = null

    /**
     * Created when a change starts and set back to null when it ends; a non-null value means a
     * progress dialog is already shown.
     */
    private var loadingDialog: NetChangeDialog? = null


    private var presenterFactory: NetChangePresenterFactory? = null

    private var _isWifiSetting = false
    /**
     * The setter also passes each new value to the open progress dialog, so the dialog and the
     * flag always agree.
     */
    private var isWifiSetting: Boolean
        get() = _isWifiSetting
        set(value) {
            loadingDialog?.setChanging(value)
            _isWifiSetting = value
        }

    /**
     * The dismiss listeners cancel this job, so closing the dialog early stops the pending close
     * step.
     */
    private var statusShowJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_net_change)
        val titleBar = binding.titleBar
        titleBar.tvTitle.text = getString(R.string.net_change_title)
        titleBar.ivBack.setOnClickListener {
            onBackPressed()
        }
        // The presenter has to exist before loadIntent, because loadIntent may call
        // getCurrentWifi. Without an injected factory, the default NetChangePresenterImpl is used.
        sPresenterFactory?.let {
            presenterFactory = it
            sPresenterFactory = null
            netChangePresenter = it.create(this, deviceId)
        } ?: run {
            netChangePresenter = NetChangePresenterImpl(this)
        }

        loadIntent()

        // Runs after loadIntent so that the lookup uses the device id from the intent.
        val device = DeviceCache.getInstance().getDevice(deviceId)
        val isSupport5G = device.isSupportFeature(Feature.SUPPORT_5G_WIFI_CONFIG)

        Log.i(TAG, "isSupport5G=$isSupport5G")
        binding.tvTips.setText(if (isSupport5G) R.string.net_change_tips_5g else R.string.net_change_tips)
        binding.addOtherWifi.setOnClickListener {
            showWifiEditDialog()
        }

        binding.rvWifiList.apply {
            adapter = wifiApAdapter
            layoutManager = LinearLayoutManager(this@NetChangeActivity, RecyclerView.VERTICAL, false)
        }
        // Shows the spinner and disables the button until updateWifiList or updateWifiListFailed
        // turns it back on, so taps cannot stack requests.
        binding.btnRefresh.setOnClickListener {
            binding.wifiListLoading.visibility = View.VISIBLE
            binding.btnRefresh.alpha = 0.5f
            binding.btnRefresh.isEnabled = false
            netChangePresenter.getWifiList(deviceId)
        }
        loadingDialog?.setOnDismissListener {
            statusShowJob?.cancel()
            statusShowJob = null
        }
        setNeedUpdateWidthView(binding.contentLayout)
    }

    override fun onDestroy() {
        sPresenterFactory = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list on every return to the screen, but not while a change is in progress.
        if (!isWifiSetting) {
            netChangePresenter.getWifiList(deviceId)
        }

    }

    override fun onBackPressed() {
        // Leaving the screen is blocked while a change is in progress.
        if (isWifiSetting) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Opens a new progress dialog showing the target network's name. Its dismiss listener cancels
     * any pending close job.
     */
    override fun onSetWifiSuccess(wifiName: String) {
        loadingDialog = NetChangeDialog(this)
        loadingDialog?.setOnDismissListener {
            statusShowJob?.cancel()
            statusShowJob = null
        }
        val message: String = getString(R.string.net_change_status_changing, wifiName)
        loadingDialog?.setStatus(message)
        loadingDialog?.show()
    }

    override fun updateSetWifiStatus(status: Int, wifiName: String) {
        // Only the CHANGING status keeps the flag set. Success and each timeout or failure clear
        // it, so the user can act again.
        isWifiSetting = status == GetWifiChangeStatusResponse.WIFI_CHANGE_CHANGING
        if (status == GetWifiChangeStatusResponse.WIFI_CHANGE_SUCCESS) {
            Log.i(TAG, "set wifi SUCCESS")
            updateLoadingDialog(getString(R.string.net_change_status_success))
            // After success the current network label is reloaded from the device instead of
            // copying wifiName.
            binding.currentWifiLoading.visibility = View.VISIBLE
            netChangePresenter.getCurrentWifi(deviceId)
        } else if (status == GetWifiChangeStatusResponse.WIFI_CHANGE_CHANGING) {
            Log.i(TAG, "set wifi CHANGING")
            // A CHANGING report may arrive while the dialog is already shown, or while the screen
            // is paused. In both cases no second dialog is created.
            if (isActivityPaused() || loadingDialog != null) {
                return
            }
            loadingDialog = NetChangeDialog(this)
            loadingDialog?.setOnDismissListener {
                statusShowJob?.cancel()
                statusShowJob = null
            }
            loadingDialog?.setStatus(getString(R.string.net_change_status_changing, wifiName))
            loadingDialog?.show()
        } else if (status == GetWifiChangeStatusResponse.WIFI_CHANGE_CONN_TIMEOUT) {
            Log.i(TAG, "set wifi CONN_TIMEOUT")
            updateLoadingDialog(getString(R.string.net_change_status_failed))
        }else if (status == GetWifiChangeStatusResponse.WIFI_CHANGE_HB_TIMEOUT) {
            Log.i(TAG, "set wifi HB_TIMEOUT")
            updateLoadingDialog(getString(R.string.net_change_status_failed))
        }else if (status == GetWifiChangeStatusResponse.WIFI_CHANGE_STATUS_REINIT_FAILED) {
            Log.i(TAG, "set wifi REINIT_FAILED")
            updateLoadingDialog(getString(R.string.net_change_status_failed))
        }
    }

    override fun onSetWifiFailed() {
        isWifiSetting = false
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Hides the list entirely, but turns the refresh button back on so the user can try again.
     */
    override fun updateWifiListFailed() {
        Log.i(TAG, "updateWifiListFailed")
        ToastUtil.showToast(this, R.string.net_change_get_wifi_failed_tips)
        binding.wifiListLoading.visibility = View.GONE
        binding.rvWifiList.visibility = View.GONE
        binding.btnRefresh.alpha = 1.0f
        binding.btnRefresh.isEnabled = true
    }

    private fun loadIntent() {
        intent?.let {
            val deviceId = it.getStringExtra("device_id")
            Log.i(TAG, "onCreate deviceId=$deviceId")
            if (deviceId != null) {
                this.deviceId = deviceId
            }

            val currentWifiSSID = it.getStringExtra("wifiname")
            Log.i(TAG, "onCreate currentWifiSSID=$currentWifiSSID")
            // With no SSID in the intent, the device is asked for its current network and a
            // spinner shows until updateCurrentWifi runs.
            if (currentWifiSSID.isNullOrEmpty()) {
                binding.currentWifiLoading.visibility = View.VISIBLE
                netChangePresenter.getCurrentWifi(this.deviceId)
            } else {
                binding.tvCurrentWifi.text = currentWifiSSID
                binding.currentWifiLoading.visibility = View.GONE
            }
        }
    }
    /**
     * With no argument, the dialog adds a network by hand. In that case the password key is built
     * with the text "null", and the lookup result cannot be used because apWifiInfo is null.
     */
    private fun showWifiEditDialog(apWifiInfo: ApWifiInfo? = null) {
        // Does nothing while a dialog is open or a change is running, which stops double taps from
        // stacking dialogs.
        if (wifiEditDialog?.isShowing == true || isWifiSetting) {
            return
        }
        // Saved passwords are stored per SSID under "SP_WLAN_PASSWD_" plus the essid; a stored one
        // fills in the network's password.
        val wlanPasswd = SpUtil.getString("SP_WLAN_PASSWD_${apWifiInfo?.getEssid()}", "")
        if (!wlanPasswd.isNullOrEmpty()) {
            Log.i(TAG, "showWifiEditDialog passwd yes")
            apWifiInfo?.pwd = wlanPasswd
        }
        wifiEditDialog = WifiEditDialog(this, apWifiInfo)
            .setOnDialogClickListener { dialog, button, apWifiInfo, isSavePasswd ->
                when (button) {
                    WifiEditDialog.BUTTON.OK -> {
                        Log.i(TAG, "onDialogClick BUTTON.OK isSavePassword=$isSavePasswd")
                        Log.i(TAG, "onDialogClick BUTTON.OK essid=${apWifiInfo.getEssid()}")
                        // The flag is set right after the request. The progress dialog itself only
                        // appears when onSetWifiSuccess or a CHANGING status arrives.
                        netChangePresenter.setWifi(deviceId, apWifiInfo)
                        isWifiSetting = true
                        // Saving writes the typed password. Not saving overwrites any stored one
                        // with an empty string, so that network's dialog will not be filled in
                        // next time.
                        if (isSavePasswd) {
                            SpUtil.putString("SP_WLAN_PASSWD_${apWifiInfo.getEssid()}", apWifiInfo.getPwd())
                        } else {
                            SpUtil.putString("SP_WLAN_PASSWD_${apWifiInfo.getEssid()}", "")
                        }
                    }

                    WifiEditDialog.BUTTON.CANCEL -> {
                        Log.i(TAG, "onDialogClick BUTTON.CANCEL essid=${apWifiInfo.getEssid()}")
                    }
                }
                // Both buttons close the dialog after their branch has run.
                dialog.dismiss()
            }
        wifiEditDialog?.show()
    }

    override fun updateCurrentWifi(response: GetWifiResponse) {
        binding.tvCurrentWifi.text = response.getEssid()
        binding.currentWifiLoading.visibility = View.GONE
    }

    override fun updateWifiList(list: List<ApWifiInfo>) {
        wifiApAdapter.setData(list)
        binding.wifiListLoading.visibility = View.GONE
        binding.rvWifiList.visibility = View.VISIBLE
        binding.btnRefresh.alpha = 1.0f
        binding.btnRefresh.isEnabled = true
    }

    override fun onItemClick(apWifiInfo: ApWifiInfo, position: Int) {
        Log.i(TAG, "onItemClick essid=${apWifiInfo.getEssid()}")
        // Open networks (INVALID or NONE encryption) are joined at once with no password dialog.
        // Every other encryption type asks for a password first.
        if (apWifiInfo.getEnc_type() == WifiEncodeType.INVALID
            || apWifiInfo.getEnc_type() == WifiEncodeType.NONE) {
            netChangePresenter.setWifi(deviceId, apWifiInfo)
            isWifiSetting = true
        } else {
            showWifiEditDialog(apWifiInfo)
        }
    }

    /**
     * Shows a final status, lets a tap outside close the dialog, then starts a job that closes the
     * dialog and clears the field. The job is stored in statusShowJob, so the dismiss listener can
     * cancel it.
     */
    private fun updateLoadingDialog(status: String) {
        loadingDialog?.updateStatus(status, false)
        loadingDialog?.setCanceledOnTouchOutside(true)
        // Shows the final status, then closes the dialog
        statusShowJob = lifecycleScope.launch {
            withContext(Dispatchers.Main) {
            }
            loadingDialog?.let {
                it.dismiss()
            }
            loadingDialog = null
        }
    }
}
