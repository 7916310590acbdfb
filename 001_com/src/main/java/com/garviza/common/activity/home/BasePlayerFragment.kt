/*
 * Base fragment for live-stream player screens. It lazily obtains a StreamPlayerViewModel scoped
 * to this fragment and starts live play at a bitrate built from a stored per-device setting and
 * product features. It forwards the view model's flows to overridable hooks through small
 * collector objects. onViewCreated assigns uiViewModel and idleLiveLimitHelper, so
 * showIdleLimitPopup, onStop and onVideoStatusChange need the view to have been created first.
 * Subclasses supply deviceId and the player view, then call initView, initPlayerVM and
 * setupTextureListener to connect channel selection, flows and per-channel surfaces to the view
 * model.
 */
package com.garviza.common.activity.home

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.Surface
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.VelravikApplication
import com.garviza.app.base.BaseAppFragment
import com.garviza.common.helper.LiveFloatViewHelper
import com.garviza.common.model.LivePlayUISharedViewModel
import com.garviza.common.player.RecordStatus
import com.garviza.common.player.StreamPlayerViewModel
import com.garviza.common.view.player.StreamMultiPlayerView
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.ChannelChangeListener
import com.lanlevio.adapter.lemon.DeviceCapabilityCache
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.IdleLiveLimitHelper
import com.lanlevio.adapter.lemon.MediaPickCallback
import com.lanlevio.adapter.lemon.Sha256Util
import com.velravik.sdk.bean.DeviceType
import com.velravik.sdk.device.enumtype.AROperetionType
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus
import kotlinx.coroutines.launch

abstract class BasePlayerFragment : BaseAppFragment() {

    /**
     * Lazy, so the ViewModelProvider lookup runs on first access, which must happen once the
     * fragment is attached.
     */
    protected val playerViewModel: StreamPlayerViewModel by lazy {
        createPlayerViewModel(this)
    }

    /**
     * Activity-scoped, so fragments of the same activity share it; reading it before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var uiViewModel: LivePlayUISharedViewModel

    /**
     * Installed on the player view by initView and routes channel selection to onChannelDrag,
     * which does nothing unless overridden.
     */
    private val channelChangeListener: ChannelChangeListener = object : ChannelChangeListener {
        override fun onChannelSelect(channel: Int) {
            onChannelDrag(channel, "onChannelDrag")
        }
    }

    /**
     * Built in onViewCreated from deviceId.
     */
    lateinit var idleLiveLimitHelper: IdleLiveLimitHelper
    /**
     * Written only by startLive on 4G-base products and holds the value before remapping, so it
     * can differ from what the player was asked for.
     */
    var bitrate = 0

    var flagLiveData: MutableLiveData<Boolean> = MutableLiveData(true)

    /** Whether live play is in its monitoring (paused-bitrate) state; unset until NetBaseHelper posts it. */
    val pausedState: MutableLiveData<Boolean> = MutableLiveData()


    /**
     * Used as the key for the stored video config, capability checks, device cache lookups and
     * operation reports.
     */
    abstract val deviceId: String

    abstract fun getPlayerView(): StreamMultiPlayerView

    abstract fun isDual(): Boolean

    /**
     * 收到通道切换事件。
     * @param channel 新的通道索引
     */
    abstract fun onChannelChanged(channel: Int)

    /**
     * 当 Fragment 内部的 deviceId 发生变化时调用。
     */
    abstract fun onDeviceIdChanged(deviceId: String)

    protected open fun initView() {
        getPlayerView().channelChangeListener = channelChangeListener
    }

    protected fun resumeLive(fromTag: String) {
        Log.i(TAG, "resumeLive  fromTag= $fromTag")
        playerViewModel.resume()
    }

    fun addPlayCallback(callback: MediaPickCallback) {
        playerViewModel.recorder = callback

    }

    /**
     * 按配置的码率请求播放
     * */
    open fun startLive() {

        // The stored setting is looked up with the SHA-256 hex of deviceId and falls back to the
        // product's default bitrate.
        val config =
            AppPrefsUtil.getInt2("VIDEO_CONFIG", Sha256Util.sha256Hex(deviceId), ProductFeature.get().getDefBitrate())
        var currentBitrate: Int
        // Dual-camera products use the stored value only to tell zero from non-zero: 0 gives 120
        // and any other value gives 80.
        currentBitrate = if (ProductFeature.get().isDoubleCam()) {
            if (config == 0) {
                120
            } else {
                80
            }
        } else {
            config
        }
        if (ProductFeature.get().isSupport4GBase()) {
            bitrate = currentBitrate
            // Example: dual camera with config 0 gives 120, which is above 100, so if
            // bitrateValues has exactly two entries its first entry is sent while the bitrate
            // field keeps 120. With any other array size, 120 is sent unchanged.
            if (currentBitrate > 100) {
                val bitValue = VelravikApplication.get().getResources()
                    .getIntArray(ProductFeature.get().bitrateValues)
                if (bitValue.size == 2) {
                    currentBitrate = bitValue[0]
                }
            }

        }
        playerViewModel.startPlayLiveAsync(currentBitrate)

    }

    fun applyBitrate(bitrate: Int) {
        // Returns without effect while the fragment is detached.
        val ctx = context ?: return
        playerViewModel.startRecord(ctx, bitrate)
    }

    fun stopPlayback3() {
        playerViewModel.stopRecording()
    }

    protected open fun onChannelDrag(currentChannel: Int, tag: String) {}

    fun isRecording(): Boolean = playerViewModel.isAnyChannelRecording()
    fun isPlaybackActive(): Boolean = playerViewModel.isTalking()
    protected open fun applyZoom(progress: Int) {
        getPlayerView().setZoom(progress)
    }

    private fun createPlayerViewModel(host: BasePlayerFragment): StreamPlayerViewModel {
        val application = VelravikApplication.get()
        val factory = ViewModelProvider.AndroidViewModelFactory(application)
        // Keyed by class within this fragment's store, so each call for the same fragment returns
        // the same instance.
        return ViewModelProvider(host, factory)[StreamPlayerViewModel::class.java]
    }

    fun setAudioMuted(mute: Boolean) {
        playerViewModel.setMute(!mute)
    }

    protected fun stopRecording() {
        playerViewModel.pause()
    }

    fun showIdleLimitPopup() {
        // NORMAL is always included; TRAFFIC is added only when talk is enabled for this device.
        val types = mutableListOf<Int>().apply {
            add(DeviceType.NORMAL.type)
            if (DeviceCapabilityCache.isTalkEnabled(deviceId)) {
                add(DeviceType.TRAFFIC.type)
            }
        }

        // Skipped when there is no activity or it is finishing or destroyed, so the helper never
        // gets a dead activity.
        activity?.takeIf { !it.isDestroyed && !it.isFinishing }?.let { activity ->
            idleLiveLimitHelper.startForLiveTypes(
                activity,
                ProductFeature.get().device.idleDetectPopUpConfig,
                *types.toIntArray()
            )
        }
    }

    protected open fun onUiEvent(event: LivePlayUISharedViewModel.UiEvent) {}

    /**
     * 加载 Player VM
     */
    protected fun initPlayerVM(deviceId: String, operator: Int) {
        Log.i(TAG, "initPlayerVM " + playerViewModel.hashCode())
        playerViewModel.initialize(deviceId, operator)
        // The collectors run in the fragment's lifecycleScope, not the view's, so they live until
        // the fragment is destroyed; each call launches another set of five alongside any earlier
        // ones.
        lifecycleScope.launch {
            // Routing: recordTime to onElapsedTime, recordStatus to onRecordStatusChanged, talk
            // status to PlayStatusManager for the deviceId argument, trafficInfo to
            // onDeviceIdChanged, and fps to onChannelChanged.
            launch { playerViewModel.recordTime.collect(ElapsedCollector(this@BasePlayerFragment)) }
            launch { playerViewModel.recordStatus.collect(RecordStatusCollector(this@BasePlayerFragment)) }
            launch { playerViewModel.getTalkStatus().collect(TalkStatusCollector(deviceId)) }
            launch { playerViewModel.trafficInfo.collect(DeviceIdCollector(this@BasePlayerFragment)) }
            launch { playerViewModel.fps.collect(ChannelCollector(this@BasePlayerFragment)) }
        }
    }


    open fun onRecordStatusChanged(state: RecordStatus) {
        // 默认空实现
    }

    open fun onElapsedTime(seconds: Long) {
        // 默认空实现
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "onCreate " + this.hashCode())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uiViewModel = ViewModelProvider(requireActivity())[LivePlayUISharedViewModel::class.java]

        // Null events are dropped. Observing with viewLifecycleOwner stops delivery when the view
        // is destroyed.
        uiViewModel.uiEvents().observe(viewLifecycleOwner) {
            if (it != null) onUiEvent(it)
        }

        idleLiveLimitHelper = IdleLiveLimitHelper(deviceId)
    }


    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy " + this.hashCode())

    }

    override fun onStart() {
        super.onStart()
        // recordOnDisconnect is false while the fragment is started and true after onStop.
        playerViewModel.recordOnDisconnect = false
    }

    override fun onStop() {
        super.onStop()
        playerViewModel.recordOnDisconnect = true
        // While the floating view is showing, idle monitoring keeps running after the fragment
        // stops.
        if (!LiveFloatViewHelper.isFloatShowing) {
            idleLiveLimitHelper.stop()
        }

    }

    fun getVideoPlayType2(): VideoPlayType {
        return playerViewModel.playStatus.getVideoPlayType()
    }
    fun getVideoStatus2(): VideoStatus {
        return playerViewModel.videoStatus.value
    }


    protected open fun onPlayerIdle() {
        // 默认空实现
    }

    protected open fun onPlayerResumed() {
        // 默认空实现
    }

    /**
     * 视频播放状态变更回调。
     * Playing / Resume 时：上报操作、更新设备在线状态、显示空闲直播限制弹窗；其他状态关闭空闲监测。
     */
    open fun onVideoStatusChange(videoStatus: VideoStatus) {
        Log.i(TAG, "onVideoStatusChange $videoStatus")
        when (videoStatus) {
            VideoStatus.Playing, VideoStatus.Resume -> {
                val playType = getVideoPlayType2()
                // Only live play is reported as a LIVE operation, while the cached device is
                // marked ONLINE for any play type.
                if (playType == VideoPlayType.LIVE_PLAY) {
                    DeviceCommandUtils.reportDeviceOperation(
                        deviceId,
                        AROperetionType.LIVE
                    )
                }
            val device = DeviceCache.getInstance().getDevice(deviceId)
            device?.setOnlineType(OnlineType.ONLINE)
                // isOnPause comes from the base fragment; while paused, the popup is not started
                // here.
                if (!isOnPause) {
                    showIdleLimitPopup()
                }
            }

            else -> {

                // 如果非生命周期原因触发（如 Pause 状态），确保关闭空闲监测。
                if (!isOnPause) {
                    idleLiveLimitHelper.stop()
                }
            }
        }
    }

    protected fun setAudioEnabled(enabled: Boolean) {
        playerViewModel.setMute(enabled)
    }

    /**
     * 统一接管 SurfaceTexture 生命周期和控制器绑定。
     */
    protected fun setupTextureListener() {
        // Replaces any earlier listener on the player view; needs getPlayerView to be ready when
        // called.
        getPlayerView().textureChannelListener = (object : StreamMultiPlayerView.TextureChannelListener {
            override fun onSurfaceTextureAvailable2(
                surface: SurfaceTexture,
                channel: Int,
                width: Int,
                height: Int
            ) {
                // While the floating view is showing, surface events are ignored so the view model
                // keeps its current surfaces.
                if (LiveFloatViewHelper.isFloatShowing) {
                    return
                }
                // Each availability wraps the texture in a new Surface bound to that channel.
                playerViewModel.setSurface(channel, Surface(surface))
            }

            override fun onSurfaceTextureSizeChanged2(
                surface: SurfaceTexture,
                channel: Int,
                width: Int,
                height: Int
            ) {

            }

            override fun onSurfaceTextureDestroyed2(
                surface: SurfaceTexture,
                channel: Int

            ): Boolean {
                // Reports true in both branches; only the non-floating path detaches the channel's
                // surface from the view model.
                if (LiveFloatViewHelper.isFloatShowing) {
                    return true
                }
                playerViewModel.removeSurface(channel)
                return true
            }


            override fun onSurfaceTextureUpdated2(surface: SurfaceTexture, channel: Int) {

            }

            override fun onParamsUpdated(
                channel: Int,
                pan: Double,
                tilt: Double,
                zoom: Double
            ) {
                Log.d(
                    TAG,
                    "onParamsUpdated: $channel $pan $tilt $zoom"
                )
                // Pan, tilt and zoom from the view are passed on per channel without change.
                playerViewModel.setPtzPosition(channel, pan, tilt, zoom)
            }
        })
    }


}
