/*
 * Lets the user adjust a device's picture saturation, contrast and brightness while an overlay
 * shows the state of its live stream. onCreate reads the device id, builds the presenter and wires
 * the sliders, the overlay buttons, the player callback and the network observer. Each onResume
 * asks the presenter for the current values, which come back through onGetVisualTexture. Each
 * slider change goes out through onValueChanged, and the result returns through
 * onSetVisualTextureResult. Player status changes and network changes pick the overlay state, and
 * subclasses supply the actual startLive, stopLive, openDevice and initOther behaviour.
 */
package com.garviza.video.plugin.c314.setting.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.VelravikApplication
import netutil.NetTypeUtil
import com.garviza.app.FaceManager
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.garviza.common.dialog.TextDescDialog
import com.garviza.video.plugin.c314.setting.screen_set.ScreenSetPresenter
import com.garviza.video.plugin.c314.setting.screen_set.ScreenSetPresenterImpl
import com.garviza.video.plugin.c314.setting.screen_set.ScreenSetView
import com.garviza.common.view.CustomSlider
import com.garviza.common.databinding.ActivityScreenSetBinding
import com.garviza.video.view.PlayAction
import com.garviza.video.view.SubPlayStatusView
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.utils.device.ProductFeature
import com.garviza.common.base.BaseActivity
import com.zendanor.video.base.context.BaseApplication
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayerCallback
import com.fenravio.libijkplayer.networkmonitor.NetType
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData
import player.PlayerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import util.AutoPlayPrefs
import com.lanlevio.adapter.lemon.ToastUtil

open class BaseScreenSetActivity : BaseActivity(), ScreenSetView,
    CustomSlider.SliderListener {
    /**
     * Set only by loadIntent from the "device_id" extra. The presenter, player and preference
     * calls all read it, so it must be assigned before any of them runs.
     */
    lateinit var deviceId: String
    lateinit var presenter: ScreenSetPresenter
    protected lateinit var binding: ActivityScreenSetBinding
    /**
     * Last values the device accepted, in slider units rather than device units. Failed writes
     * roll the thumbs back to these.
     */
    private var savedSaturation = 0
    private var savedContrast = 0
    private var savedBrightness = 0
    /**
     * Becomes true once onGetVisualTexture has run. The sliders are shown only when this is true
     * and the video is Playing.
     */
    private var isVisualTextureInit = false
    /**
     * Delayed reconnect check started on Play_Disconnect. A new disconnect or any non-null network
     * change cancels it.
     */
    private var disconnectJob: Job? = null

    /**
     * Slider units equal device units minus this offset. For example, a device brightness of 5
     * shows as thumb 3, and thumb 3 is sent back as 5.
     */
    protected val SLIDER_OFFSET = 2

    /**
     * Hook for the offline overlay's open-device button. It does nothing here.
     */
    open fun openDevice() {
    }

    /**
     * Called from loadIntent right after deviceId is set, so overrides can rely on it.
     */
    open fun initOther() {}
    open fun startLive(rePlay: Boolean = false, tag: String = "") {}
    open fun stopLive() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_screen_set)

        // Created before loadIntent, because initOther, which runs inside loadIntent, may already
        // use the presenter.
        presenter = ScreenSetPresenterImpl(this)

        // Must run before registerPlayStatusListener, which looks up the player by deviceId.
        loadIntent()

        setupTitleBar()

        setupSliders()
        setupResetButton()
        setupPlayStatusView()
        //注册播放状态监听
        registerPlayStatusListener()

        initNetworkChangeListener()


        if (!ProductFeature.get().isWdrSensorModeSupported) {
            // The default tip is replaced only when the product lacks WDR sensor mode support.
            binding.tvTip2.setText(R.string.screen_set_tip2)
        }

        // This replaces the process-wide handler, not just this activity's. Uncaught exceptions on
        // any thread are logged and then passed on to the handler that was set before.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            Log.e(TAG, "uncaughtException", e)
            previousHandler?.uncaughtException(t, e)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        PlayerManager.getInstance().getPlayer(deviceId).removePlayerCallback(playerObserver, "onDestroy")
    }


    override fun onPause() {
        super.onPause()
        // Live video stops whenever the screen leaves the foreground; the network observer, the
        // overlay buttons or status callbacks restart it.
        stopLive()
    }

    override fun onResume() {
        super.onResume()

        val netType = NetTypeUtil.getNetType(this)
        val isAutoPlay = AutoPlayPrefs.isAutoPlay(deviceId)
        val autoPlayAgreed = VelravikApplication.get().getAutoPlayAgreed()
        Log.e(TAG, "onResume NET_4G isAutoPlay=$isAutoPlay")
        Log.e(TAG, "onResume NET_4G getAutoPlayAgreed=$autoPlayAgreed")
        // On mobile data, the user must have opted in, either for this device or app-wide.
        // Otherwise a mobile-data prompt is shown instead of playing.
        if (netType == NetType.NET_4G && !isAutoPlay && !autoPlayAgreed) {
            binding.playStatus.updateViewStatus(PlayAction.ShowPlayingMobile)
        }

        // Values are re-fetched on every resume, so changes made elsewhere show up when the user
        // returns.
        presenter.getVisualTexture(deviceId)
    }


    /**
     * 网络路变化监听
     */
    private fun initNetworkChangeListener() {
        NetworkLiveData.getInstance(this)
            .observe(this, object : Observer<Any> {

                /**
                 * 首次的网络状态改变不生效
                 */
                var isFirstTime = true

                override fun onChanged(t: Any?) {
                    val netType=t as NetType?
                    Log.d(
                        TAG,
                        "NetworkLiveData netType=$netType getNetType:${NetTypeUtil.getNetType(this@BaseScreenSetActivity)}"
                    )
                    // A change is acted on only if it matches the network type read right now.
                    // This drops stale emissions.
                    if (netType != NetTypeUtil.getNetType(this@BaseScreenSetActivity)) {
                        return
                    }
                    // A null type leaves any pending reconnect check running.
                    if (netType != null) {
                        //网络状态更新了，清空掉断开的job
                        disconnectJob?.cancel()
                        disconnectJob = null
                    }

                    when (netType) {
                        NetType.WIFI -> {
                            // Only a first WIFI emission is skipped. A 4G or no-network emission
                            // clears the flag, so a later WIFI emission restarts the stream.
                            if (isFirstTime) {
                                Log.i(TAG, "首次的网络状态改变不生效")
                                isFirstTime = false
                                return
                            }
                            Log.e(TAG, "---visual texture---WIFI")
                            startLive(rePlay = true, tag = "rePlay")
                        }
                        NetType.NET_4G -> {
                            isFirstTime = false
                            val isAutoPlay = AutoPlayPrefs.isAutoPlay(deviceId)
                            val autoPlayAgreed = VelravikApplication.get().getAutoPlayAgreed()
                            Log.e(TAG, "NetworkLiveData NET_4G isAutoPlay=$isAutoPlay")
                            Log.e(TAG, "NetworkLiveData NET_4G getAutoPlayAgreed=$autoPlayAgreed")
                            // Either the per-device auto-play setting or the app-wide agreement
                            // lets the stream restart on mobile data without asking.
                            if (isAutoPlay || autoPlayAgreed) {
                                startLive(rePlay = true, tag = "rePlay")
                            } else {
                                val d  =ProductFeature.get().device
                                // Reads the device from ProductFeature, not DeviceCache. With no
                                // device or no online type, the overlay is left unchanged.
                                if (d == null || d.getOnlineType() == null) {
                                    Log.e(TAG, "---visual texture---onChanged device error")
                                    return
                                }
                                Log.i(
                                    TAG,
                                    "device id=${d.getDeviceId()} onlineType=${d.getOnlineType()}"

                                )
                                d.run {
                                    // A sleeping device shows the sleep overlay and an online one
                                    // shows the mobile prompt. Any other online type changes
                                    // nothing.
                                    if (getOnlineType() == OnlineType.SLEEP) {
                                        binding.playStatus.updateViewStatus(PlayAction.ShowDeviceSleep)
                                    } else if (getOnlineType() == OnlineType.ONLINE) {
                                        binding.playStatus.updateViewStatus(PlayAction.ShowPlayingMobile)
                                    }

                                }

                            }
                        }
                        NetType.NOME -> {
                            isFirstTime = false
                            Log.e(TAG, "---visual texture---没网络")
                            binding.playStatus.updateViewStatus(PlayAction.ShowPlayingError)
                        }
                        else -> {}
                    }
                }
            })
    }

    override fun onGetVisualTexture(saturation: Int, contrast: Int, brightness: Int) {
        Log.i(
            TAG,
            "onGetVisualTexture saturation=$saturation contrast=$contrast brightness=$brightness"
        )
        // Converts device units to slider units. For example, contrast 4 becomes thumb and saved
        // value 2.
        savedContrast = contrast - SLIDER_OFFSET
        savedBrightness = brightness - SLIDER_OFFSET
        savedSaturation = saturation - SLIDER_OFFSET
        binding.sliderS.setThumbValue(saturation - SLIDER_OFFSET)
        binding.sliderC.setThumbValue(contrast - SLIDER_OFFSET)
        binding.sliderB.setThumbValue(brightness - SLIDER_OFFSET)

        isVisualTextureInit = true
        val status = PlayerManager.getInstance().getPlayer(deviceId).getVideoStatus()
        // Sliders appear right away only if the player is already Playing. Otherwise the player
        // callback shows them when playback starts.
        binding.isShowSeekbarScreenSet =
            status === PlayStatus.VideoStatus.Playing && isVisualTextureInit

    }

    override fun onGetVisualTextureFailed() {
        ToastUtil.showToast(this@BaseScreenSetActivity, R.string.visual_texture_get_failed)
    }

    private fun loadIntent() {
        val stringExtra = intent.getStringExtra("device_id")
        // With no extra, deviceId stays unset and initOther is not called.
        if (stringExtra == null) {
            Log.e(TAG, "loadIntent deviceId = null")
            return
        }
        deviceId = stringExtra
        initOther()
    }

    override fun onValueChanged() {
        // Converts each thumb back to device units by adding the offset. All three values are
        // always sent together, whichever slider moved.
        val savedS = binding.sliderS.getThumbValue() + SLIDER_OFFSET
        val savedC = binding.sliderC.getThumbValue() + SLIDER_OFFSET
        val savedB = binding.sliderB.getThumbValue() + SLIDER_OFFSET
        presenter.setVisualTexture(deviceId, savedS, savedC, savedB)
    }

    open fun setupResetButton() {
        binding.tvSetToDefault.setOnClickListener {
            // Thumb 0 equals device value 2 under SLIDER_OFFSET, which is why 2, 2, 2 is sent.
            binding.sliderS.setThumbValue(0)
            binding.sliderC.setThumbValue(0)
            binding.sliderB.setThumbValue(0)
            Log.i(TAG, "screen set reset")
            presenter.setVisualTexture(deviceId, 2, 2, 2)
        }
    }

    private val playerObserver = object : PlayerCallback {

        override fun onPlayTypeChange(videoPlayType: VideoPlayType?) {

        }

        override fun onVideoStatusChange(status: PlayStatus.VideoStatus?) {
            Log.i(TAG, "onVideoStatusChange $status")
            // Posted to the view's thread, because the callback may arrive on another thread and
            // the bindings and overlay are UI state.
            binding.playStatus.post {
                binding.isShowSeekbarScreenSet =
                    status == PlayStatus.VideoStatus.Playing && isVisualTextureInit

                val newAction = when (status) {
                    PlayStatus.VideoStatus.Playing -> PlayAction.Playing

                    // After a 2 second wait, the job checks DeviceCache and the network. A missing
                    // device, an offline device or no network shows the error overlay. Otherwise
                    // the stream restarts, unless the mobile-data prompt is showing.
                    PlayStatus.VideoStatus.Play_Disconnect -> {
                        disconnectJob?.cancel()
                        disconnectJob = lifecycleScope.launch {
                            // The wait is outside the try, so a cancellation during it ends the
                            // coroutine without reaching the catch.
                            withContext(Dispatchers.Main) { delay(2000) }
                            try {
                                val netType: NetType = NetTypeUtil.getNetType(this@BaseScreenSetActivity)
                                Log.w(TAG, "Play_Disconnect netType=$netType")
                                val d: Device? = DeviceCache.getInstance().getDevice(deviceId)
                                if (d == null || d.getOnlineType() != OnlineType.ONLINE || netType == NetType.NOME) {
                                    Log.i(TAG, "device==null or not online")
                                    binding.playStatus.updateViewStatus(PlayAction.ShowPlayingError)
                                    return@launch
                                }
                                // Restarting here would bypass the user's choice on the
                                // mobile-data prompt.
                                if (binding.playStatus.getViewStatusObservable().get() != PlayAction.ShowPlayingMobile) {
                                    startLive(true, tag = "Play_Disconnect")
                                }
                            } catch (t: Exception) {
                                // Cancellation is expected when a newer disconnect or network
                                // change replaces the job, so it is only logged at debug level.
                                if (t is CancellationException) {
                                    Log.d(TAG, "disconnectJob cancel")
                                } else {
                                    Log.e(TAG, "disconnectJob error", t)
                                }
                            }
                        }
                        // 保留 MOBILE，否则清空
                        if (binding.playStatus.getViewStatusObservable()
                                .get() === PlayAction.ShowPlayingMobile
                        ) PlayAction.ShowPlayingMobile else PlayAction.None
                    }

                    PlayStatus.VideoStatus.Play_Error -> PlayAction.ShowPlayingError

                    // For offline and sleep states the stream is stopped, and the overlay's
                    // buttons or later callbacks decide when it restarts.
                    PlayStatus.VideoStatus.Play_Offline -> {
                        stopLive()
                        PlayAction.ShowDeviceOffline
                    }

                    PlayStatus.VideoStatus.Play_Device_Sleep -> {
                        stopLive()
                        PlayAction.ShowDeviceSleep
                    }

                    PlayStatus.VideoStatus.Play_Device_Opening_Sleep -> PlayAction.ShowDeviceOpeningSleep
                    PlayStatus.VideoStatus.Play_Device_Opened_Sleep -> {
                        // The device finished waking, so live video starts again without user
                        // action.
                        startLive()
                        PlayAction.ShowDeviceOpenedSleep
                    }

                    PlayStatus.VideoStatus.Begin_Playing -> PlayAction.ShowPlayLoading// 开始播放
                    else -> {
                        Log.i(TAG, "other state $status")
                        PlayAction.None
                    }
                }
                // Every status, including unlisted ones, ends in an overlay update; unlisted ones
                // map to None.
                binding.playStatus.updateViewStatus(newAction)
            }
        }

        override fun onSoundChange(isSoundOn: Boolean) {
        }

        override fun onVoiceTalkChange(
            voiceStatus: PlayStatus.VoiceStatus?,
            talkStatus: PlayStatus.TalkStatus?,
            isHorizon: Boolean
        ) {
        }

    }


    private fun registerPlayStatusListener() {
        // Registered in onCreate and removed in onDestroy, so the callback lives for the whole
        // activity.
        PlayerManager.getInstance().getPlayer(deviceId).addPlayerCallback(playerObserver)
    }


    override fun updateDevicePlayStatus(status: PlayAction) {
        Log.i(TAG, "updateDevicePlayStatus status=$status")
        binding.playStatus.updateViewStatus(status)
    }


    private fun setupPlayStatusView() {
        binding.playStatus.setOnPlayStatusErrorButtonClickListener(object :
            SubPlayStatusView.OnPlayStatusErrorButtonClickListener {

            override fun onRetryClick() {
                // Retry does nothing without a cached device, and shows a toast when there is no
                // network.
                if (DeviceCache.getInstance().getDevice(deviceId) == null) {
                    Log.e(TAG, "onPlayStatusErrorButtonClick, dev is null")
                    return
                }

                if (NetTypeUtil.getNetType(BaseApplication.mContext) == NetType.NOME) {
                    ToastUtil.showToast(
                        BaseApplication.mContext,
                        R.string.no_net2
                    )
                    return
                }
                startLive(true, "replay")
                binding.playStatus.updateViewStatus(PlayAction.ShowPlayLoading)
            }

            override fun onOpenDeviceClick() {
                openDevice()
            }

            override fun onMobileButtonClick(isAutoPlay: Boolean) {
                Log.i(TAG, "onPlayStatusMobileButtonClick isAutoPlay=$isAutoPlay")
                // The per-device setting is saved only if the user chose auto-play. The app-wide
                // agreement is set on every click, so later 4G checks pass either way.
                if (isAutoPlay) {
                    AutoPlayPrefs.setAutoPlay(deviceId, true)
                }
                VelravikApplication.get().setAutoPlayAgreed(true)
                ToastUtil.showToast(
                    VelravikApplication.get(),
                    R.string.mobile_play_tip
                )
                startLive(true, "replay")
            }

            override fun onOfflineHelpClick() {
                // Hands the activity and device id to the offline-help screen of the helper
                // returned by FaceManager.
                FaceManager.getHostOfflineHelper().openHostOfflineHelp(
                    this@BaseScreenSetActivity,
                    deviceId
                )
            }

        })
    }

    private fun setupSliders() {
        val binding = this.binding
        // The activity is the listener for all three sliders, so any one of them triggers
        // onValueChanged.
        binding.sliderB.setSliderListener(this)
        binding.sliderC.setSliderListener(this)
        binding.sliderS.setSliderListener(this)
    }

    override fun onSetVisualTextureResult(code: Int) {

        when (code) {
            0 -> {
                Log.i(TAG, "SetVisualTexture success")
                // On success, the current thumbs become the rollback point. They are stored in
                // slider units, matching onGetVisualTexture.
                savedContrast = binding.sliderC.getThumbValue()
                savedBrightness = binding.sliderB.getThumbValue()
                savedSaturation = binding.sliderS.getThumbValue()
            }

            // Code 10001 rolls back the sliders and explains, in a dialog, that the values cannot
            // be set. The wording depends on WDR sensor mode support.
            10001 -> {
                binding.sliderB.setThumbValue(savedBrightness)
                binding.sliderS.setThumbValue(savedSaturation)
                binding.sliderC.setThumbValue(savedContrast)
                var textTip = if (ProductFeature.get().isWdrSensorModeSupported) {
                    R.string.visual_texture_can_not_set
                } else {
                    R.string.visual_texture_can_not_set2
                }
                  var  dialogh = dialogTemp
                // A new dialog is built unless the dialog held in dialogTemp is a TextDescDialog
                // that is already showing the same text. This avoids stacking identical dialogs
                // when results repeat.
                if (dialogh == null || !dialogh.isShowing || dialogh !is TextDescDialog
                    || dialogh.getDesc() != getString(textTip)
                ) {
                    val dio = TextDescDialog(this)
                    dio.setCanceledOnTouchOutside(true)
                    dio.setDesc(getString(textTip))
                    dio.setSingleButton()
                    dio.setAutoDismiss()
                    dio.setOnDismissListener {
                        binding.sliderB.setEnable(true)
                        binding.sliderC.setEnable(true)
                        binding.sliderS.setEnable(true)
                    }
                    showDialogSafe(dio)
                    // Sliders stay disabled while the dialog is up; its dismiss listener enables
                    // them again.
                    binding.sliderB.setEnable(false)
                    binding.sliderS.setEnable(false)
                    binding.sliderC.setEnable(false)
                } else {
                    Log.d(TAG, "SetVisualTexture failed,and dialog is showing")
                }
            }

            else -> {
                Log.i(TAG, "SetVisualTexture failed, code=$code")
                ToastUtil.showToast(
                    this@BaseScreenSetActivity,
                    R.string.visual_texture_set_failed
                )
                // Any other non-zero code rolls back to the last accepted values, so the thumbs
                // never show values the device rejected.
                binding.sliderB.setThumbValue(savedBrightness)
                binding.sliderS.setThumbValue(savedSaturation)
                binding.sliderC.setThumbValue(savedContrast)
            }
        }
    }


    private fun setupTitleBar() {
        binding.titlebar.titlebarBack.setOnClickListener { onBackPressed() }
        binding.titlebar.titlebarTitle.text = getString(R.string.screen_set_title)
        binding.titlebar.titlebarRight.visibility = View.VISIBLE
        binding.titlebar.titlebarRight.setImageResource(R.drawable.ic_refresh)
        binding.titlebar.titlebarRight.setOnClickListener {
            // Refresh re-reads the values, and retries the stream only when the offline overlay is
            // showing. The success toast appears right away, before any result returns.
            presenter.getVisualTexture(deviceId)
            if (binding.playStatus.getViewStatusObservable().get() == PlayAction.ShowDeviceOffline) {
                startLive()
            }
            ToastUtil.showToast(
                this@BaseScreenSetActivity,
                R.string.msg_refresh_success
            )
        }
    }
}
