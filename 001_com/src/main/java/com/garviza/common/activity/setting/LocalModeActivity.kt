/*
 * Lets the owner put a device into local mode or take it out, and shows the progress of the
 * switch. onCreate inflates the binding. initData then reads the launch extras and observes the
 * view model's stateLiveData, and initView wires the buttons. User actions go to
 * LocalModeViewModel, and results come back as ViewAction codes whose observer rewrites the views.
 * The text of tvSetLocalMode doubles as the screen's state: the click handler and onBackPressed
 * choose their action by comparing it with string resources. One CommonDialog is reused for every
 * confirm prompt, and each use sets its own title and click handler first.
 */
package com.garviza.common.activity.setting

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityLocalModeBinding
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.LoadingDialog
import com.garviza.common.dialog.OpenpermissionDialog
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.common.helper.APNGDrawableLifecycle
import com.garviza.common.viewmodel.localmode.LocalModeViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.PermissionUtil
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.ViewAction
import com.velravik.sdk.device.service.response.SetJsonInfoResponse
import com.velravik.sdk.utils.device.ProductFeature
import com.zendanor.video.base.context.BaseApplication
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

class LocalModeActivity : BaseActivity() {
    /**
     * Comes from the DEVICE_ID_EXTRA extra and is set in initData, so it must not be read before
     * onCreate has run initData.
     */
    lateinit var deviceId: String
    private lateinit var deviceSN: String
    /**
     * Read once in initData from LocalModeConnManager. It decides the initial button text in
     * initView and the connection check in onCreate, and it is not refreshed after an exit.
     */
    private var devInLocalMode = false
    lateinit var binding: ActivityLocalModeBinding
    private var apngDrawable: APNGDrawable? = null
    /**
     * Holds the onCreate connection check so onDestroy can cancel it.
     */
    private var connCheckDisposable: Disposable? = null

    /**
     * The NONE mode skips locking; every shown read happens in a click or permission callback on
     * the main thread.
     */
    private val wifiP2pManager by lazy(LazyThreadSafetyMode.NONE) {
        getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
    }

    /**
     * Shared by the exit, enter and back-while-connecting prompts; each caller dismisses or
     * overwrites the previous title and click handler before showing it.
     */
    private val dialog by lazy {
        CommonDialog(this)
    }

    /**
     * Scoped to this activity through ViewModelProvider, so it outlives configuration changes
     * while the activity's observer is re-registered in initData.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[LocalModeViewModel::class.java]
    }

    /**
     * Defaults to 5001 when the launch intent carries no FROM_TAG_EXTRA.
     */
    var fromTag = 5001

    private fun openVideoMainActivity() {
        // Posts ViewAction(-1) to the view model held by LocalModeConnManager before leaving; the
        // device id is passed to the next screen as "uuid".
        LocalModeConnManager.getLocalModeViewModel().stateLiveData.value = ViewAction(-1)
        startActivity(Intent(this, AppHelper.getSmartHomeManager2().getVideoMainActivity(false)).apply {
            putExtra("uuid", deviceId)
        })
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(26)
    private fun initData() {
        fromTag = intent.getIntExtra(FROM_TAG_EXTRA, 5001)
        // String concatenation turns a missing extra into the text "null" instead of throwing, so
        // deviceId and deviceSN are always initialised.
        deviceId = "" + intent.getStringExtra(DEVICE_ID_EXTRA)
        deviceSN = "" + intent.getStringExtra(DEVICE_SN_EXTRA)
        devInLocalMode = LocalModeConnManager.isLocalModeDev(deviceId)
        Log.i(
            TAG,
            "initData() deviceSN = $deviceSN deviceId = $deviceId isDevInLocalMode = $devInLocalMode"
        )

        // The observer is the only place the progress views change; it needs binding to be set
        // already, which onCreate guarantees by inflating first.
        viewModel.stateLiveData.observe(this) {
            Log.i(TAG, "actionLiveData $it")
            when (it.action) {
                102 -> {
                    // A new looping drawable is created each time this branch runs, replacing any
                    // previous one in the image view.
                    apngDrawable =
                        APNGDrawableLifecycle(this, AssetStreamLoader(this, "loading48.png"))
                    binding.drawableLocalMode.setImageDrawable(apngDrawable)
                    apngDrawable?.start()
                    binding.groupConnView.visibility = View.VISIBLE
                    binding.groupFailSuggestion.visibility = View.GONE
                    binding.clLocalConnectTips.visibility = View.GONE
                    binding.tvConnTip.visibility = View.VISIBLE
                    binding.tvSetLocalMode.visibility = View.GONE
                    binding.tvConnStatus.setText(R.string.local_search_status)
                }
                103 -> {
                    binding.tvConnStatus.setText(R.string.local_connecting_dev)
                }
                100 -> {
                    binding.tvProgress.visibility = View.VISIBLE
                    binding.tvProgress.text = "${it.data}%"
                    // This branch requires it.data to be an Int; the same number feeds the label
                    // and the bar, e.g. 42 shows "42%" and a bar at 42.
                    binding.progressBar.progress = it.data as Int
                    binding.groupFailSuggestion.visibility = View.GONE
                }

                111 -> {
                    // Closes a confirm prompt that may still be open when the switch completes.
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                    // After this text is set, a tap on the button or Back opens the video screen
                    // instead of starting another connection.
                    binding.tvSetLocalMode.setText(R.string.experience_now)
                    binding.tvSetLocalMode.visibility = View.VISIBLE
                    binding.tvProgress.text = "100%"
                    binding.progressBar.progress = 100
                    binding.tvConnStatus.setText(R.string.status_opened)
                    binding.tvConnStatus.visibility = View.VISIBLE
                    binding.drawableLocalMode.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_export_success
                        )
                    )
                }
                105 -> {
                    // Dismisses the loading shown by the exit confirm path; the button text
                    // returns to the enter label, so the next tap takes the enter path.
                    cancelLoading()
                    binding.tvSetLocalMode.setText(R.string.entry_local_mode)
                    ToastUtil.showShortRes(this, R.string.local_mode_exit_success)
                }
                107 -> {
                    cancelLoading()
                    ToastUtil.showShortRes(this, R.string.local_mode_exit_failed)
                }
                104 -> {
                    // The retry label matches neither exit_local_mode nor experience_now, so the
                    // next tap falls through to the enter path and its confirm prompt.
                    binding.tvSetLocalMode.setText(R.string.retry_connect)
                    binding.drawableLocalMode.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_export_fail
                        )
                    )
                    binding.tvConnStatus.setText(R.string.local_mode_fail)
                    binding.progressBar.visibility = View.GONE
                    binding.tvConnStatus.visibility = View.VISIBLE
                    binding.tvProgress.visibility = View.GONE
                    binding.tvConnTip.visibility = View.GONE
                    binding.groupFailSuggestion.visibility = View.VISIBLE
                    binding.tvSetLocalMode.visibility = View.VISIBLE
                    // Both helpers cast it.data to Throwable, so this branch requires the failure
                    // to carry one.
                    showConnFailHint(it.data as Throwable)
                    showConnectError(it.data as Throwable)
                }
                else -> {}
            }
        }
        viewModel.setDeviceSn(deviceSN)
    }

    private fun showConnFailHint(e: Throwable) {
        // A NetStatusConnThrowable whose message lacks "wlan" leaves the suggestion text as it
        // was; any other throwable gets the generic suggestion.
        if (e is LocalModeViewModel.LocalConnThrowable.NetStatusConnThrowable) {
            if (e.message?.contains("wlan") == true) {
                binding.tvConnFailSuggestion.setText(R.string.local_mode_wlan_close)
            }
        } else {
            binding.tvConnFailSuggestion.setText(R.string.conn_fail_suggestion)
        }
    }

    private fun showConnectError(e: Throwable) {
        // Only the permission failure and the 4005 response raise a toast; the other listed
        // LocalConnThrowable types produce no extra message here.
        when (e) {
            is LocalModeViewModel.LocalConnThrowable.PermissionCheckConnThrowable -> {
                ToastUtil.showLongRes(this, R.string.no_permission)
                return
            }

            is LocalModeViewModel.LocalConnThrowable.EucInitErrorThrowable -> {
            }

            is LocalModeViewModel.LocalConnThrowable.CMDErrorConnThrowable -> {
            }

            is LocalModeViewModel.LocalConnThrowable.PlatformErrorThrowable -> {
            }

            is LocalModeViewModel.LocalConnThrowable.NetStatusConnThrowable -> {
            }
            else -> {
                // 4005: the device is exporting
                if (e is SetJsonInfoResponse && e.code == 4005) {
                    ToastUtil.showLongRes(this, R.string.is_exporting_and_can_not_to_local_mode)
                }
            }
        }
    }

    private fun initView() {
        // The dimmed alpha is visual only; the click handler checks Wi-Fi and the device
        // connection again before acting.
        if (devInLocalMode) {
            binding.tvSetLocalMode.setText(R.string.exit_local_mode)
            if (LocalModeConnManager.isWifiEnabled2(this) && LocalModeConnManager.isDevConnectState(
                    deviceId
                )
            ) {
                binding.tvSetLocalMode.alpha = 1f
            } else {
                binding.tvSetLocalMode.alpha = 0.4f
            }
        }

        binding.tvServerTime.setOnClickListener {
            viewModel.fetchServerTime()
            viewModel.reportLocalMode(
                VelravikApplication.get().dnDeviceId, false
            )
        }

        binding.titlebar.leftIcon.setOnClickListener {
	        @Suppress("DEPRECATION")
	        onBackPressed()
        }
        binding.titlebar.titleTextview.setText(R.string.local_mode)
        // Non-owners get a dimmed notice and return before the click listener is attached, so the
        // button stays without a handler.
        if (!ProductFeature.get().isOwnerDevice) {
            binding.tvSetLocalMode.alpha = 0.4f
            binding.tvSetLocalMode.setText(R.string.no_permission_local_mode)
            return
        }
        binding.tvSetLocalMode.setOnClickListener {
            // Exit is checked first, then experience_now; any other label, such as
            // entry_local_mode or retry_connect, starts a new connection.
            if (getString(R.string.exit_local_mode) == binding.tvSetLocalMode.text) {
                if (LocalModeConnManager.isWifiEnabled2(this) && LocalModeConnManager.isDevConnectState(
                        deviceId
                    )
                ) {
                    dialog.setInfoTitle(R.string.exit_local_mode_tip).onDialogClick { dlg, v, which ->
                        Log.i(TAG, "to enter local mode which = $which")
                        if (which == CommonDialog.BUTTON.OK) {
                            // The loading shown here is dismissed when the observer receives 105
                            // or 107.
                            showLoadingCommon(false)
                            LocalModeConnManager.release3(this, deviceId)
                            viewModel.exitLocalMode(deviceId, wifiP2pManager, this)
                        }
                        dlg.dismiss()
                    }
                    dialog.show()
                } else {
                    Log.i(TAG, "exit_local_mode no wlan")
                    ToastUtil.showShortRes(this, R.string.exit_local_mode_failed)
                }
                return@setOnClickListener
            }
            if (binding.tvSetLocalMode.text == getString(R.string.experience_now)) {
                Log.i(TAG, "tvSetLocalMode experience now!")
                openVideoMainActivity()
                finish()
                return@setOnClickListener
            }
            // Clears the bar from an earlier attempt so the next 100 updates start from 0%.
            resetProgress()
            if (dialog.isShowing) dialog.dismiss()
            dialog.setInfoTitle(R.string.enter_local_mode_tip).onDialogClick { dlg, v, which ->
                Log.i(TAG, "to enter local mode which = $which")
                if (which == CommonDialog.BUTTON.OK) {
                    // When permissions are missing, the connection is started instead by
                    // onRequestPermissionsResult with the same arguments once they are granted.
                    if (PermissionUtil.hasRequiredPermissions(this)) {
                        viewModel.startLocalModeConn(
                            deviceId,
                            deviceSN,
                            this,
                            wifiP2pManager,
                            true,
                            true,
                            null,
                            false,
                            true
                        )
                    } else {
                        PermissionUtil.requestLocationPermissions(this)
                    }
                }
                dlg.dismiss()
            }
            // Keeps the prompt open until a button is pressed, so the OK path is never skipped by
            // a stray touch.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    private fun resetProgress() {
        binding.progressBar.progress = 0
        binding.tvProgress.text = "0%"
    }

    /**
     * Also dismisses the LoadingDialog instance, in addition to whatever the base class closes.
     */
    override fun cancelLoading() {
        super.cancelLoading()
        LoadingDialog.getDialog()?.dismiss()
    }

    override fun onBackPressed() {
        Log.i(TAG, "onBackPressed() connecting = ${viewModel.isConnecting()}")
        // While a connection is in progress, Back only leaves after the user confirms; OK stops
        // the connection for this device before the default back handling runs.
        if (viewModel.isConnecting()) {
            if (dialog.isShowing) dialog.dismiss()
            dialog.setInfoTitle(R.string.connecting_back_dialog).onDialogClick { dlg, v, which ->
                Log.i(TAG, "to stop connect = $which")
                if (which == CommonDialog.BUTTON.OK) {
                    viewModel.stopLocalModeConn(this, deviceId)
                    super.onBackPressed()
                }
                dlg.dismiss()
            }
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        } else {
            // Once the switch has completed, Back goes to the video screen and finishes this one
            // instead of returning to the caller.
            if (binding.tvSetLocalMode.text == getString(R.string.experience_now)) {
                Log.i(TAG, "tvSetLocalMode experience now!")
                openVideoMainActivity()
                finish()
                return
            }
            super.onBackPressed()
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initData registers an observer that writes to it, and
        // initView reads the deviceId and devInLocalMode set by initData.
        binding = ActivityLocalModeBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        initData()
        initView()
        if (devInLocalMode) {
            showLoadingCommon(false)
            // Asks the device for its connection state; if no answer arrives within 6 seconds the
            // error callback runs, which only hides the loading and logs.
            connCheckDisposable = LocalModeConnManager.checkConnByCmd(deviceId)
                .timeout(6, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.i(TAG, "onCreate check $it")
                    cancelLoading()
                    // A status of -1 marks the device as disconnected, so a later exit tap fails
                    // the isDevConnectState check and shows the exit-failed toast.
                    if (it.status == -1) {
                        LocalModeConnManager.setDevConnectState(deviceId, false)
                        binding.tvSetLocalMode.alpha = 0.4f
                    }
                }, {
                    cancelLoading()
                    Log.e(TAG, "check conn failed", it)
                })
        }
    }

    override fun onDestroy() {
        // Cancelling here keeps the result callback from touching the views of a destroyed
        // activity.
        connCheckDisposable?.dispose()
        connCheckDisposable = null
        super.onDestroy()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissions.forEach {
            Log.i(TAG, "onRequestPermissionsResult S = $it")
        }
        grantResults.forEach {
            Log.i(TAG, "onRequestPermissionsResult i = $it")
        }
        Log.i(
            TAG,
            "onRequestPermissionsResult requestCode = $requestCode grantResults = $grantResults"
        )
        // Results for any other request code are left to the base class.
        if (requestCode == 10001) {
            // Counts as granted only when at least one result came back and every entry equals 0,
            // PERMISSION_GRANTED; an empty array, as from an interrupted request, counts as
            // denied.
            val hasGranted: Boolean = grantResults.isNotEmpty() && !grantResults.any { it != 0 }
            if (hasGranted) {
                viewModel.startLocalModeConn(
                    deviceId,
                    deviceSN,
                    this,
                    wifiP2pManager,
                    true,
                    true,
                    null,
                    false,
                    true
                )
            } else {
                var permissionConfig =
                    this@LocalModeActivity.getString(R.string.position_permission)
                //如果用户点击不再提示，进入权限申请界面时弹出mDialog
                var hit = if (permissions.size == 1) {
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                } else {
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.NEARBY_WIFI_DEVICES
                    )
                }
                // The nearby-device wording is appended only when more than one permission was
                // requested, so the message names exactly what was asked for.
                if (permissions.size > 1) {
                    permissionConfig =
                        permissionConfig + this@LocalModeActivity.getString(R.string.near_device_permission)
                }
                if (hit) {
                    // A separate OpenpermissionDialog that hides the shared CommonDialog field
                    // inside this block.
                    var dialog = OpenpermissionDialog(this@LocalModeActivity)
                    dialog.setCancelable(false)
                    dialog.setDesc(
                        resources.getString(
                            if (DataApplication.isFlavorFenraVio()) {
                                R.string.position_permission_garviza_hit
                            } else {
                                R.string.position_permission_hit
                            }, permissionConfig
                        )
                    )
                    dialog.setOkButton(resources.getString(R.string.go_setting))
                    dialog.setCallBack(object : OpenpermissionDialog.PermissionDialogCallback {
                        override fun onConfirm() {
                            // Sends the user to the system settings screen, since no further
                            // in-app prompt is offered in this case.
                            PermissionUtil.goToPhoneSetting(this@LocalModeActivity)
                            dialog.dismiss()
                        }

                        override fun cancel() {
                            dialog.dismiss()
                        }
                    })
                    dialog.show()
                    return
                } else {
                    //如果用户定位权限申请失败
                    ToastUtil.showShortRes(BaseApplication.mContext, R.string.permission_deny)
                    return
                }
            }
            return
        }
    }

    companion object {
        const val FROM_TAG_EXTRA = "intent_from_tag"
        const val DEVICE_ID_EXTRA = "intent_device_id"
        const val DEVICE_SN_EXTRA = "intent_device_sn"

        @JvmStatic
        fun startActivity(context: Context, fromTag: Int, deviceId: String, sn: String) {
            context.startActivity(Intent(context, LocalModeActivity::class.java).apply {
                putExtra(FROM_TAG_EXTRA, fromTag)
                putExtra(DEVICE_ID_EXTRA, deviceId)
                putExtra(DEVICE_SN_EXTRA, sn)
            })
        }
    }
}
