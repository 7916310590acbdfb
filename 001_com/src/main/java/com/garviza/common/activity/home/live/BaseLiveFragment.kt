/*
 * Runs the live-view page for one device. It inflates a data-bound layout, wires the title bar,
 * status view, bottom controls and multi-lens player, and drives playback through playerViewModel
 * and PlayStatusManager. onViewCreated builds the PTZ controllers, the EventBus subscription, the
 * player view model and the views, in that order. syncAppendData later starts the stream, once
 * synced data is in. Network changes arrive through onChanged, because the class observes NetType
 * itself, and local-mode connection steps arrive as ViewAction codes that open and close the
 * loading and failure dialogs. The class also serves as the float-window player, passing surfaces
 * and quality changes to and from LiveFloatViewHelper; many entry points return early through
 * hasBinding, because mBindings is only set in onCreateView.
 */
package com.garviza.common.activity.home.live

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.activity.home.play.BaseCameraFunBtnFragment
import com.garviza.common.activity.setting.LocalModeActivity
import com.garviza.common.bean.DeviceSharePermission
import com.garviza.common.bean.cruise.CruiseStatus
import com.garviza.common.databinding.FragmentLiveTopBaseBinding
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.LocalModeDialog
import com.garviza.common.dialog.ShieldHomeKeyLoadingDialog
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.common.helper.LiveFloatViewHelper
import com.garviza.common.model.LivePlayUISharedViewModel
import com.garviza.common.view.PlayStatusBarView
import com.garviza.common.view.PlayerBottomControlView
import com.garviza.common.view.player.StreamMultiPlayerView
import com.garviza.common.view.playstates.PlayStatusViewV2
import com.garviza.common.view.playstates.ViewState
import com.garviza.common.viewmodel.localmode.LocalModeViewModel
import com.garviza.foundation.logger.Log
import com.garviza.libcore.base.BaseCoreActivity
import com.garviza.libcore.base.BaseHuaweiUIActivity
import com.garviza.libcore.bean.eventbus.EventBusInfo
import com.lanlevio.adapter.lemon.Callback2
import com.lanlevio.adapter.lemon.DataSyncable
import com.lanlevio.adapter.lemon.DeviceIntentHelper
import com.lanlevio.adapter.lemon.DeviceUtils2
import com.lanlevio.adapter.lemon.DialogHelper
import com.lanlevio.adapter.lemon.DimensionUtils
import com.lanlevio.adapter.lemon.DownloadHelper
import com.lanlevio.adapter.lemon.Sha256Util
import com.garviza.common.viewmodel.control.DeviceControlRepository
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.NetworkChecker as NetChecker
import com.fenravio.libijkplayer.networkmonitor.NetUtil
import com.lanlevio.adapter.lemon.PermissionUtil
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.PlayerControl
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.SettingRedDotManager
import com.lanlevio.adapter.lemon.ToastHelper
import com.lanlevio.adapter.lemon.ViewAction
import kotlinx.coroutines.Dispatchers
import com.velravik.sdk.device.bean.PTZPosition
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.networkmonitor.NetType
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.time.Duration.Companion.milliseconds

/**
 * Abstract base for the live page; subclasses complete it through initPlayerControls, and
 * LiveFloatViewHelper calls back into it as the FloatPlayer.
 */
abstract class BaseLiveFragment : BaseCameraFunBtnFragment(), Observer<NetType>, LiveFloatViewHelper.FloatPlayer {

    // === Section 0: 初始化与初始属性区 ===
    override val deviceId: String by lazy {
        // Read from the fragment arguments on first access and then fixed; a missing argument
        // falls back to an empty string, which every manager lookup in this class then uses as its
        // key.
        arguments?.getString("device_id") ?: ""
    }
    /**
     * Lens count from ProductFeature, passed to both initPlayerVM and initPlayer so the view model
     * and the views size themselves for the same number of channels.
     */
    val camCount: Int by lazy { ProductFeature.get().camCount }
    /**
     * Filled in initView from the bottom control's refresh list and notified in syncAppendData, so
     * a listener added after that call misses the sync.
     */
    val syncListeners = mutableListOf<DataSyncable>()

    /**
     * stopTalkIfNeeded reads this to choose between showing the talk-interrupted toast and
     * silently re-arming the flag; onChanged and the talk-break dialog clear it just before
     * stopping talk, so that stop shows no toast.
     */
    @Volatile
    var showBreakTalkToast = true

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException, which is what hasBinding guards against.
     */
    lateinit var mBindings: FragmentLiveTopBaseBinding

    /**
     * Checked by entry points that can run without an inflated view, such as onResume, onChanged,
     * onConfigurationChanged and updatePermissions.
     */
    val hasBinding: Boolean
        get() = ::mBindings.isInitialized

    // === Section 1: 状态字段区 ===
    override val changeToLowerQualityTipView: TextView
        get() = mBindings.changeQualityTip
    override val bottomControlView: PlayerBottomControlView
        get() = mBindings.playBottomControl
    override val playStatusBar: PlayStatusBarView
        get() = mBindings.playTypeView

    /**
     * Gives the base class the status view, or null while there is no binding.
     */
    override fun getStateView(): PlayStatusViewV2? = getPlayStatusView()

    override fun getPlayerView(): StreamMultiPlayerView = mBindings.multiPlayerView
    /**
     * Latch set the first time showLocalModeDialog gets past its checks and not cleared anywhere
     * in this class, so at most one local-mode dialog is shown per fragment instance.
     */
    private var hasShowConnectFailed = false // 是否显示了连接失败的 dialog
    private var localModeDialog: LocalModeDialog? = null

    /**
     * True until the first onResume ends; while it is true, checkNetTypeToPlay does not retry and
     * onResume skips the float-window restore, leaving the first start to startLive.
     */
    var isFirstPlay = true

    private var commonDialog: CommonDialog? = null
    // 本地模式进度弹窗
    private var loadingDialog: ShieldHomeKeyLoadingDialog? = null
    /**
     * Set when the calibrating dialog opens and cleared only when dismissShieldLoading finds that
     * dialog showing; while set, showShieldLoading does nothing and action 102 does not open
     * another dialog.
     */
    private var isCalibrating = false

    /**
     * Set by onEnterPip and consumed by the next onResume, which then closes the float window and
     * resumes or retries the stream.
     */
    private var floatRestorePending: Boolean = false
    /**
     * Set in onPause when a muted player is paused instead of stopped, and cleared by
     * onFloatWindowClosed.
     */
    private var resumePlayOnReturn: Boolean = false

    /**
     * Whether the NPS tip panel should be visible; updateNpsTipVisibility combines it with the bar
     * state, so hiding the bars also hides the tip.
     */
    var npsTipShowing = false
    /**
     * Lets onChanged skip the retry for the first network type it receives, so only a later switch
     * restarts playback.
     */
    private var isFirstNetChange = true

    // === Section 2: 初始化链路区 ===
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false; the returned root is attached to the container by the
        // fragment, not here.
        mBindings =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_live_top_base,
                container,
                false
            )
        // 保持屏幕常亮
        mBindings.root.keepScreenOn = true
        return mBindings.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated: $camCount")
        // The controllers wrap the lens views, so they are made once the view exists.
        initPtzControllers()
        // Guarded because EventBus throws when the same subscriber registers twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initPlayerVM(deviceId, camCount)
        initView()
        mBindings.playStatusView.deviceId = deviceId
        // The multi-player view receives this fragment's lifecycle events directly as an observer.
        lifecycle.addObserver(getMultiPlayerView())
        initLocalModeObserver()
        Log.d(TAG, "onViewCreated: isLocalModeConnecting= ${LocalModeConnManager.isDevConnectState(deviceId)}" + " ")
        // A local-mode device whose local link is down, or a phone on 4G, switches the status to
        // Local_Mode, but only on owner devices; every other case keeps the normal status.
        if (LocalModeConnManager.isLocalModeDev(deviceId)) {
            if (!LocalModeConnManager.isDevConnectState(deviceId) || (NetUtil.getNetType(requireContext()) == NetType.NET_4G)) {
                if (ProductFeature.get().isOwnerDevice) {
                    Log.d(TAG, "onViewCreated: setVideoStatusLocal_Mode ")
                    PlayStatusManager.getInstance().get(deviceId)
                        .setVideoStatus(PlayStatus.VideoStatus.Local_Mode, true)
                }
            }
        }
        // Quality watching is set up only for 4G-base products.
        if (ProductFeature.get().isSupport4GBase) observeQuality()

    }

    override fun initView() {
        super.initView()
        // Returns early without a binding, so nothing below runs before onCreateView.
        if (!hasBinding) return

        // 强制竖屏比例方向
        mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT
        refreshPlayerView()

        val ivBack = mBindings.titleBarLayout.ivBack
        val ivSetting = mBindings.titleBarLayout.ivSetting
        bindTitleButtons(ivBack, ivSetting)

        initNavigation()

        val playStatusView = mBindings.playStatusView
        bindPlayStatusView(playStatusView)
        initBottomControls()

        // The render views hand their surfaces to the player, as on the simple live page.
        setupTextureListener()
        // Uses the same device id and lens count as initPlayerVM, so the views and the view model
        // agree on the number of channels.
        mBindings.multiPlayerView.initPlayer(
            deviceId,
            camCount
        )
        initPlayerControls()
        initNetListener()
        // 注册播放状态变化监听
        PlayStatusManager.getInstance().get(deviceId).onSourceChanged(this)
        // Collected here and notified later by syncAppendData.
        syncListeners.addAll(mBindings.playBottomControl.getDataRefreshList())
    }

    /**
     * Runs after data sync: it refreshes the local-mode state on the bottom bar, notifies every
     * sync listener, enables touch, starts the stream and then sizes the player for the current
     * orientation.
     */
    override fun syncAppendData() {
        super.syncAppendData()
        if (ProductFeature.get().isSupportLocalMode && hasBinding) {
            mBindings.playBottomControl.setLocalMode(LocalModeConnManager.isLocalModeDev(deviceId))
        }

        bindSwipeListeners()

        syncListeners.forEach { it.syncAppendData() }
        getMultiPlayerView().setTouchable(true)
        startLive()
        updatePlayerViewLayout(resources.configuration.orientation)

    }

    abstract fun initPlayerControls()

    // === Section 3: 业务主流程区 ===
    override fun onDestroy() {
        // Teardown order: stop EventBus delivery, report the source as ended to PlayStatusManager
        // under TAG, and stop any float window before super runs; the control repository is reset
        // only after super.
        EventBus.getDefault().unregister(this)
        PlayStatusManager.getInstance().get(getDevId()).onSourceError(this, TAG)
        if (LiveFloatViewHelper.isShowing()) {
            LiveFloatViewHelper.close(LiveFloatViewHelper.FloatCloseMode.STOP)
        }
        super.onDestroy()
        DeviceControlRepository.getInstance().reset()
    }

    /**
     * First ends any recording or talk through onPlayerResumed. While a float window shows,
     * playback keeps running. If lastDeviceId matches this device and the player is muted, the
     * players are paused and resumePlayOnReturn is set; otherwise the stream stops. lastDeviceId
     * is cleared on every pass that gets this far, so the match works once.
     */
    override fun onPause() {
        super.onPause()
        onPlayerResumed()

        if (LiveFloatViewHelper.isShowing()) {
            return
        }
        val lastDeviceId = DeviceIntentHelper.lastDeviceId
        DeviceIntentHelper.lastDeviceId = null
        if (lastDeviceId == deviceId) {
            if (playerViewModel.isMuted.value) {
                resumePlayOnReturn = true
                playerViewModel.pausePlayers()
                return
            }
        }
        playerViewModel.stop()
    }

    /**
     * Reapplies live mode to both status bars and retries if the network allows. It refreshes the
     * title and the red dot each time, since the device name may change while the page is away.
     */
    override fun onResume() {
        super.onResume()
        if (!hasBinding) return
        val playType = VideoPlayType.LIVE_PLAY
        mBindings.playTypeView.applyPlayType(playType)
        mBindings.playBottomControl.applyPlayType(playType)
        checkNetTypeToPlay()

        // 刷新数据，确保设备名称可以动态变化
        val deviceName = VelravikApplication.get().deviceName?.takeIf { it.isNotEmpty() }
        deviceName?.let { mBindings.titleBarLayout.tvDevTitle.text = it }

        if (ProductFeature.get().isOwnerDevice) {
            mBindings.titleBarLayout.ivSettingRedPoint.isVisible = SettingRedDotManager.shouldShowRedDot()
        }

        // 从小窗返回时关闭小窗并恢复播放，首次进入不会走到这里
        if (!isFirstPlay && floatRestorePending) {
            LiveFloatViewHelper.close()
            // A float window whose stream is still alive lets the player resume; otherwise the
            // stream is retried from scratch.
            if (LiveFloatViewHelper.isStreamAvailable()) {
                playerViewModel.resume()
            } else {
                playerViewModel.retry()
            }
        }
        // Both flags are cleared on every resume. A pending float restore is therefore consumed
        // even on the first resume, and checkNetTypeToPlay retries only from the second resume on.
        floatRestorePending = false
        isFirstPlay = false
    }

    /**
     * Called on the main thread for every EventBusInfo. Only command 800000 restarts the idle
     * auto-hide timer, and only while this page is active or its float window shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInteraction(event: EventBusInfo<*>) {
        if (event.cmd == 800000 && (isFragmentActive || LiveFloatViewHelper.isShowing())) {
            restartAutoHide()
        }
    }

    override fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus) {
        super.onVideoStatusChange(videoStatus)
        LiveFloatViewHelper.updateVideoStatus(videoStatus)
        Log.d(TAG, "onVideoStatusChange videoStatus: $videoStatus ")
        if (!hasBinding) return
        // Only Play_Offline while not paused leads into local mode. An owner device registered for
        // local mode starts a local connection if permissions are granted, and otherwise asks for
        // location permission. A non-owner registered device just shows the Local_Mode state. An
        // unregistered device with a serial number scans for its Wi-Fi Direct peer and offers the
        // local-mode dialog when one is found.
        if (videoStatus == PlayStatus.VideoStatus.Play_Offline && !isOnPause) {
            val device: Device? = DeviceCache.getInstance().getDevice(deviceId)
            if (ProductFeature.get().isSupportLocalMode && activity != null) {
                val p2pManager = requireActivity().getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
                if (device != null && LocalModeConnManager.isLocalModeDev(deviceId)) {
                    if (ProductFeature.get().isOwnerDevice) {
                        if (PermissionUtil.hasRequiredPermissions(requireActivity())) {
                            LocalModeConnManager.getLocalModeViewModel().startLocalModeConn(
                                deviceId,
                                VelravikApplication.get().deviceSN,
                                requireContext(),
                                p2pManager,
                                false,
                                false,
                                null,
                                true,
                                true
                            )
                            return
                        }
                        // paused is set before the request and not cleared here, so repeated
                        // offline events ask for permission once.
                        if (!LocalModeConnManager.paused) {
                            LocalModeConnManager.paused = true
                            PermissionUtil.requestLocationPermissions(requireActivity())
                        }
                        return
                    }
                    getPlayStatusView()?.onVideoStatusChange(PlayStatus.VideoStatus.Local_Mode)
                    return
                }
                val deviceSN: String? = VelravikApplication.get().deviceSN
                if (TextUtils.isEmpty(deviceSN)) {
                    Log.i(TAG, "sn is empty")
                    return
                }
                // Each emitted peer calls showLocalModeDialog, which shows at most one dialog; a
                // failed search is only logged.
                LocalModeConnManager.getLocalModeViewModel()
                    .searchDevWifi(requireActivity(), p2pManager, deviceSN!!, deviceId)
                    .subscribe(
                        { p2pDevice: WifiP2pDevice -> showLocalModeDialog(null, p2pDevice) },
                        { e: Throwable -> Log.e(TAG, "searchDevWifi failed", e) }
                    )
            }
        }
    }

    /**
     * Also called from onPause and onChanged, so each of those transitions ends recording and
     * talk.
     */
    override fun onPlayerResumed() {
        super.onPlayerResumed()
        stopRecordingIfNeeded()
        stopTalkIfNeeded()
    }

    fun stopRecordingIfNeeded() {
        // When recording, stops it through stopPlayback3, hides the record bar and resets the
        // record icon; otherwise does nothing.
        if (isRecording()) {
            stopPlayback3()
            recordController.setBottomBarVisible(false)
            mBindings.playBottomControl.setRecordIcon(false)
        }
    }

    fun stopTalkIfNeeded() {
        Log.i(TAG, "check2stopTalk: isTalking= " + isPlaybackActive() + ", showBreakTalkToast= " + showBreakTalkToast)
        // isPlaybackActive stands for the talk state here. The toast appears unless a caller
        // cleared showBreakTalkToast, in which case the flag is re-armed for next time. Talk stops
        // by muting the player and telling the view model the talk device is off.
        if (isPlaybackActive()) {
            if (showBreakTalkToast) {
                ToastHelper.showShort(getString(R.string.talk_interrupted))
            } else {
                showBreakTalkToast = true
            }
            playerViewModel.setMute(true)
            playerViewModel.updateTalkDevice(false, getDevId(), isDual())

        }
    }

    /**
     * Does nothing while a float window shows; otherwise it retries unless this is the first play
     * or the phone is on 4G without consent. Example: the second resume on Wi-Fi retries, while
     * the first resume on Wi-Fi does not.
     */
    fun checkNetTypeToPlay() {
        if (LiveFloatViewHelper.isShowing()) {
            return
        }
        val netType = NetUtil.getNetType(VelravikApplication.get())
        val allow4GPlay = NetChecker.isAllow4GPlay(deviceId)
        // && binds tighter than ||, so isFirstPlay alone blocks the retry on any network.
        if (netType == NetType.NET_4G && !allow4GPlay || isFirstPlay) {
            Log.d(TAG, "checkNetType2Play not play")
        } else {
            Log.d(TAG, "checkNetType2Play play")
            playerViewModel.retry()
        }
    }

    /**
     * Only Wi-Fi, or 4G with consent, reaches super.startLive. Unconsented 4G on a device not in
     * local mode goes through onChanged(NET_4G) to show the 4G state, no network sets Play_Error,
     * and anything else returns quietly. Example: NET_4G without consent on a local-mode device
     * returns with no status change.
     */
    override fun startLive() {
        Log.i(TAG, "preparePlayer")
        val netType = NetUtil.getNetType(VelravikApplication.get())
        val allow4GPlay = NetChecker.isAllow4GPlay(deviceId)
        if (netType != NetType.WIFI && !(netType == NetType.NET_4G && allow4GPlay)) {
            if (netType == NetType.NET_4G && !LocalModeConnManager.isLocalModeDev(deviceId)) {
                onChanged(NetType.NET_4G)
                return
            }
            if (netType == NetType.NOME) {
                PlayStatusManager.getInstance().get(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Error)
            }
            return
        }
        super.startLive()
        // The mobile-data reminder shows once, because the flag is cleared right after; local-mode
        // devices never see it.
        if (VelravikApplication.get().isShowPlayAutoWithTraffic() && netType == NetType.NET_4G
            && !LocalModeConnManager.isLocalModeDev(deviceId)
        ) {
            Log.e(TAG, "首次进入展示 流量提醒！！")
            VelravikApplication.get().setShowPlayAutoWithTraffic(false)
            ToastHelper.showShortRes(VelravikApplication.get(), R.string.mobile_play_tip)
        }
    }

    /**
     * Marks a float restore for the next onResume and opens the float window with the host's
     * channel selection. It binds the float window's status view to the same click handling as the
     * page's, then pushes the current status so the window starts in step.
     */
    override fun onEnterPip() {
        floatRestorePending = true
        // Same per-device key as setMute, defaulting to muted, so the float window starts with the
        // mute state last chosen for this device.
        val isMuting = AppPrefsUtil.getBoolean("IS_MUTING_" + Sha256Util.sha256Hex(getDevId()), true)
        LiveFloatViewHelper.showFloatWindow(
            requireActivity(),
            getDevId(),
            liveTopHost.getHostChannelSelect(),
            this,
            isMuting
        )
        LiveFloatViewHelper.getFloatPlayStatusView()?.let { bindPlayStatusView(it) }
        val videoStatus = PlayStatusManager.getInstance().get(getDevId()).videoStatus
        // 通知 Helper 当前播放状态
        LiveFloatViewHelper.updateVideoStatus(videoStatus)
    }

    /**
     * Float-window callback that sends the window's surface for the given stream to the view
     * model.
     */
    override fun setDisplaySurface(streamType: Int, surface: Surface) {
        Log.i(TAG, "attachSurface channel=$streamType surface=$surface")
        playerViewModel.attachFloatSurface(streamType, surface)
    }

    override fun setStreamType(streamType: Int) {
        Log.i(TAG, "restoreFloatQuality -> $streamType")
        playerViewModel.resetFloatQuality(streamType)
    }

    /**
     * Wraps the page's own TextureView for stream 1 or 2 in a new Surface and hands it back to the
     * player. Any other stream number, or a texture not yet available, leaves the player
     * untouched.
     */
    override fun setQuality(streamType: Int) {
        Log.i(TAG, "reattachSurface channel=$streamType")
        val surfaceTexture = when (streamType) {
            1 -> getMultiPlayerView().renderView1.surfaceTexture
            2 -> getMultiPlayerView().renderView2.surfaceTexture
            else -> null
        }
        if (surfaceTexture != null) {
            playerViewModel.setSurface(streamType, Surface(surfaceTexture))
            Log.i(TAG, "reattachSurface isresumed= $isResumed")
        } else {
            // TextureView 尚未就绪时不传递空 Surface
            Log.w(TAG, "reattachSurface main surface not ready, wait for onSurfaceTextureAvailable")
        }
    }

    /**
     * Returns the quality in use when it lowers quality for the float window, otherwise 0. It
     * needs a positive quality, a Playing or Resume status and at least two bitrate values, and it
     * keeps any quality up to 100 on double-cam devices or below the first entry. Example:
     * single-cam device with values [60, 20] and quality 80 switches to 20 and returns 80. A
     * double-cam device at 120 drops to 80.
     */
    override fun getPlaybackState(): Int {
        val quality = playerViewModel.quality
        if (quality <= 0){
            return 0
        }
        val videoStatus = PlayStatusManager.getInstance().get(deviceId).videoStatus
        if (videoStatus != PlayStatus.VideoStatus.Playing && videoStatus != PlayStatus.VideoStatus.Resume) {
            return 0
        }
        val videoResolutionArray = VelravikApplication.get().resources.getIntArray(ProductFeature.get().bitrateValues)
        //videoResolutionArray至少要有两个清晰度
        if(videoResolutionArray.size < 2){
            return 0
        }
        val isPanelDevice = ProductFeature.get().isDoubleCam
        if (quality <= 100 && (isPanelDevice || quality < videoResolutionArray[0])) {
            return 0
        }
        val newQuality = if (isPanelDevice) 80 else videoResolutionArray[videoResolutionArray.size - 1]
        Log.i(TAG, "float downgrade quality $quality -> $newQuality")
        playerViewModel.resetFloatQuality(newQuality)
        playerViewModel.startPlayLiveAsync(newQuality, false)
        return quality
    }

    /**
     * Used for both the page's status view and the float window's. A closed device turns power on,
     * Playing opens the offline help, and Timeout, Buffering and Offline open the local-mode
     * activity; for other states, no network shows a toast and anything else retries.
     */
    fun bindPlayStatusView(view: PlayStatusViewV2) {
        view.deviceId = deviceId

        view.setOnActionButtonClickListener { vs: ViewState ->
            when {
                vs == ViewState.DevClose() -> {
                    Log.i(TAG, "OnClick open device")
                    bottomClickHelper.clickPower(false)
                }

                vs == ViewState.Playing -> {
                    showOfflineHelp()
                }

                vs is ViewState.Timeout ||
                        vs is ViewState.Buffering ||
                        vs is ViewState.Offline -> {
                    Log.i(TAG, "local mode help")
                    LocalModeActivity.startActivity(
                        requireActivity(),
                        5001,
                        deviceId,
                        VelravikApplication.get().deviceSN
                    )
                }

                // Checked only after the state cases, so the no-network toast appears only for
                // states not handled above.
                NetUtil.getNetType(requireContext()) == NetType.NOME ->
                    ToastHelper.showShortRes(requireActivity(), R.string.no_net2)

                else -> playerViewModel.retry()
            }
        }

        view.setOnClick4GListener {
            Log.i(TAG, "onClick 4G play")
            ToastHelper.showShortRes(VelravikApplication.get(), R.string.mobile_play_tip)
            // Consent is stored app-wide before the retry.
            VelravikApplication.get().setAutoPlayAgreed(true)
            playerViewModel.retry()
        }

    }

    /**
     * ShowBreakDialog asks before interrupting talk or recording. On OK, the talk title stops talk
     * with no toast and any other title stops recording through stopPlayback3, then the callback
     * runs. Any button dismisses the dialog, and each dialog is registered with uiViewModel.
     */
    override fun processUiAction(event: LivePlayUISharedViewModel.UiAction) {
        Log.i(TAG, "processUiAction action=$event")
        when (event) {
            is LivePlayUISharedViewModel.UiAction.ShowBreakDialog -> {
                // The payload must be a Pair of a title resource Int and a Callback2.
                // Anything else returns without showing a dialog or calling back.
                val pair = event.data as? Pair<*, *> ?: return
                val (titleRes, callback) = pair
                if (titleRes !is Int || callback !is Callback2) return
                val dialog = CommonDialog.create(requireActivity()).setInfoTitle(titleRes)
                    .onDialogClick { clickedDialog, _, button ->
                        if (button == CommonDialog.BUTTON.OK) {
                            if (titleRes == R.string.talk_break_tip) {
                                // Cleared so stopTalkIfNeeded skips its toast; that call re-arms
                                // the flag.
                                showBreakTalkToast = false
                                stopTalkIfNeeded()
                            } else {
                                stopPlayback3()
                            }
                            callback.onComplete()
                        }
                        clickedDialog.dismiss()
                    }
                dialog.show()
                uiViewModel.addDialog(dialog)
            }

            is LivePlayUISharedViewModel.UiAction.ShowDownloadBreakDialog -> {
                // Same payload rule as ShowBreakDialog; OK stops the running download and then
                // runs the callback.
                val pair = event.data as? Pair<*, *> ?: return
                val (titleRes, callback) = pair
                if (titleRes !is Int || callback !is Callback2) return
                val dialog = CommonDialog.create(requireActivity()).setInfoTitle(titleRes)
                    .setcancelButtonText(R.string.cancel)
                    .setokButtonText(R.string.nps_quit)
                    .onDialogClick { clickedDialog, _, button ->
                        if (button == CommonDialog.BUTTON.OK) {
                            DownloadHelper.stopDownload()
                            callback.onComplete()
                        }
                        clickedDialog.dismiss()
                    }
                dialog.show()
                uiViewModel.addDialog(dialog)
            }

            is LivePlayUISharedViewModel.UiAction.DismissDialog,
            is LivePlayUISharedViewModel.UiAction.Refresh -> {}

            is LivePlayUISharedViewModel.UiAction.ShowMessage -> {
                // Only type 2 carrying an Int resource id shows a toast; other messages are
                // ignored.
                if (event.type == 2 && event.message is Int) {
                    ToastUtil.showShortRes(requireActivity(), event.message as Int)
                }
            }
        }
    }

    /**
     * Runs the callback at once when nothing is active, otherwise asks first. Talk is checked
     * before recording, so when both are active only the talk prompt appears.
     */
    override fun checkTalkingOrRecordingStatus(callback: Callback2) {
        if (!isPlaybackActive() && !isRecording()) {
            callback.onComplete()
        } else if (isPlaybackActive()) {
            processUiAction(LivePlayUISharedViewModel.UiAction.ShowBreakDialog(R.string.talk_break_tip to callback))
        } else if (isRecording()) {
            processUiAction(LivePlayUISharedViewModel.UiAction.ShowBreakDialog(R.string.record_break_tip to callback))
        }
    }

    /**
     * A running download is checked first. When one is running, its prompt replaces the talk and
     * record check, and after OK only the callback runs.
     */
    open fun checkDownloadingStatus(callback: Callback2) {
        if (DownloadHelper.getCurrentTask() != null && DownloadHelper.getCurrentTask().isRunning()) {
            processUiAction(
                LivePlayUISharedViewModel.UiAction.ShowDownloadBreakDialog(R.string.download_break_tip to callback)
            )
        } else {
            checkTalkingOrRecordingStatus(callback)
        }
    }

    // === Section 4: UI 绑定区 ===
    /** Shows the device name in the title bar and, on owner devices, the settings red dot. */
    private fun initNavigation() {
        VelravikApplication.get().deviceName?.takeIf { it.isNotEmpty() }?.let { mBindings.titleBarLayout.tvDevTitle.text = it }
        if (ProductFeature.get().isOwnerDevice) {
            mBindings.titleBarLayout.ivSettingRedPoint.isVisible = SettingRedDotManager.shouldShowRedDot()
        }
    }

    /**
     * Back goes through the activity's back handling. Settings first clears talk or recording
     * through checkTalkingOrRecordingStatus, so navigation happens only when idle or after the
     * user confirms.
     */
    open fun bindTitleButtons(ivBack: View, ivSetting: View) {
        ivBack.setOnClickListener {
            Log.i(TAG, "on click back")
            requireActivity().onBackPressed()
        }

        ivSetting.setOnClickListener {
            Log.i(TAG, "on click setting")
            checkTalkingOrRecordingStatus { navigateToSetting() }
        }
    }

    // === Section 5: 权限/导航/本地模式区 ===
    open fun navigateToSetting() {
        liveTopHost.navigateToSetting()
    }

    /**
     * Observes local-mode steps while the view lives, and each ViewAction first updates the status
     * view by its code. Actions 106 and 103 change the loading text, and 102 with a true payload
     * opens the loading dialog. Action 111 marks local mode on, closes loading, confirms by toast
     * and retries. Action 104 closes loading and handles the error it carries.
     */
    fun initLocalModeObserver() {
        if (!ProductFeature.get().isSupportLocalMode) {
            return
        }
        LocalModeConnManager.getLocalModeViewModel().stateLiveData
            .observe(viewLifecycleOwner) { bean: ViewAction ->
                mBindings.playStatusView.setStateByCode(bean.action, bean.data)
                when (bean.action) {
                    106 -> {
                        loadingDialog?.setMessage(getString(R.string.text_device_searching))
                    }

                    111 -> {
                        mBindings.playBottomControl.setLocalMode(true)
                        dismissShieldLoading()
                        ToastHelper.showShortRes(requireContext(), R.string.net_change_status_success)
                        playerViewModel.retry()
                    }

                    102 -> {
                        // The payload is cast to Boolean, so action 102 must carry a Boolean.
                        if (!isCalibrating && bean.data as Boolean) {
                            showShieldLoading()
                        }
                    }

                    103 -> {
                        loadingDialog?.setMessage(getString(R.string.text_device_connecting))
                    }

                    104 -> {
                        dismissShieldLoading()
                        when (bean.data) {
                            is LocalModeViewModel.LocalConnThrowable.StatusErrorThrowable -> {
                                // A status error removes the device from local mode, refreshes the
                                // bottom bar from the new registration, retries the normal stream,
                                // rechecks the local connection and reports local mode off.
                                LocalModeConnManager.unregisterDevice(deviceId)
                                mBindings.playBottomControl.setLocalMode(
                                    LocalModeConnManager.isLocalModeDev(
                                        deviceId
                                    )
                                )
                                playerViewModel.retry()
                                LocalModeConnManager.checkLocalConnStatus(
                                    requireActivity(),
                                    deviceId,
                                    false
                                )
                                LocalModeConnManager.getLocalModeViewModel().reportLocalMode(deviceId, false)
                            }

                            is LocalModeViewModel.LocalConnThrowable.DeviceHasConnectedThrowable -> {
                                // 设备已连接，不做处理
                            }

                            else -> {
                                // Other errors show the failure dialog, which is limited to once.
                                // If LocalModeConnManager deems the error retryable, another
                                // connection attempt starts.
                                showLocalModeDialog(bean.data as Throwable?, null)
                                val p2pManager: WifiP2pManager = requireActivity().getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
                                val isRetry = LocalModeConnManager.isRetryableError(bean.data)
                                if (isRetry) {
                                    LocalModeConnManager.getLocalModeViewModel().startLocalModeConn(
                                        deviceId,
                                        VelravikApplication.get().deviceSN,
                                        requireContext(),
                                        p2pManager,
                                        false,
                                        false,
                                        null,
                                        false,
                                        true
                                    )

                                }
                            }
                        }
                    }
                }
            }
    }

    // === Section 6: 播放/采集动作区 ===
    override fun onClickFullScreen() {
        Log.i(TAG, "onFullScreen")
        onCameraSwitch(liveTopHost.getHostOrientation())
    }

    /**
     * Toggles the activity's requested orientation. Landscape input, or a non-portrait input while
     * the activity is not on free sensor rotation, asks for sensor portrait; anything else asks
     * for sensor landscape. Example: PORTRAIT gives sensor landscape, and LANDSCAPE gives sensor
     * portrait.
     */
    override fun onCameraSwitch(orientation: Int) {
        val screenOrientation = requireActivity().requestedOrientation
        Log.w(TAG, "iv_zoom_screen changeScreenOrientation=$screenOrientation")
        if (orientation != Configuration.ORIENTATION_PORTRAIT &&
            (orientation == Configuration.ORIENTATION_LANDSCAPE ||
                    screenOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR)) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    override fun selectChannel(channel: Int, tag: String) {
        liveTopHost.onChannelSelected(channel, tag)
    }

    open fun showOfflineHelp() {
        AppHelper.getSmartHomeManager2().openHostOfflineHelp(activity as? BaseHuaweiUIActivity, deviceId)
    }

    /**
     * Applies mute to the player, then stores it under a per-device key built from the SHA-256 hex
     * of the device id; onEnterPip reads the same key back.
     */
    override fun setMute(isMute: Boolean) {
        playerViewModel.setMute(isMute)
        // 静音状态持久化
        AppPrefsUtil.putValue("IS_MUTING_" + Sha256Util.sha256Hex(getDevId()), isMute)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!hasBinding) return
        mBindings.playBottomControl.onConfigurationChanged(newConfig)
        mBindings.playTypeView.onConfigurationChanged(newConfig)
        // The bars react at once, while the player refresh runs 100 ms later on the main thread.
        mBindings.root.postDelayed({
            Log.i(TAG, "onConfigurationChangedFromHost")
            refreshPlayerView()
        }, 100)
        lensStateViews.forEach { (_, view) ->  view.onConfigurationChanged(newConfig) }
    }

    /**
     * Posted to the root layout, so it runs after pending layout work. Status-bar padding is
     * applied only on dual devices, and it is nonzero only with channel 0 in portrait. The title
     * bar is left out of the margins only for dual devices that are in landscape or on channel 0.
     * Example: dual device, channel 0, portrait: padded by the status bar height, and the title
     * bar is not counted.
     */
    override fun refreshPlayerView() {
        mBindings.rootLayout.post {
            val channelSelect = liveTopHost.getHostChannelSelect()
            val orientation = liveTopHost.getHostOrientation()
            val shouldShowTitleBar = channelSelect != 0 && orientation != Configuration.ORIENTATION_LANDSCAPE

            val statusBarHeight = if (channelSelect == 0 && orientation != Configuration.ORIENTATION_LANDSCAPE) {
                (requireActivity() as BaseCoreActivity).statusBarHeight
            } else {
                0
            }

            if (isDual()) {
                mBindings.rootLayout.setPadding(0, statusBarHeight, 0, 0)
            }

            val hideTitleBar = !shouldShowTitleBar && isDual()
            updateTopViewMargin(
                orientation,
                !hideTitleBar,
                mBindings.titleBarLayout.rootLayout,
                mBindings.playTypeView
            )
        }
    }

    /**
     * Copies talk and PTZ permissions to the bottom bar and to both render views; does nothing
     * before inflation.
     */
    open fun updatePermissions(permission: DeviceSharePermission) {
        if (!hasBinding) return
        mBindings.playBottomControl.setHasTalkPermission(permission.hasTalkPermission)
        mBindings.playBottomControl.setHasVideoCtrlPermission(permission.hasPtzControlPermission)
        getMultiPlayerView().renderView1.hasPtzControlPermission = permission.hasPtzControlPermission
        getMultiPlayerView().renderView2.hasPtzControlPermission = permission.hasPtzControlPermission
    }

    // === Section 7: 对话框/提示区 ===
    fun showLocalModeDialog(e: Throwable?, p2pDevice: WifiP2pDevice?) {
        // Does nothing once the latch is set or while a local-mode dialog is already showing;
        // otherwise it builds the dialog from the error or the found peer, whichever is given.
        Log.i(TAG, "showLocalModeDialog isConnectFailed${e}p2pDevice = $p2pDevice" + " hasShowConnectFailed${hasShowConnectFailed}")
        if (hasShowConnectFailed) {
            return
        }
        val dialog = localModeDialog
        if (dialog != null && dialog.isShowing) {
            Log.i(TAG, "showLocalModeDialog isShowing return")
            return
        }
        // Set before the activity check, so a call made while the activity is finishing or
        // destroyed also counts as the one allowed dialog.
        hasShowConnectFailed = true
        if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
            localModeDialog = DialogHelper.createLocalModeDialog(
                requireActivity(),
                deviceId,
                e,
                p2pDevice
            )
            localModeDialog?.show()
        }
    }

    /**
     * If the local-mode dialog is up, this closes it instead of opening anything. Otherwise it
     * opens the calibrating dialog and sets isCalibrating, so later calls do nothing until
     * dismissShieldLoading.
     */
    fun showShieldLoading() {
        if (isCalibrating) {
            Log.e(TAG, "currently calibrating")
            return
        }
        val dialog = localModeDialog
        if (dialog != null && dialog.isShowing) {
            localModeDialog?.dismiss()
            return
        }
        isCalibrating = true
        loadingDialog = DialogHelper.createCalibratingDialog(requireActivity())
        loadingDialog?.show()
    }

    /**
     * Clears isCalibrating only when the loading dialog is actually showing.
     */
    fun dismissShieldLoading() {
        val dialog = loadingDialog
        if (dialog != null && dialog.isShowing) {
            loadingDialog?.dismiss()
            isCalibrating = false
        }
    }

    /**
     * Posted to the traffic label, which is then made visible with the given text.
     */
    override fun onDeviceIdChanged(text: String) {
        mBindings.titleBarLayout.tvTraffic.post {
            mBindings.titleBarLayout.tvTraffic.visibility = View.VISIBLE
            mBindings.titleBarLayout.tvTraffic.text = text
        }
    }

    // === Section 8: 播放器配置同步区 ===
    /**
     * 更新播放器视图的布局
     *
     * @param orientation 屏幕方向（Configuration.ORIENTATION_PORTRAIT 或 Configuration.ORIENTATION_LANDSCAPE）
     */
    fun updatePlayerViewLayout(orientation: Int) {

        // 通知播放视图屏幕方向变更
        mBindings.multiPlayerView.onConfigurationChanged(orientation)

        // 获取当前播放器容器的布局参数，用于修改高度等
        val layoutParams = mBindings.rootLayout.layoutParams

        // With a fixed height, portrait uses the screen width times 9/16 on dual devices or large
        // screens and times 3/4 otherwise, while landscape fills the parent. Example: on a 1080 px
        // wide single-lens phone the height is 810 px, and a dual device gets 607 px after integer
        // division. Without a fixed height both views wrap their content.
        if (DimensionUtils.needFixedPlayerHeight()) {

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

                if (isDual() || DimensionUtils.isLargeScreen(context)) {
                    layoutParams.height = DimensionUtils.getScreenWidth(context) * 9 / 16
                    mBindings.multiPlayerView.layoutParams.height = DimensionUtils.getScreenWidth(context) * 9 / 16
                    Log.i(TAG, "updatePlayerViewLayout use 16:9 h = ${layoutParams.height}")
                } else {
                    layoutParams.height = DimensionUtils.getScreenWidth(context) * 3 / 4
                    mBindings.multiPlayerView.layoutParams.height = DimensionUtils.getScreenWidth(context) * 3 / 4
                    Log.i(TAG, "updatePlayerViewLayout use 4:3 h = ${layoutParams.height}")
                }
            } else {
                Log.i(TAG, "updatePlayerViewLayout use MATCH_PARENT")
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                mBindings.multiPlayerView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        } else {
            Log.i(TAG, "updatePlayerViewLayout use WRAP_CONTENT（def）")
            mBindings.multiPlayerView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Reassigning the params makes the container request a new layout with the heights set
        // above.
        mBindings.rootLayout.layoutParams = layoutParams
    }

    // === Section 9: 数据接收区 ===
    open fun updateTopViewMargin(
        orientation: Int,
        shouldShowTitleBar: Boolean,
        titleBarLayout: ConstraintLayout,
        playTypeView: ConstraintLayout
    ) {

        // Landscape insets the title bar by the notch on both sides and puts the play-type bar
        // just below it. Portrait adds the notch on top only when the title bar is counted.
        // Example: notch 80 and title height 120 give a title top of 80 and a bar top of 200 when
        // counted, and 0 and 120 when not.
        val params1 = titleBarLayout.layoutParams as ConstraintLayout.LayoutParams
        val params2 = playTypeView.layoutParams as ConstraintLayout.LayoutParams

        val notchSize = DimensionUtils.getNotchSize()
        Log.i(TAG, "updateTopViewMargin notchSize=$notchSize")

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params1.setMargins(notchSize, 0, notchSize, 0)
            params2.setMargins(0, params1.height, 0, 0)
            changeNpsTipsPosition(notchSize)
        } else {
            params1.setMargins(0, if (shouldShowTitleBar) notchSize else 0, 0, 0)
            params2.setMargins(0, if (shouldShowTitleBar) notchSize + params1.height else params1.height, 0, 0)
            changeNpsTipsPosition(0)
        }
        titleBarLayout.layoutParams = params1
        playTypeView.layoutParams = params2
    }

    /**
     * Only a visible tip is moved, and its right margin is the notch plus 49 dp.
     */
    fun changeNpsTipsPosition(notchSize: Int) {
        if(mBindings.npsTipLayout.root.visibility == View.VISIBLE) {
            val layoutParams = mBindings.npsTipLayout.root.layoutParams as ConstraintLayout.LayoutParams
            val marginRight = notchSize + DimensionUtils.dp2px(49)
            Log.d(TAG, "changeNpsTipsPosition marginRight: $marginRight")
            layoutParams.setMargins(0, 0, marginRight, 0)
            mBindings.npsTipLayout.root.layoutParams = layoutParams
        }
    }

    /**
     * The fragment itself observes, bound to the view lifecycle, so callbacks stop when the view
     * is destroyed.
     */
    fun initNetListener() {
        //监听网络变化进行相关操作
        val networkLiveData = NetworkLiveData.getInstance(requireActivity())
        networkLiveData.observe(viewLifecycleOwner, this)
    }

    /**
     * When pausedState reports false and the current quality is above 100, playback switches to
     * the product's default bitrate; null and true change nothing.
     */
    fun observeQuality() {
        pausedState.observe(viewLifecycleOwner) { isSupport: Boolean? ->
            if (isSupport != null) {
                Log.e(TAG, "isSupportHighBps observe: $isSupport  now quality:  ${playerViewModel.quality}")
                if (!isSupport && playerViewModel.quality > 100) {
                    changeQuality(ProductFeature.get().defBitrate)
                }
            }
        }
    }

    /**
     * Updates the status view with the network type, 4G consent and the sleep state, then ends
     * talk and recording. A later switch to Wi-Fi retries after 50 ms, and one to consented 4G
     * after 1 s, each only if the page is still active. startLive also calls this for unconsented
     * 4G, and that call counts as the first change.
     */
    override fun onChanged(netType: NetType) {
        Log.i(TAG, "onChanged netType=$netType")
        if (!hasBinding) return
        val netChecker4G = NetChecker.isAllow4GPlay(deviceId)
        val devIsSuspendOrSleep = DeviceUtils2.isSuspendOrSleep(DeviceUtils2.getDevice8(getDevId()))
        mBindings.playStatusView.setNetState(netType, netChecker4G, devIsSuspendOrSleep)
        // Cleared only around onPlayerResumed, so a talk stopped by a network change shows no
        // toast.
        showBreakTalkToast = false
        onPlayerResumed()
        showBreakTalkToast = true
        when (netType) {
            NetType.WIFI -> {
                if (!isFirstNetChange) {
                    lifecycleScope.launch {
                        // The delay runs on IO, but the retry resumes on the lifecycle scope's
                        // main dispatcher.
                        withContext(Dispatchers.IO) { delay(50.milliseconds) }
                        if (isFragmentActive) {
                            playerViewModel.retry()
                        }
                    }
                }
            }

            NetType.NET_4G -> {
                if (netChecker4G && !isFirstNetChange) {
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            delay(1000.milliseconds)
                        }
                        if (isFragmentActive) {
                            playerViewModel.retry()
                        }
                    }
                }
            }

            else -> {}
        }

        isFirstNetChange = false
    }

    // === Section 10: NPS 相关区 ===
    open fun showNpsTip(isFragImgShare: Boolean, clickListener: () -> Unit) {
        // Shows the NPS button, with the tip panel shown when isFragImgShare is true; a click
        // hides the tip before running the caller's listener.
        if (!hasBinding) return
        setShowNpsTip(true, isFragImgShare)
        setNpsClickListener {
            refreshNpsTip(false)
            clickListener()
        }
    }

    open fun hideNpsTip() {
        if (!hasBinding) return
        setShowNpsTip(false, false)
    }

    private var isTitleBarShown = true
    //单次点击视图时切换显示/隐藏底部功能按钮区 和 头部标题区
    fun onSingleTouch() {
        // Shows or hides the title bar and the bottom bar together; the NPS tip follows them only
        // while it is meant to be showing.
        Log.i(TAG, "onSingleTouch isShowTitleAndBottomBar=$isTitleBarShown")
        isTitleBarShown = !isTitleBarShown
        val visibility = if (isTitleBarShown) View.VISIBLE else View.GONE

        mBindings.titleBarLayout.root.visibility = visibility
        mBindings.playBottomControl.visibility = visibility

        updateNpsTipVisibility(isTitleBarShown)

    }

    fun updateNpsTipVisibility(isShowTitleAndBottomBar: Boolean) {
        mBindings.npsTipLayout.root.isVisible = npsTipShowing && isShowTitleAndBottomBar
    }

    open fun onNpsStateChanged(isShow: Boolean, isFragImgShare: Boolean) {}

    /**
     * isShow drives only the button, while isShowTip drives the button's circle, the tip panel and
     * npsTipShowing.
     */
    fun setShowNpsTip(isShow: Boolean, isShowTip: Boolean) {
        Log.d(TAG, "setShowNpsIcon isShow: $isShow isShowTip: $isShowTip")
        npsTipShowing = isShowTip
        mBindings.titleBarLayout.btnNps.visibility = if (isShow) View.VISIBLE else View.GONE

        mBindings.titleBarLayout.btnNps.setShowCilcle(isShowTip)
        mBindings.npsTipLayout.root.visibility = if (npsTipShowing) View.VISIBLE else View.GONE
    }

    fun refreshNpsTip(isShow: Boolean) {
        npsTipShowing = isShow
        mBindings.titleBarLayout.btnNps.setShowCilcle(npsTipShowing)
        mBindings.npsTipLayout.root.visibility = if (npsTipShowing) View.VISIBLE else View.GONE
    }

    /**
     * The tip's buttons get listeners only if the tip is showing at call time, so this must follow
     * setShowNpsTip. The title-bar button always gets the listener, and 'later' only hides the
     * tip.
     */
    fun setNpsClickListener(onClickListener: View.OnClickListener) {
        if (npsTipShowing) {
            mBindings.npsTipLayout.npsTipNow.setOnClickListener(onClickListener)
            mBindings.npsTipLayout.npsTipLater.setOnClickListener { refreshNpsTip(false) }
        }
        mBindings.titleBarLayout.btnNps.setOnClickListener(onClickListener)
    }

    // === open 方法区：子类可覆写 ===
    fun updateCruiseStatus(cruiseStatus: CruiseStatus, status: PlayStatus.VideoStatus?, isCruising: Boolean) {
        // Passes the cruise state, the video status and the cruising flag to recordController.
        recordController.updateCruise(cruiseStatus, status, isCruising)
    }

    fun setCruiseEnable(enable: Boolean) {
        mBindings.playTypeView.setCruising(enable, getVideoStatus2())
    }

    /**
     * Same as setCruiseEnable(false), passing the current video status along.
     */
    fun resetCruise() {
        mBindings.playTypeView.setCruising(false, getVideoStatus2())
    }

    override fun getPlayStatusView(): PlayStatusViewV2? {
        return if (hasBinding) mBindings.playStatusView else null
    }

    open fun getCaptureFrames(channel: Int): List<Bitmap> {
        return getBitmapsForChannel(channel)
    }

    override fun getPlayTypeView(): PlayStatusBarView {
        return mBindings.playTypeView
    }

    override fun getDevId(): String {
        return deviceId
    }

    /**
     * Stops the idle timer; restartAutoHide resets it again.
     */
    override fun pauseAutoHide() {
        idleLiveLimitHelper.stop()
    }

    open fun getSettingView(): View? {
        return mBindings.titleBarLayout.ivSetting
    }

    override fun getMultiPlayerView(): StreamMultiPlayerView {
        return mBindings.multiPlayerView
    }

    override fun retryPlay() {
        playerViewModel.retry()
    }

    /**
     * Called when the float window closes; clears the flag onPause set for a paused muted player.
     */
    override fun onFloatWindowClosed() {
        resumePlayOnReturn = false
    }

    /**
     * Returns null when the channel has no lens state view or that view has no recorded position.
     */
    open fun getCurrentPtzPosition(channel: Int): PTZPosition? {
        return lensStateViews[channel]?.lastPTZPosition
    }

    open fun onChannelChanged2(channel: Int) {}

    override fun stopPlayback() {
        playerViewModel.stop()
    }

    /** Enables or dims the talk button, e.g. while fun-shot mode keeps the microphone busy. */
    fun setTalkEnabled(enabled: Boolean) {
        if (!hasBinding) return
        val rightCtrl = mBindings.playBottomControl.rightCtrl
        rightCtrl.setViewEnabled(rightCtrl.binding.btnTalk, enabled)
    }

    fun restartAutoHide() {
        idleLiveLimitHelper.resetTimer()
    }
}
