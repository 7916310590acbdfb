/*
 * Runs a single-choice settings screen that switches one device's network mode between auto with
 * WLAN first, traffic only and WLAN only, through NetBaseViewModel. onCreate reads the device id
 * and then fetches the current status, which selects the matching option. Checking an option sends
 * the new mode and then polls the status until it leaves SWITCHING, while a 50-second timer bounds
 * the wait. The fields response, pendingIndex, timedOut and the timer pair are shared by the send,
 * poll, timeout and revert paths. The selected option changes only when a switch ends.
 */
package com.garviza.video.activity.netbase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.garviza.common.R
import com.garviza.common.activity.BaseSingleCheckActivity
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJniException
import com.garviza.oasis.android.bean.NetBaseAction
import com.garviza.oasis.android.bean.NetworkBaseMode
import com.garviza.oasis.android.bean.NetworkBaseResponse
import com.garviza.oasis.android.bean.NetworkBaseStatus
import com.garviza.oasis.android.vm.NetBaseViewModel
import com.lanlevio.adapter.lemon.ToastHelper

/**
 * 基础网络配置
 */
class NetBaseModeActivity: BaseSingleCheckActivity() {
    /**
     * Holds the last fetched status, and switchMode and revertMode edit its mode in place. It
     * stays uninitialized if the first fetch fails.
     */
    private lateinit var response: NetworkBaseResponse
    /**
     * Set by onTimeout so that late poll results are dropped and error retries stop. Each
     * successful send resets it.
     */
    private var timedOut = false
    /**
     * The option index asked for by the latest accepted send. It is applied when polling ends or
     * times out.
     */
    private var pendingIndex = 0
    /**
     * Must be set before viewModel is first read, because the lazy instance captures it once.
     * onCreate assigns it before calling initData.
     */
    private var deviceId: String = ""
    /**
     * Non-null only while a timeout is armed. checkChangeStatus treats a null handler as "arm a
     * new timer".
     */
    private var timeoutRunnable: Runnable? = null
    private var timeoutHandler: Handler? = null
    private val netBaseViewModel by lazy {
        createViewModel()
    }

    companion object {
        /**
         * The extra key must match the one onCreate reads, and a null id becomes an empty string
         * there.
         */
        fun startActivity(context: Activity, deviceId: String?) {
            val intent = Intent(context, NetBaseModeActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    /**
     * The order fixes the indices used elsewhere: 0 is auto, 1 is traffic only, 2 is WLAN only.
     */
    override fun getOptions(): MutableList<Option2> {
        val options = ArrayList<Option2>()
        options.add(Option2.ResOption(R.string.traffic_auto_switch, R.string.traffic_auto_switch_tip))
        options.add(Option2.ResOption(R.string.traffic_only_4g, null))
        options.add(Option2.ResOption(R.string.traffic_only_wlan, null))
        return options
    }

    /**
     * Any mode other than TRAFFIC_ONLY or WIFI_ONLY maps to index 0. On error it only logs, so
     * response stays uninitialized.
     */
    private fun initData() {
        showLoadingCommon(true)
        addDisposed(viewModel.getNetBaseStatus()
            .subscribe({
                cancelLoading()
                response = it
                val mode = it.mode;
                val netBaseMode = NetworkBaseMode.getStatus(mode);
                var nIndex = 0;
                when (netBaseMode) {
                    NetworkBaseMode.TRAFFIC_ONLY -> {
                        nIndex = 1;
                    }
                    NetworkBaseMode.WIFI_ONLY -> {
                        nIndex = 2;
                    }
                    else -> {}
                }
                setSelectedIndex(nIndex)
                updateUi(nIndex)
            }, {
                cancelLoading()
                Log.e(TAG, "getNetBaseStatus: ", it)
            })
        )
    }

    /**
     * For example, optIndex 2 writes WIFI_ONLY.status into response.mode and sends it. When the
     * send succeeds, the first poll runs 100 ms later. An index outside 0–2 resends the current
     * mode.
     */
    private fun switchMode(optIndex: Int) {
        if (::response.isInitialized) {
            val mode = when (optIndex) {
                0 -> NetworkBaseMode.AUTO_WIFI_FIRST.status
                1 -> NetworkBaseMode.TRAFFIC_ONLY.status
                2 -> NetworkBaseMode.WIFI_ONLY.status
                else -> response.mode
            }
            response.mode = mode
            val netBaseAction = NetBaseAction(response.mode, "")
            showLoadingCommon(false, getString(R.string.changing_carrier))
            addDisposed(viewModel.setNetBaseMode(netBaseAction)
                .subscribe({
                    Log.d(TAG, "setData success: ${response.mode}")
                    // the selection changes only after the status poll ends the switch, so revertMode
                    // falls back to the last confirmed option.
                    pendingIndex = optIndex
                    timedOut = false
                    val handle = Handler(mainLooper)
                    handle.postDelayed({
                        checkChangeStatus()
                    }, 100)

                }, {
                    revertMode()
                    cancelLoading()
                    ToastHelper.showShortRes(this@NetBaseModeActivity, R.string.change_fail)
                    Log.e(TAG, "setData error: ", it)
                })
            )
        } else {
            // With no fetched response there is nothing to send, so the click only retries the
            // initial fetch.
            initData()
        }
    }

    /**
     * Polls by calling itself again as soon as each result arrives, with no delay between
     * requests. It stops once the activity is finishing or destroyed.
     */
    private fun checkChangeStatus() {
        if (!isFinishing && !isDestroyed) {

            // Arms the timer only on the first poll of a switch, so the 50 s limit counts from
            // that poll and not from each retry.
            if (null == timeoutHandler) {
                timeoutHandler = Handler()
                timeoutRunnable = Runnable {
                    onTimeout();
                }
                timeoutHandler?.postDelayed(
                    timeoutRunnable!!,
                    1000 * 50
                )
            }

            addDisposed(viewModel.getNetBaseStatus().subscribe(
                {
                    if (timedOut) {
                        return@subscribe
                    }
                    val status = NetworkBaseStatus.getStatus(it.status)
                    Log.i(TAG, "checkNetBaseChangeStatus status= $status")
                    if (status != NetworkBaseStatus.SWITCHING) {
                        setSelectedIndex(pendingIndex)
                        cancelTimeout()
                        cancelLoading()
                    } else {
                        checkChangeStatus()
                    }

                }, {
                    Log.e(TAG, "checkNetBaseChangeStatus error: ", it)
                    // Keep polling on these error codes until the switch finishes or times out
                    val code = (it as? ViewModelJniException)?.code ?: -1
                    // A non-ViewModelJniException gives code -1, which ends polling with a revert
                    // and a failure toast.
                    if (!timedOut && (code == 3001 || code == 2025)) {
                        checkChangeStatus()
                    } else {
                        cancelTimeout()
                        revertMode()
                        cancelLoading()
                        ToastHelper.showShortRes(this@NetBaseModeActivity, R.string.change_fail)
                    }
                }
            ))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceId = intent.getStringExtra("device_id") ?: ""
        setSubtitleRes(R.string.pause_cloud_record_upload_tip)
        initData()
    }

    override fun onOptionClick(optIndex: Int, isChecked: Boolean) {
        // Unchecking an option is ignored, so only a newly checked option starts a switch.
        if (isChecked) {
            switchMode(optIndex)
        }
    }

    override fun onDestroy() {
        // Removes the pending runnable before destruction so that onTimeout cannot run afterwards.
        cancelTimeout()
        super.onDestroy()
    }

    /**
     * Clearing both fields lets the next switch arm a fresh timer.
     */
    private fun cancelTimeout() {
        if (null != timeoutRunnable) {
            timeoutHandler?.removeCallbacks(timeoutRunnable!!)
        }
        timeoutHandler = null
        timeoutRunnable = null
    }

    /**
     * Applies pendingIndex without any confirmed status and shows no failure toast.
     */
    private fun onTimeout() {
        timedOut = true
        Log.e(TAG, "checkNetBaseChangeStatus timeout")
        setSelectedIndex(pendingIndex)
        cancelLoading()
        timeoutHandler = null
        timeoutRunnable = null
    }

    /**
     * The selected index still holds the last confirmed option, because setSelectedIndex runs only
     * when a switch ends. So response.mode is reset to match that option.
     */
    private fun revertMode() {
        updateUi(getSelectedOptionIndex())
        val mode: Int = when (getSelectedOptionIndex()) {
            0 -> NetworkBaseMode.AUTO_WIFI_FIRST.status
            1 -> NetworkBaseMode.TRAFFIC_ONLY.status
            2 -> NetworkBaseMode.WIFI_ONLY.status
            else -> response.mode
        }
        response.mode = mode
    }

    private fun createViewModel(): NetBaseViewModel {
        Log.i(TAG, "create vm netBaseViewModel")
        return NetBaseViewModel(deviceId)
    }

    /**
     * The first read creates the model with the deviceId current at that moment.
     */
    private val viewModel: NetBaseViewModel
        get() = netBaseViewModel

    override fun getTitleRes(): Int {
        return R.string.setting_network_change
    }
}
