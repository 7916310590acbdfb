/*
 * Lets the user pick a Wi-Fi network for one device and follows the switch to it. The activity
 * sends requests through a presenter held as a WifiInfoCallback and gets results back through the
 * NetChangeView callbacks, which update the list, the current SSID and a NetChangeDialog. The
 * presenter must exist before initFromIntent runs, and deviceId must be read from the intent
 * before the device cache lookup. A static pendingFactory can supply the presenter; it is taken
 * once in onCreate. The isConnecting flag, set only by updateConnectStatus, blocks back
 * navigation, new edit dialogs and list reloads while a switch is running.
 */
package com.garviza.common.activity.setting.deviceinfo.change

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityNetChangeBinding
import com.garviza.common.dialog.NetChangeDialog
import com.garviza.common.dialog.WifiEditDialog
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppPrefsUtil
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.NetChangePresenterImpl
import com.lanlevio.adapter.lemon.NetChangeView
import com.lanlevio.adapter.lemon.RequestFactory
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.WifiInfoCallback
import com.velravik.sdk.device.bean.ApWifiInfo
import com.velravik.sdk.device.constant.WifiEncodeType
import com.velravik.sdk.device.service.response.GetWifiChangeStatusResponse
import com.velravik.sdk.device.service.response.GetWifiResponse
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.Feature
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetChangeActivity : BaseActivity(), NetChangeView, WifiApAdapter.OnItemClickListener {

    private lateinit var binding: ActivityNetChangeBinding
    /**
     * Assigned in onCreate, either from the pending factory or as a NetChangePresenterImpl, before
     * any code uses it.
     */
    private lateinit var netChangePresenter: WifiInfoCallback

    /**
     * Kept only when onCreate took a factory from pendingFactory; otherwise it stays null.
     */
    private var requestFactory: RequestFactory? = null
    private var wifiEditDialog: WifiEditDialog? = null
    private var netChangeDialog: NetChangeDialog? = null
    /**
     * True only while a switch is under way; it is cleared by any status other than CHANGING and
     * by onNetChangeDismiss.
     */
    private var isConnecting = false
    /**
     * The 5 s auto-dismiss timer started by showLoadingStatus; a newer call cancels and replaces
     * it.
     */
    private var loadingJob: Job? = null
    /**
     * The activity itself is the click listener, so row taps arrive in onItemClick.
     */
    private val wifiApAdapter = WifiApAdapter(this)
    //额外的参数
    private var deviceId: String = ""

    /**
     * The factory is static, so it outlives an instance; onCreate consumes it and onDestroy clears
     * it so a later launch does not reuse it.
     */
    companion object {
        /**
         * 下次创建时使用的 RequestFactory，在 onCreate 中取出后清空。
         */
        private var pendingFactory: RequestFactory? = null

        fun setPendingFactory(factory: RequestFactory) {
            pendingFactory = factory
        }
    }

    /**
     * Stores device_id and shows the wifiname extra; when that extra is missing or empty, it shows
     * a spinner and asks the presenter for the device's current Wi-Fi, answered through
     * onGetWifiResponse or onGetWifiFailed.
     */
    private fun initFromIntent() {
        intent?.let { data ->
            val deviceId = data.getStringExtra("device_id")
            Log.i(TAG, "onCreate deviceId=$deviceId")
            // A missing extra leaves deviceId as the empty string.
            if (deviceId != null) {
                this.deviceId = deviceId
            }
            val currentWifiSSID = data.getStringExtra("wifiname")
            Log.i(TAG, "onCreate currentWifiSSID=$currentWifiSSID")
            if (currentWifiSSID.isNullOrEmpty()) {
                binding.currentSsidProgress.visibility = View.VISIBLE
                //获取当前wifi信息
                netChangePresenter.getDeviceWifiInfo(this.deviceId)
            } else {
                binding.tvCurrentSsid.text = currentWifiSSID
                binding.currentSsidProgress.visibility = View.GONE
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored while a switch is in progress so the result still has a screen to report
        // to.
        if (isConnecting) return
        super.onBackPressed()
    }


    /**
     * Also re-enables the refresh button that the click handler dimmed to 0.5 alpha.
     */
    override fun onWifiListLoaded(list: List<ApWifiInfo>) {
        wifiApAdapter.updateData(list)
        binding.run {
            recyclerProgress.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            tvRefreshWifiList.alpha = 1f
            tvRefreshWifiList.isEnabled = true
        }
    }

    override fun onGetWifiResponse(response: GetWifiResponse) {
        binding.tvCurrentSsid.text = response.essid
        binding.currentSsidProgress.visibility = View.GONE
    }

    override fun onGetWifiFailed() {
        binding.currentSsidProgress.visibility = View.GONE
    }

    override fun onItemClick(apWifiInfo: ApWifiInfo, position: Int) {
        Log.i(TAG, "onItemClick apWifiInfo=$apWifiInfo")
        // Open networks, with encoding INVALID or NONE, need no password, so they are sent
        // straight away; any other encoding opens the password dialog.
        if (apWifiInfo.enc_type == WifiEncodeType.INVALID || apWifiInfo.enc_type == WifiEncodeType.NONE) {
            //开放网络
            netChangePresenter.onWifiInfo(deviceId, apWifiInfo)
            updateConnectStatus(true)
        } else {
            showWifiEditDialog(apWifiInfo)
        }
    }

    private fun updateConnectStatus(connecting:Boolean) {
        netChangeDialog?.setNetConnectStatus(connecting)
        isConnecting = connecting
    }

    private fun showWifiEditDialog(info: ApWifiInfo? = null) {
        // Opens no second dialog while one is showing or a switch is running.
        if (wifiEditDialog?.isShowing == true || isConnecting) return
        // Saved passwords are keyed by "SP_WLAN_PASSWD_" plus the SSID, so a saved one is filled
        // into the dialog for that network.
        val passwd = AppPrefsUtil.getString("SP_WLAN_PASSWD_" + info?.essid, "")
        if (!passwd.isNullOrEmpty()) {
            Log.i(TAG, "showWifiEditDialog passwd yes")
            info?.pwd = passwd
        }
        // With no info, as from the add-other button, the dialog starts without a preset network.
        wifiEditDialog = WifiEditDialog(this, info).setOnDialogClick(object :
            WifiEditDialog.DialogClickListener {
            override fun onButtonClick(
                dialog: WifiEditDialog,
                which: WifiEditDialog.BUTTON,
                apWifiInfo: ApWifiInfo,
                isSavePassword: Boolean
            ) {
                when (which) {
                    WifiEditDialog.BUTTON.OK -> {
                        Log.i(TAG, "onDialogClick BUTTON.OK isSavePassword=$isSavePassword")
                        Log.i(TAG, "onDialogClick BUTTON.OK apWifiInfo=$apWifiInfo")
                        // 设置设备连接的新wifi
                        netChangePresenter.onWifiInfo(deviceId, apWifiInfo)
                        updateConnectStatus(true)
                        // Without save ticked, the stored entry is overwritten with an empty
                        // string, so the next dialog for this SSID opens without a prefilled
                        // password.
                        if (isSavePassword) {
                            AppPrefsUtil.putValue(
                                "SP_WLAN_PASSWD_" + apWifiInfo.essid, apWifiInfo.pwd
                            )
                        } else {
                            AppPrefsUtil.putValue(
                                "SP_WLAN_PASSWD_" + apWifiInfo.essid, ""
                            )
                        }
                    }

                    WifiEditDialog.BUTTON.CANCEL -> {
                        Log.i(TAG, "onDialogClick BUTTON.CANCEL apWifiInfo=$apWifiInfo")
                    }
                }
                // Both buttons close the dialog.
                dialog.dismiss()
            }
        })
        wifiEditDialog?.show()

    }

    /**
     * Shows a final message in the current dialog and lets an outside tap close it; otherwise it
     * closes itself after 5 s. For example, after a failure at t=0, a tap at t=2 s fires the
     * dismiss listener, which cancels the timer; with no tap, the coroutine dismisses the dialog
     * at t=5 s.
     */
    private fun showLoadingStatus(message: String) {
        // Captured so the timer and listener act on this dialog even if netChangeDialog is later
        // replaced.
        val dialog = netChangeDialog
        // Stops an earlier timer so it cannot close this dialog early.
        loadingJob?.cancel()
        netChangeDialog?.updateStatus(message, false)
        netChangeDialog?.setCanceledOnTouchOutside(true)
        loadingJob = lifecycleScope.launch {
            withContext(Dispatchers.IO) { delay(5000L) }
            dialog?.dismiss()
            // The identity check keeps a late timer from clearing a newer dialog created
            // meanwhile.
            if (netChangeDialog === dialog) netChangeDialog = null
        }
        // Captured so the listener cancels only its own timer.
        val job = loadingJob
        dialog?.setOnDismissListener {
            job?.cancel()
            // Clears the field only if no newer timer has replaced it.
            if (loadingJob === job) loadingJob = null
            if (netChangeDialog === dialog) netChangeDialog = null
        }
    }

    override fun onWifiChanging(wifiName: String) {
        // Always creates a new dialog, without checking whether one is already showing.
        netChangeDialog = NetChangeDialog(this)
        var changingMessage = getString(R.string.net_change_status_changing, wifiName)
        netChangeDialog?.updateStatus(changingMessage)
        netChangeDialog?.show()
    }

    /**
     * Ends the connecting state and drops the dialog, so a later CHANGING status builds a fresh
     * one.
     */
    override fun onNetChangeDismiss() {
        updateConnectStatus(false)
        netChangeDialog?.dismiss()
        netChangeDialog = null
    }

    override fun onWifiChangeStatus(status: Int, wifiName: String) {
        // Every status except CHANGING ends the connecting state, including codes that no branch
        // below handles.
        updateConnectStatus(status == GetWifiChangeStatusResponse.WIFI_CHANGE_CHANGING)
        if (status == GetWifiChangeStatusResponse.WIFI_CHANGE_SUCCESS) {
            Log.i(TAG, "set wifi SUCCESS")
            // Success shows its message with the auto-dismiss timer, then fetches the device's
            // SSID again to show the new network.
            showLoadingStatus(getString(R.string.net_change_status_success))
            binding.currentSsidProgress.visibility = View.VISIBLE
            //解除锁定之后去查询当前机器的wifi并设置给UI显示
            netChangePresenter.getDeviceWifiInfo(deviceId)
        } else if (status == GetWifiChangeStatusResponse.WIFI_CHANGE_CHANGING) {
            Log.i(TAG, "set wifi CHANGING")
            // While paused or with a dialog already up, nothing is shown, so repeated CHANGING
            // statuses do not stack dialogs.
            if (isActivityPaused()) return
            if (netChangeDialog != null) {
                return
            }
            netChangeDialog = NetChangeDialog(this)
            var changingMessage = getString(R.string.net_change_status_changing, wifiName)
            netChangeDialog?.updateStatus(changingMessage)
            netChangeDialog?.show()
        } else if (status == GetWifiChangeStatusResponse.WIFI_CHANGE_CONN_TIMEOUT) {
            Log.i(TAG, "set wifi CONN_TIMEOUT")
            // The four timeout and reinit failures share one generic failure message;
            // not-supported, offline and weak-signal statuses each get their own text.
            showLoadingStatus(getString(R.string.net_change_status_failed))
        } else if (status == GetWifiChangeStatusResponse.WIFI_CHANGE_HB_TIMEOUT) {
            Log.i(TAG, "set wifi HB_TIMEOUT")
            showLoadingStatus(getString(R.string.net_change_status_failed))
        } else if (status == GetWifiChangeStatusResponse.WIFI_CHANGE_STATUS_REINIT_FAILED) {
            Log.i(TAG, "set wifi REINIT_FAILED")
            showLoadingStatus(getString(R.string.net_change_status_failed))
        } else if (status == GetWifiChangeStatusResponse.WIFI_CHANGE_STATUS_RESPONSE_TIMEOUT) {
            Log.i(TAG, "set wifi RESPONSE_TIMEOUT")
            showLoadingStatus(getString(R.string.net_change_status_failed))
        } else if (status == GetWifiChangeStatusResponse.WIFI_CHANGE_STATUS_NOT_SUPPORT) {
            Log.i(TAG, "set wifi not support")
            showLoadingStatus(getString(R.string.unsupport_change_wifi))
        } else if (status == GetWifiChangeStatusResponse.WIFI_CHANGE_STATUS_OFFLINE) {
            showLoadingStatus(getString(R.string.dp_cmd_error_neg_100014))
        } else if (status == GetWifiChangeStatusResponse.WIFI_CHANGE_STATUS_WEAK_SIGNAL) {
            showLoadingStatus(getString(R.string.dp_cmd_error_neg_300040))
        }
    }

    override fun onWifiListFailed() {
        Log.i(TAG, "updateWifiListFailed")
        ToastUtil.showShortRes(this, R.string.net_change_get_wifi_failed_tips)
        binding.run {
            recyclerProgress.visibility = View.GONE
            // The list is hidden as well, so a failed reload shows no rows from an earlier load.
            recyclerView.visibility = View.GONE
            tvRefreshWifiList.alpha = 1f
            tvRefreshWifiList.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_net_change)

        binding.titlebar.apply {
            titleTextview.text = getString(R.string.net_change_title)
            leftIcon.setOnClickListener { onBackPressed() }
        }

        //desc:有 pendingFactory 时由它创建 presenter，否则使用默认实现
        val factory = pendingFactory
        if (factory != null) {
            requestFactory = factory
            pendingFactory = null
            netChangePresenter = factory.createRequest(this, deviceId)
        } else {
            netChangePresenter = NetChangePresenterImpl(this)
        }
        initFromIntent()

        // Runs after initFromIntent so the lookup uses the id from the intent.
        val deviceInfo = DeviceCache.getInstance().getDevice(deviceId)
        val isSupport5G = deviceInfo.isSupportFeature(Feature.SUPPORT_5G_WIFI_CONFIG)
        Log.i(
            TAG, "isSupport5G=$isSupport5G"
        )
        binding.tvTips.setText(if (isSupport5G) R.string.net_change_tips_5g else R.string.net_change_tips)
        binding.tvAddOther.setOnClickListener { showWifiEditDialog() }
        binding.recyclerView.apply {
            adapter = wifiApAdapter
            layoutManager = LinearLayoutManager(this@NetChangeActivity, RecyclerView.VERTICAL, false)
        }
        // Dims and disables the button until onWifiListLoaded or onWifiListFailed restores it, so
        // a reload cannot be started twice.
        binding.tvRefreshWifiList.setOnClickListener {
            binding.run {
                recyclerProgress.visibility = View.VISIBLE
                tvRefreshWifiList.alpha = 0.5f
                tvRefreshWifiList.isEnabled = false
            }
            netChangePresenter.onWifiInfoFailed(deviceId)
        }
        netChangeDialog?.setOnDismissListener {
            loadingJob?.cancel(); loadingJob = null
        }
        setNeedUpdateWidthView(binding.layoutMainBody)
    }

    override fun onDestroy() {
        // Clears any factory set for this screen so it cannot reach a later instance.
        pendingFactory = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list on every resume, but not during a switch.
        if (!isConnecting) {
            netChangePresenter.onWifiInfoFailed(deviceId)
        }
    }
}
