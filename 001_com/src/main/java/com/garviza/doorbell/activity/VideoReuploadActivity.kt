/*
 * Screen for starting or stopping the re-upload of doorbell video for the device id given in the
 * launching intent. onCreate reads that id and builds the spinner drawable. getData then watches
 * network info, collects ReuploadManagerRepository's state flow and step events, and asks for the
 * current state. The upload button either cancels a running upload or goes through a battery
 * check, then a network check, then startUpload. Repository updates arrive through
 * onUploadStatusChanged into updateUploadState, which redraws the progress group, button and
 * animation. bellNetInfo is shared by both net-info callbacks and updateNetInfoView, so it must be
 * assigned before that view is refreshed.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.garviza.common.base.BaseActivity
import com.garviza.common.dialog.OpenpermissionDialog
import com.garviza.common.helper.APNGDrawableLifecycle
import com.garviza.doorbell.R
import com.garviza.doorbell.bean.BellNetInfo
import com.garviza.doorbell.databinding.ActivityVideoReuploadBinding
import com.garviza.doorbell.repository.ReuploadManagerRepository
import com.garviza.doorbell.view.NetStatusView
import com.garviza.doorbell.viewmodel.DoorbellOverviewViewModel
import com.garviza.foundation.logger.Log
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.MathUtils
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.platform.cache.DeviceCache
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

class VideoReuploadActivity : BaseActivity() {

    /**
     * Puts the device id under the "device_id" extra, which onCreate reads back; a null id ends up
     * as an empty string there.
     */
    companion object Launcher {
        @JvmStatic
        fun startActivity(context: Activity, deviceId: String?) {
            val intent = Intent(context, VideoReuploadActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }

    }

    private lateinit var binding: ActivityVideoReuploadBinding
    private lateinit var bellNetInfo: BellNetInfo
    private lateinit var backupNetInfo: BellNetInfo

    /**
     * 是否已提示过低电量
     */
    private var uploading = false
    private var retryCount = 0
    /**
     * Only one tip dialog is kept at a time: each show method dismisses the previous one before
     * replacing this reference.
     */
    private var tipDialog: OpenpermissionDialog? = null
    /**
     * Dispose action of the latest battery subscription. It is invoked before a new query starts
     * and in onDestroy, so at most one query stays live.
     */
    private var batteryQuery: (() -> Unit)? = null
    private var deviceId = ""
    /**
     * Lazy so deviceId is already read from the intent when the factory receives it through the
     * creation extras; the first access is in getData, after onCreate has set deviceId.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, DoorbellOverviewViewModel.factory,
            MutableCreationExtras().apply {
                set(DoorbellOverviewViewModel.deviceIdKey, deviceId)
            })[DoorbellOverviewViewModel::class.java]
    }
    /**
     * Assigned in onCreate before getData, because the state collector started there can reach
     * updateUploadState, which starts and stops this drawable.
     */
    private lateinit var apngDrawable: APNGDrawable

    /**
     * 检测网络状态，并决定是否上传
     */
    private fun onNetStateChecked(netState: BellNetInfo.NetState, info: BellNetInfo?) {
        // Reached only from fetchNetInfo, after the battery check; it hides the loader that
        // fetchNetInfo showed.
        Log.d(TAG, "check2Upload: $netState")
        hideLoading2()
        // BAD and the default branch take the fresh info. OFFLINE and UNSTABLE only change the
        // state of the existing bellNetInfo, so onNetInfoLoaded must have set it first. Only the
        // default branch starts the upload.
        when (netState) {
            BellNetInfo.NetState.BAD -> {
                info?.let { bellNetInfo = info }
                showTipDialog(R.string.upload_tip_2)
            }
            BellNetInfo.NetState.OFFLINE -> {
                bellNetInfo.netState = BellNetInfo.NetState.OFFLINE
                showTipDialog(R.string.upload_tip_offline)
            }

            BellNetInfo.NetState.UNSTABLE -> {
                bellNetInfo.netState = BellNetInfo.NetState.UNSTABLE
                showTipDialog(R.string.upload_tip_unavailable)
            }

            BellNetInfo.NetState.UNKNOWN -> {
                ToastUtil.showShortRes(this, R.string.fetch_info_failed_tip)
            }

            else -> {
                info?.let { bellNetInfo = info }
                startUpload()
            }

        }
        // Runs in every branch; with UNKNOWN, bellNetInfo keeps its previous value here.
        updateNetInfoView()
    }

    private fun fetchNetInfo() {
        showLoadingCommon(true)
        viewModel.observeNetInfo(::onNetStateChecked)
    }

    /**
     * Once the low-battery dialog has been shown, the uploading flag is true and the next tap
     * skips the battery query. Example: at 15% the first tap only shows the dialog, and the second
     * tap goes to the network check; at 50% the first tap goes to the network check at once.
     */
    private fun checkBatteryAndUpload() {
        if (uploading) {
            fetchNetInfo()
            return
        }

        // Drops any query still pending from an earlier tap so two results cannot both act.
        batteryQuery?.invoke()
        val query = viewModel.fetchBatteryPercentage().subscribe({
            // A query error only logs and toasts, so no upload is started.
            if (it <= 20 && !uploading) {
                showUploadTipDialog()
                uploading = true
            } else {
                fetchNetInfo()
            }
        }, {
            Log.e(TAG, "check2Upload: getBattery error", it)
            ToastUtil.showShortRes(this, R.string.fetch_info_failed_tip)
        })
        batteryQuery = query::dispose
    }

    /**
     * The first network result shown on the screen; it also sets bellNetInfo for the later OFFLINE
     * and UNSTABLE branches.
     */
    private fun onNetInfoLoaded(state: BellNetInfo.NetState, info: BellNetInfo?) {
        cancelLoading()
        // A null info still yields a usable object that carries the reported state.
        bellNetInfo = info ?: BellNetInfo.EMPTY_INFO.copy(netState = state)
        // With UNKNOWN, the status view keeps its loading animation and the labels are not
        // redrawn.
        if (state != BellNetInfo.NetState.UNKNOWN) {
            updateNetInfoView()
            binding.netStatusView.stopAnimation()
        }
    }

    private fun onReuploadStepChanged(step: ReuploadManagerRepository.ReuploadStep?) {
        Log.d(TAG, "getData: reuploadStartupEvent = $step")

        // PENDING_START shows the loader and the listed steps hide it; null or any other step
        // leaves it unchanged.
        if (step == ReuploadManagerRepository.ReuploadStep.PENDING_START) {
            showLoadingCommon(true)
        } else if (
            step == ReuploadManagerRepository.ReuploadStep.UPLOADING
            // 启动失败
            || step == ReuploadManagerRepository.ReuploadStep.START_ERROR
            // 获取状态错误
            || step == ReuploadManagerRepository.ReuploadStep.GET_STATE_ERROR
            // 上传成功
            || step == ReuploadManagerRepository.ReuploadStep.SUCCESS
            // 上传错误
            || step == ReuploadManagerRepository.ReuploadStep.UPLOAD_ERROR
            // 上传停止
            || step == ReuploadManagerRepository.ReuploadStep.STOP
        ) {
            hideLoading2()
        }

        when (step) {
            // A successful re-upload closes the screen.
            ReuploadManagerRepository.ReuploadStep.SUCCESS -> finish()
            // 补传过程发生了失败，就设为停止状态，不再显示百分比一直转。
            ReuploadManagerRepository.ReuploadStep.UPLOAD_ERROR -> updateUploadState(false)
            else -> {

            }
        }
    }

    private fun getData() {
        binding.netStatusView.showLoading()
        showLoadingCommon(true)

        // Fills the network section once when the screen opens; the button path uses
        // onNetStateChecked instead.
        viewModel.observeNetInfo(::onNetInfoLoaded)

        // Separate child coroutines, so the never-ending collect does not block the state query.
        lifecycleScope.launch {
            launch {
                ReuploadManagerRepository.stateFlow.collect {
                    // Devices that do not report supportCvrRetryUpload never update the upload UI.
                    if (it != null && it.supportCvrRetryUpload) {
                        onUploadStatusChanged(it.reuploadStatus, it.lastReupload)
                    }
                }
            }

            launch {
                try {
                    // Failure only toasts; the UI keeps its default stopped look.
                    ReuploadManagerRepository.queryReuploadState(false)
                } catch (e: Exception) {
                    Log.d(TAG, "getData: getReuploadState error: " + e.message)
                    ToastUtil.showShortRes(
                        this@VideoReuploadActivity,
                        R.string.fetch_info_failed_tip
                    )
                }
            }
        }
        // Bound to this activity's lifecycle and also removed explicitly in onDestroy.
        ReuploadManagerRepository.stepEvent.observe(this) { onReuploadStepChanged(it) }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * One button both starts and stops, depending on the repository's uploading flag at tap time.
     */
    private fun onUploadButtonClicked(view: View) {
        if (!ReuploadManagerRepository.isUploading()) {
            checkBatteryAndUpload()
        } else {
            cancelUpload()
        }
    }

    private fun setListeners() {
        binding.titlebarBinding.backButton.setOnClickListener(::onBackClicked)
        binding.startUploadText.setOnClickListener(::onUploadButtonClicked)
    }

    /**
     * 展示弹窗提示
     */
    private fun showTipDialog(@StringRes descId: Int) {
        // Dismisses any dialog still open so only the newest tip is shown.
        tipDialog?.dismiss()
        tipDialog =
            OpenpermissionDialog(this).apply {
                setDialogTitle(R.string.title_tips)
                setDesc(descId)
                // The callback only dismisses the dialog, so confirming leads to no other action.
                setCallBack(TipDialogCallback(this))
                isHideButtonCancel(true)
                setOkButton(
                    context.resources.getString(R.string.know),
                    context.resources.getColor(R.color.hm_primary_blue)
                )
            }
        tipDialog?.show()
    }

    private fun showUploadTipDialog() {
        // Same replacement rule as showTipDialog. This dialog replaces the upload start when
        // battery is low.
        tipDialog?.dismiss()
        tipDialog =
            OpenpermissionDialog(this).apply {
                setDialogTitle(R.string.title_tips)
                setDesc(R.string.upload_tip_1)
                setCallBack(UploadTipDialogCallback(this))
                isHideButtonCancel(true)
                setOkButton(
                    context.resources.getString(R.string.know),
                    context.resources.getColor(R.color.hm_primary_blue)
                )
            }
        tipDialog?.show()
    }

    /**
     * 开始补传
     */
    private fun startUpload() {

        // Guards against a second start while the repository already reports an upload.
        if (ReuploadManagerRepository.isUploading()) {
            Log.d(TAG, "startUpload: isUploading")
            return
        }

        lifecycleScope.launch {
            try {
                // Passes 1 to start; cancelUpload passes 0 to stop.
                ReuploadManagerRepository.setReuploadState(1)
                // 稍作延迟后再主动查询补传状态
                delay(500.milliseconds)
                ReuploadManagerRepository.activeGetReuploadState(true)

            } catch (e: Exception) {
                Log.e(TAG, "setReuploadState error: ", e)
                ToastUtil.showShortRes(this@VideoReuploadActivity, R.string.local_mode_fail)

                // On failure the loading indicator is hidden through the Dispatchers.Main scheduler
                // source.
                lifecycleScope.launch(Dispatchers.Main){
                    hideLoading2()
                }

            }
        }
    }

    private fun updateNetInfoView() {
        binding.netNameText.text = bellNetInfo.ssid

        // Checks run in order, so UNKNOWN or unstable wins over the offline and level flags. If no
        // flag matches, the icon and label keep their previous values.
        if (bellNetInfo.netState == BellNetInfo.NetState.UNKNOWN || bellNetInfo.isUnstable) {
            binding.netStatusView.setStatus(NetStatusView.NetStatus.NO_NET)
            binding.netLevelStatusText.setText(R.string.network_detect_failed)
            binding.netLevelStatusText.setTextColor(resources.getColor(R.color.doorbell_net_level_low))
        } else if (bellNetInfo.isOffline) {
            binding.netStatusView.setStatus(NetStatusView.NetStatus.OFFLINE)
            binding.netLevelStatusText.setText(R.string.doorbell_install_net_offline)
            binding.netLevelStatusText.setTextColor(resources.getColor(R.color.doorbell_net_level_low))
        } else if (bellNetInfo.isGood) {
            binding.netStatusView.setStatus(NetStatusView.NetStatus.HIGH)
            binding.netLevelStatusText.setText(R.string.net_level_high)
            binding.netLevelStatusText.setTextColor(resources.getColor(R.color.doorbell_net_level_high))
        } else if (bellNetInfo.isNormal) {
            binding.netStatusView.setStatus(NetStatusView.NetStatus.MID)
            binding.netLevelStatusText.setText(R.string.net_level_mid)
            binding.netLevelStatusText.setTextColor(resources.getColor(R.color.doorbell_net_level_mid))
        } else if (bellNetInfo.isBad) {
            binding.netStatusView.setStatus(NetStatusView.NetStatus.LOW)
            binding.netLevelStatusText.setText(R.string.net_level_low)
            binding.netLevelStatusText.setTextColor(resources.getColor(R.color.doorbell_net_level_low))
        }

        // Any other frequencyType leaves the previous network type text on screen.
        if (bellNetInfo.frequencyType == 1) {
            binding.netTypeText.text = "2.4G Wi-Fi"
        } else if (bellNetInfo.frequencyType == 2) {
            binding.netTypeText.text = "5.8G Wi-Fi"
        }
    }

    private fun updateUploadState(uploading: Boolean) {

        Log.d(TAG, "updateUploadState: $uploading")

        // While active, it asks the repository for the state again; a failure only toasts and the
        // UI still switches to the active look.
        if (uploading) {
            lifecycleScope.launch {
                try {
                    ReuploadManagerRepository.activeGetReuploadState(true)
                } catch (e: Exception) {
                    Log.d(TAG, "updateUploadState: activeGetReuploadState error: " + e.message)
                    ToastUtil.showShortRes(
                        this@VideoReuploadActivity,
                        R.string.fetch_info_failed_tip
                    )
                }
            }
        }

        binding.uploadGroup.visibility = if (uploading) View.VISIBLE else View.GONE
        binding.startUploadText.setText(if (uploading) R.string.stop_upload else R.string.start_upload)
        binding.startUploadText.setTextColor(resources.getColor(if (uploading) R.color.nas_tip_color_red else R.color.hm_primary_blue))

        if (uploading) {
            // Avoids restarting an animation that is already running.
            if (!apngDrawable.isRunning) {
                apngDrawable.start()
            }
        } else {
            apngDrawable.stop()
        }

        if (uploading) {
            // With no state yet, the progress bar keeps its current value.
            val state = ReuploadManagerRepository.stateFlow.value ?: return
            // Negative success counts are clamped to 0 before the percentage is worked out.
            val success = MathUtils.coerceAtLeast(state.reuploadSuccessNum, 0)
            val count = state.reuploadNum
            if (count <= 0) {
                binding.uploadProgressBar.progress = 0
            } else {
                // Integer percentage, for example 3 of 8 gives 300 / 8 = 37. A count of zero or
                // less was handled above to avoid dividing by zero.
                binding.uploadProgressBar.progress = success * 100 / count
            }
        }
    }

    private fun initView() {
        // The status icon is drawn at size 24 with its text hidden, because the separate level
        // label shows the text.
        binding.netStatusView.setImgSize(24)
        binding.netStatusView.setTextHidden(true)

        binding.titlebarBinding.titleText.setText(R.string.add_upload)
        binding.uploadIcon.setImageDrawable(apngDrawable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoReuploadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must come before getData, whose first viewModel access passes deviceId to the factory.
        deviceId = intent.getStringExtra("device_id") ?: ""
        apngDrawable = APNGDrawableLifecycle(this, AssetStreamLoader(this, "loading48.png"))

        getData()
        initView()
        setListeners()
    }

    override fun onDestroy() {
        // Stops step events and any pending battery query from reaching a destroyed screen.
        ReuploadManagerRepository.stepEvent.removeObservers(this)
        batteryQuery?.invoke()
        batteryQuery = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Polling of the battery value starts only when the device is found in the cache; dpNames
        // must be set before startPolling.
        DeviceCache.getInstance().getDevice(deviceId)?.let {
            viewModel.dpNames = arrayOf("batteryPercentage")
            viewModel.startPolling(false)
        }
    }

    private fun cancelUpload() {
        lifecycleScope.launch {
            try {
                // After the stop request succeeds, the UI is switched to stopped without waiting
                // for the repository.
                ReuploadManagerRepository.setReuploadState(0)

                Log.d(TAG, "cancelUpload succ")
                onUploadStatusChanged(0, 0)

            } catch (e: Exception) {
                Log.e(TAG, "cancelUpload error: ", e)
                ToastUtil.showShortRes(this@VideoReuploadActivity, R.string.local_mode_fail)
            }
        }
    }


    private fun onUploadStatusChanged(
        reuploadStatus: Int,
        lastReupload: Int,
    ) {
        // Statuses 1 and 2 count as active; lastReupload does not affect the result.
        updateUploadState(reuploadStatus == 1 || reuploadStatus == 2)
    }

    /**
     * Both confirm and cancel just close the dialog.
     */
    private class TipDialogCallback(private val dialog: OpenpermissionDialog) :
        OpenpermissionDialog.PermissionDialogCallback {

        override fun onConfirm() {
            dialog.dismiss()
        }

        override fun cancel() {
            dialog.dismiss()
        }

    }

    /**
     * Also closes on either button, so the low-battery tip never starts an upload.
     */
    private class UploadTipDialogCallback(private val dialog: OpenpermissionDialog) :
        OpenpermissionDialog.PermissionDialogCallback {

        override fun onConfirm() {
            dialog.dismiss()
        }

        override fun cancel() {
            dialog.dismiss()
        }

    }
}
