/*
 * Shows one device's live video in a small floating window that sits on top of other apps. The
 * user can drag it, tap it, switch channels and mute it. show() builds the window layout
 * parameters, adds the view through WindowManager, starts playback through playerController,
 * registers screen-off and configuration receivers, and drives its own lifecycle so network
 * LiveData gets delivered. Touch handling is split three ways: dispatchTouchEvent moves the window
 * once a gesture passes the slop, onInterceptTouchEvent decides whether taps reach the child
 * buttons, and onTouchEvent toggles the icon bar. Network changes and shared play-status
 * callbacks, handled in the companion, restart playback or change the overlay. closeView2 undoes
 * show().
 */
package com.garviza.ipcdouble.view

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer

import app.VelravikApplication

import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R
import com.garviza.libIPCdouble.databinding.LayoutFloatViewBinding
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.AutoPlaySettings
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.DpUtil
import com.lanlevio.adapter.lemon.NetworkChecker
import com.lanlevio.adapter.lemon.NetworkTypeUtils
import com.lanlevio.adapter.lemon.PlayLiveModel
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.Sha256Util
import com.lanlevio.adapter.lemon.TextSizeHelper
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.utils.LogUtil
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener
import com.fenravio.libijkplayer.networkmonitor.NetType
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData

import io.reactivex.rxjava3.functions.Consumer

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Acts as its own LifecycleOwner so the NetworkLiveData observer follows show and close. It also
 * implements PlayStatusListener so that the shared status for deviceId can drive the overlay.
 */
class FloatView : ConstraintLayout, PlayStatusListener, LifecycleOwner {
    val TAG = "FloatView"

    lateinit var binding: LayoutFloatViewBinding
    /**
     * Pixel sizes refreshed by resetScreenSize and reordered by updatePlayerSize to match the
     * current orientation; they are used to anchor the window bottom-right and to clamp dragging.
     */
    var screenWidth = 0f
    var screenHeight = 0f
    /**
     * Assigned only in show(), so closeView2, onConfigurationChanged and dragging all need show()
     * to have run first.
     */
    lateinit var mWindowManager: WindowManager

    /**
     * Stays null until show(); the touch and configuration paths dereference it with !!, while
     * updatePlayerSize tolerates null through ?.
     */
    var windowParams: WindowManager.LayoutParams? = null
    /**
     * After show() this is 1 or 2, because an incoming 0 becomes 1; onChannelSwitchClick flips it.
     */
    var channel = 0

    /**
     * Holds the previous network type seen by onNetTypeChanged. show() resets it to null so that
     * the first LiveData emission after showing records the type without restarting the players.
     */
    private var netType: NetType? = null

    /**
     * The show() parameter with the same name is only passed to playStatusView and the log; the
     * controller, the PlayStatusManager lookups and the prefs key all read this property.
     */
    val deviceId: String by lazy { Companion.loadDeviceId() }

    /**
     * Created at construction; deviceId is evaluated here, which works because the lazy property
     * is declared above. Every playback restart goes through onAllAvailable2, and voice changes go
     * through doVoice.
     */
    private val playerController = PlayLiveModel(
        context, deviceId
    )

    /**
     * Mirrors the last audio state emitted by doVoice; onVoiceClick asks for the opposite of this
     * value.
     */
    var audioOpen = ObservableBoolean(false)
    /**
     * Moved to CREATED in show, to RESUMED in observeNetworkType and to DESTROYED in closeView2.
     */
    private val lifecycleRegistry: LifecycleRegistry by lazy { Companion.createLifecycleRegistry(this) }
    private val defaultWidthDp: Int = 240
    private val defaultHeightDp: Int = 135
    /**
     * The bottom inset actually used is verticalMargin + 8 * 3, that is 40 dp, while the right
     * inset is 16 dp.
     */
    private val verticalMargin: Int = 16
    private val horizontalMargin: Int = 16

    /**
     * Touches that land on these views are not intercepted while video is playing, so their click
     * listeners still fire.
     */
    private val clickableViews = mutableListOf<View>()

    /**
     * Re-anchors the window after a configuration broadcast; the registered flag makes
     * unregistering a no-op when registration never happened.
     */
    private val configChangeReceiver = object : BroadcastReceiver() {
        var registered = false

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_CONFIGURATION_CHANGED) {
                onConfigurationChanged()
            }
        }

        fun registerReceiver(context: Context, filter: IntentFilter) {
            // Any failure is logged and leaves registered false, so the later unregister call
            // skips unregisterReceiver.
            try {
                context.registerReceiver(this, filter)
                registered = true
            } catch (e: Exception) {
                Log.i(TAG, "registerReceiver configChangeReceiver failed", e)
            }
        }

        // Synchronized on the receiver instance, so registered is checked and cleared under one
        // lock; an IllegalArgumentException from the context is only logged.
        @Synchronized
        fun unregisterReceiver(context: Context) {
            try {
                if (registered) {
                    context.unregisterReceiver(this)
                    registered = false
                }
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "unregisterReceiver error", e)
            }
        }

    }

    /**
     * Runs after the property initializers declared above it, so playerController already exists
     * when initViews configures it.
     */
    init {
        initViews(context)
    }


    /**
     * Inflates the layout attached to this view, sets up the two players without scaling, and
     * wires the button listeners. Each button except tv_open_dev is also recorded in
     * clickableViews.
     */
    fun initViews(context: Context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_float_view, this, true)
        // Keeps the display awake for as long as the floating view is attached.
        binding.root.keepScreenOn = true
        resetScreenSize()
        binding.playerView.binding.player1.binding.scaleTextureView.setEnableScale(false)
        binding.playerView.binding.player2.binding.scaleTextureView.setEnableScale(false)
        binding.playerView.initPlayer3(deviceId, 2)
        binding.playerView.isFloatShow = true

        binding.ivPip.setOnClickListener {
            Companion.onOpenMainClick(this, context, it)
        }
        clickableViews.add(binding.ivPip)

        binding.closeWindow.setOnClickListener {
            Companion.onCloseClick(this, it)
        }
        clickableViews.add(binding.closeWindow)

        binding.ivSelectChannel.setOnClickListener {
            Companion.onChannelSwitchClick(this, it)
        }
        clickableViews.add(binding.ivSelectChannel)

        binding.ivVoice.setOnClickListener {
            Companion.onVoiceClick(this, it)
        }
        clickableViews.add(binding.ivVoice)

        val tvOpenDev = findViewById<TextView>(R.id.tv_open_dev)
        tvOpenDev.setOnClickListener {
            Companion.onOpenDeviceClick(this, it)
        }

        playerController.needTips = false
        playerController.floatMode = true
        playerController.setPlayers(binding.playerView.players)
        playerController.onNetReadyAction = {
        }
        // Touch is switched off on every player, so dragging and tap toggling are left to this
        // layout's dispatch and intercept methods.
        for (coverVideoView in binding.playerView.players) {
            coverVideoView.setTouchEnabled(false)
        }
    }

    /**
     * Called from show(); it adds the status overlay's clickable views to the intercept
     * exclusions, then wires the 4G-play and retry actions.
     */
    fun bindOverlayListeners() {
        clickableViews.addAll(binding.playStatusView.getCanClickList())
        binding.playStatusView.setOnClick4GListener {
            Companion.on4gPlayClick(this, it)
        }
        binding.playStatusView.setOnClickErrorListener {
            Companion.onRetryClick(this, it)
        }
    }

    /**
     * Recomputes the size and then snaps the window back to the bottom-right corner, which drops
     * any position the user dragged to. It needs show() to have set windowParams and
     * mWindowManager.
     */
    fun onConfigurationChanged() {
        Log.w(TAG, "onConfigurationChanged ")
        updatePlayerSize()
        Log.d(TAG, "onConfigurationChanged, param.height ${windowParams!!.height}")
        Log.d(TAG, "onConfigurationChanged, param.y ${windowParams!!.y}")
        // Example: with screenWidth 1080, a width of 576 and dpToPx(16) giving 48, x becomes 1080
        // - 576 - 48 = 456.
        windowParams!!.x = screenWidth.toInt() - windowParams!!.width - DpUtil.dpToPx(
                context,
                horizontalMargin
        )
        windowParams!!.y =
            screenHeight.toInt() - windowParams!!.height - DpUtil.dpToPx(
                    context,
                    verticalMargin + 8 * 3
            )
        mWindowManager.updateViewLayout(this, windowParams)
        Log.w(
            TAG,
            "屏幕旋转后更新：宽=${windowParams?.width}，高=${windowParams?.height}，" +
                    "位置=(${windowParams?.x}, ${windowParams?.y})"
        )
    }

    /**
     * Fills screenWidth and screenHeight with raw bounds that are not normalised for orientation;
     * updatePlayerSize reorders them afterwards.
     */
    fun resetScreenSize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val currentWindowMetrics = wm.currentWindowMetrics
            val r = currentWindowMetrics.bounds
            val width = r.width()
            val height = r.height()

            screenWidth = width.toFloat()
            screenHeight = height.toFloat()

            // The rotation and orientation values are only logged.
            val rotation = wm.defaultDisplay.rotation
            val orientation = wm.defaultDisplay.orientation
            Log.d(TAG, "resetScreenSize：rotation=$rotation, orientation=$orientation")
        } else {
            screenWidth = ScreenUtil.getRealScreenWidth(context).toFloat()
            screenHeight = ScreenUtil.getRealScreenHeight(context).toFloat()
        }
        Log.d(TAG, "resetScreenSize：width=$screenWidth, height=$screenHeight")
    }

    /**
     * The order matters here. Size and position need windowParams, so they come before addView.
     * isShowing is set only after addView so that the screen-off receiver closes a window that is
     * actually attached.
     */
    fun show(deviceId: String, channel: Int, context: Context) {
        Log.i(TAG, "show float view devId = $deviceId channel = $channel ${binding.playStatusView.hashCode()}")
        netType = null

        binding.playStatusView.deviceId = deviceId
        binding.playStatusView.setNeedOfflineHelper(false)
        // Hands this view to the shared status object for deviceId; closeView2 later calls
        // onSourceError on that same object.
        PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceChanged(this)

        mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        this.channel = if (channel == 0) 1 else channel

        binding.playerView.showOnlyPlayer(this.channel, true)
        updateChannelIcon()

        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        bindOverlayListeners()
        // Must follow ON_CREATE, because observeNetworkType moves the registry on to RESUMED, and
        // that is what makes the observer receive values.
        observeNetworkType()

        // 创建一个WindowManager.LayoutParams对象，用于设置窗口的布局参数
        val params = WindowManager.LayoutParams()
        windowParams = params

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE
        }

        //设置图片格式，效果为背景透明
        params.format = PixelFormat.RGBA_8888

        //设置浮动窗口不可聚焦
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

        //调整悬浮窗显示的停靠位置为左侧置顶
        params.gravity = Gravity.LEFT or Gravity.TOP

        params.alpha = 1.0f

        // Writes width and height into params; the x/y anchoring below depends on those values.
        updatePlayerSize(true)
        LogUtil.d(TAG, "show, param.height ${windowParams!!.height}")
        LogUtil.d(TAG, "show, param.y ${windowParams!!.y}")

        windowParams!!.x = screenWidth.toInt() - windowParams!!.width -
                DpUtil.dpToPx(context, horizontalMargin)
        windowParams!!.y = screenHeight.toInt() - windowParams!!.height -
                DpUtil.dpToPx(context, verticalMargin + 8 * 3)
        mWindowManager.addView(this, windowParams)

        // A fresh receiver is created on each show; when the screen turns off while isShowing is
        // true, it calls closeView2.
        screenStatusReceiver = ScreenStatusReceiver()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        screenStatusReceiver?.registerReceiver(this.context, filter)
        playerController.onAllAvailable2()

        // The mute flag is stored per device under a key built from the SHA-256 hex of deviceId,
        // and it defaults to true. With nothing stored, doVoice is therefore asked for audio off.
        val isMuting = AppPrefsUtil.getBoolean("IS_MUTING_${Sha256Util.sha256Hex(deviceId)}", true)
        playerController.doVoice(deviceId, !isMuting, true)
                .doOnNext(Consumer { audioOpen.set(it) })
                .subscribe({
                    binding.ivVoice.setImageResource(if (it) {
                        R.drawable.icon_sound_on
                    } else {
                        R.drawable.icon_sound_off
                    })
                    Log.i(TAG, "show doVoiceForLive $it")
                }, {
                    Log.e(TAG, "show doVoiceForLive", it)
                })
        isShowing = true
        val filter2 = IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED)
        configChangeReceiver.registerReceiver(context, filter2)
    }

    // 播放中单击时切换图标栏的显示
    fun toggleControls() {
        val videoStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId).videoStatus
        if ((videoStatus == PlayStatus.VideoStatus.Playing
                        || videoStatus == PlayStatus.VideoStatus.Resume
                        || videoStatus == PlayStatus.VideoStatus.Play_Device_Opened_Sleep)
                && touchHandled) {
            Log.i(TAG, "singleTouchHideOrShow()")
            if (binding.closeWindow.visibility == View.GONE) {
                binding.groupIconList.visibility = View.VISIBLE
            } else {
                binding.groupIconList.visibility = View.GONE
            }
        }
    }

    // 调整播放器控件尺寸
    fun updatePlayerSize(forceRefresh: Boolean = false) {
        // resetScreenSize returns raw bounds, so the next lines reorder them so that width is the
        // long side in landscape and the short side in portrait.
        resetScreenSize()
        val minDispLen = min(screenWidth, screenHeight)
        val maxDispLen = max(screenWidth, screenHeight)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            screenWidth = maxDispLen
            screenHeight = minDispLen
        } else {  // 竖屏
            screenWidth = minDispLen
            screenHeight = maxDispLen
        }
        Log.d(TAG, "当前屏幕方向：${if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "横屏" else "竖屏"}")
        Log.d(TAG, "真实宽高：width=$screenWidth, height=$screenHeight")
        val rootLayoutParams: ViewGroup.LayoutParams = binding.rootLayout.layoutParams
        val playerLayoutParams: ViewGroup.LayoutParams = binding.playerView.layoutParams
        // 计算播放器宽度（按屏幕短边比例）
        val tempWidth: Int = (minDispLen * 0.53333336f).toInt()
        // 获取播放器默认宽度
        val defWidth: Int = DpUtil.dpToPx(context, defaultWidthDp)
        Log.w(TAG, "updatePlayerSize tempWidth=$tempWidth defWidth=$defWidth")
        if (tempWidth > defWidth) {
            // 设置为新尺寸
            windowParams?.width = tempWidth
            windowParams?.height = (tempWidth * 0.5625f).toInt()
            playerLayoutParams.width = tempWidth
            playerLayoutParams.height = (tempWidth * 0.5625f).toInt()
            rootLayoutParams.width = tempWidth
            rootLayoutParams.height = (tempWidth * 0.5625f).toInt()
        } else {
            // 恢复为默认尺寸
            windowParams?.width = defWidth
            windowParams?.height = DpUtil.dpToPx(context, defaultHeightDp)
            playerLayoutParams.width = defWidth
            playerLayoutParams.height = DpUtil.dpToPx(context, defaultHeightDp)
            rootLayoutParams.width = defWidth
            rootLayoutParams.height = DpUtil.dpToPx(context, defaultHeightDp)
        }

        // 应用新的布局参数
        binding.rootLayout.layoutParams = rootLayoutParams
        binding.playerView.layoutParams = playerLayoutParams
    }

    /**
     * During a drag, touchStartX and touchStartY always hold the last applied position, so each
     * MOVE adds only the change since the previous event.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    private var rawX = 0f
    private var rawY = 0f
    private var dragging = false
    /**
     * Measured in raw pixels, not dp.
     */
    private val touchSlop = 5f
    /**
     * Set when ACTION_DOWN falls inside the player, cleared once a drag starts; toggleControls
     * reads it on the following ACTION_UP.
     */
    private var touchHandled = false
    var activePointerId = -1
    /**
     * Sees every event before the children do. Once a drag has started it consumes MOVE and UP, so
     * neither the buttons nor onTouchEvent react to a drag. ev.action is compared unmasked, so
     * pointer-down and pointer-up events of a second finger fall through to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)
        rawX = ev.rawX
        rawY = ev.rawY
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = rawX
                touchStartY = rawY
                dragging = false
                activePointerId = ev.getPointerId(ev.actionIndex)

                // 按下位置在播放器区域内时，抬起后可切换图标栏
                touchHandled = false
                if (TextSizeHelper.isTouchInView(ev, binding.playerView, binding.rootLayout)) {
                    touchHandled = true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Only the pointer that started the gesture moves the window.
                if (activePointerId == ev.getPointerId(ev.actionIndex)) {
                    // Example: 3 px of movement stays a tap; at 6 px dragging starts and the full
                    // 6 px is applied at once.
                    if (dragging || abs(rawX - touchStartX) > touchSlop
                            || abs(rawY - touchStartY) > touchSlop) {
                        dragging = true
                        // touchStart永远指向最近一次的状态，rawX - touchStartX，即xMoved
                        windowParams!!.x += (rawX - touchStartX).toInt()
                        windowParams!!.y += (rawY - touchStartY).toInt()
                        touchStartX = rawX
                        touchStartY = rawY
                        // Keeps the whole view on screen. Example: with screenWidth 1080 and a
                        // view width of 576, x is capped at 504.
                        if (windowParams!!.x > screenWidth - width) {
                            windowParams!!.x = screenWidth.toInt() - width
                        } else if (windowParams!!.x < 0) {
                            windowParams!!.x = 0
                        }

                        if (windowParams!!.y > screenHeight - height) {
                            windowParams!!.y = screenHeight.toInt() - height
                        } else if (windowParams!!.y < 0) {
                            windowParams!!.y = 0
                        }
                        // Prevents the ACTION_UP that ends the drag from toggling the icon bar.
                        touchHandled = false
                        mWindowManager.updateViewLayout(this, windowParams)
                        return true
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                activePointerId = -1
                // Returning without super here means children never get the UP of a drag, so no
                // click fires.
                if (dragging) {
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * While video is playing, touches that miss clickableViews are taken from the children so that
     * onTouchEvent can toggle the controls; in any other state the children receive every touch.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 获取当前播放状态
        val videoStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId).videoStatus
        if (videoStatus == PlayStatus.VideoStatus.Playing
                || videoStatus == PlayStatus.VideoStatus.Resume
                || videoStatus == PlayStatus.VideoStatus.Play_Device_Opened_Sleep) {
            val isIntercept = !TextSizeHelper.isTouchOnViews(ev, clickableViews, this)
            Log.d(TAG, "onInterceptTouchEvent isIntercept=$isIntercept")
            return isIntercept
        }
        return false
    }

    // 单击抬起时切换图标栏
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returns true on every action so that this view keeps receiving the rest of a gesture it
        // was given.
        if (event.action == MotionEvent.ACTION_UP) {
            toggleControls()
        }

        return true
    }

    override fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus?) {
        Log.i(TAG, "onVideoStatusChange vs $videoStatus")
        // post defers the work to the view's message queue, so visibility changes run on the main
        // thread.
        post { applyVideoStatus(videoStatus, this) }
    }

    override fun onAudioStatusChange(voiceStatus: PlayStatus.VoiceStatus?, talkStatus: PlayStatus.TalkStatus?,
                                     isTalkChange: Boolean) {
    }

    override fun onRecorderStatusChange(isRecorder: Boolean) {
    }

    override fun onVideoPlayTypeChange(playType: VideoPlayType?) {
    }

    /**
     * Undoes show(). The view must currently be added, because removeView is called without a
     * check. ON_DESTROY makes LiveData drop the network observer.
     */
    fun closeView2() {
        Log.i(TAG, "closeView()")
        if (PlayStatusManager.getInstance().getPlayStatus(deviceId) != null) {
            PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceError(this, TAG)
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        mWindowManager.removeView(this)

        isShowing = false
        playerController.setup()
        binding.playerView.onPause()
        binding.playerView.onDestroy()
        // Turns audio off without writing the prefs flag, so the next show() restores the user's
        // saved mute choice.
        playerController.doVoice(deviceId, false, false).subscribe({
            Log.i(TAG, "doVoiceForLive success")
        }, {
            Log.e(TAG, "doVoiceForLive failed", it)
        })

        screenStatusReceiver?.unregisterReceiver(this.context)
        configChangeReceiver.unregisterReceiver(context)
    }

    fun observeNetworkType() {
        NetworkLiveData.getInstance(context).observe(
                this, Observer { onNetTypeChanged(this, it) }
        )
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    private var screenStatusReceiver: ScreenStatusReceiver? = null

    /**
     * An inner class so it can read isShowing and call closeView2. Unlike configChangeReceiver,
     * registration failures here are not caught.
     */
    inner class ScreenStatusReceiver : BroadcastReceiver() {
        var registered = false
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Log.d("ScreenStatusReceiver", "ScreenStatusReceiver, action: $action isShowing=${isShowing}")
            if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF) && isShowing) {
                closeView2()
            }
        }

        fun registerReceiver(context: Context, filter: IntentFilter) {
            context.registerReceiver(this, filter)
            registered = true
        }

        @Synchronized
        fun unregisterReceiver(context: Context) {
            try {
                if (registered) {
                    context.unregisterReceiver(this)
                    registered = false
                }
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "unregisterReceiver error", e)
            }
        }

    }

    companion object {
        /**
         * netType is only updated at the end, so the branches compare against the previous type.
         * Example: after 4G, a WIFI emission while the status is Play_Error restarts the players;
         * the first emission after show only records the type.
         */
        private fun onNetTypeChanged(floatView: FloatView, it: NetType?) {
            Log.i(floatView.TAG, "on net change $it")
            when (it) {
                NetType.NET_4G -> {
                    Log.i(floatView.TAG, "-- FloatView -- 4G")
                    val isAutoPlay = AutoPlaySettings.isAutoPlay(floatView.deviceId)
                    Log.e(floatView.TAG,"---FloatIJKView---4G isAutoPlay=$isAutoPlay,getAutoPlayAgreed=${VelravikApplication.get().getAutoPlayAgreed()}")
                    // If neither the per-device auto-play setting nor the app-wide agreement
                    // allows mobile data, the voice and channel buttons are hidden and the status
                    // overlay shows the mobile-data prompt. on4gPlayClick clears this.
                    if (!isAutoPlay && !VelravikApplication.get().getAutoPlayAgreed()) {
                        floatView.binding.ivVoice.visibility = View.INVISIBLE
                        floatView.binding.ivSelectChannel.visibility = View.INVISIBLE
                        floatView.binding.playStatusView.viewStatus.set(PlayAction.PlayMobile)
                    } else {
                        Log.w(floatView.TAG, "4g NetworkLiveData startLive FloatIJKView")
                        if (floatView.netType != null) {
                            floatView.binding.playerView.startPlayers()
                            floatView.playerController.onAllAvailable2()
                        }
                    }
                }
                NetType.WIFI -> {
                    Log.d(floatView.TAG, "---FloatIJKView---WIFI")
                    val fvideoStatus = PlayStatusManager.getInstance().getPlayStatus(floatView.deviceId).videoStatus
                    // Restarts only when not already Playing or Resume, and only when an earlier
                    // type exists.
                    if (fvideoStatus != PlayStatus.VideoStatus.Playing
                            && fvideoStatus != PlayStatus.VideoStatus.Resume
                            && floatView.netType != null) {
                        floatView.binding.playerView.startPlayers()
                        floatView.playerController.onAllAvailable2()
                    }
                }
                // Marks the shared status as Play_Error; onRetryClick then shows a toast instead
                // of restarting.
                NetType.NOME -> {
                    Log.d(floatView.TAG,"---FloatIJKView---NOME")
                    PlayStatusManager.getInstance().getPlayStatus(floatView.deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Error)
                }
                else -> {
                    // do nothing
                }
            }
            floatView.netType = it
        }

        private fun onOpenMainClick(floatView: FloatView, context: Context, view: View) {
            // Closes the overlay before launching the activity class returned by AppHelper.
            floatView.closeView2()
            val clazz = AppHelper.getSmartHomeManager2().getVideoMainActivity(true)
            context.startActivity(Intent(context, clazz))
        }

        private fun onCloseClick(floatView: FloatView, view: View) {
            floatView.closeView2()
        }

        fun onChannelSwitchClick(floatView: FloatView, view: View) {
            // Any value other than 1 switches to 1; the icon and the visible player follow the new
            // value.
            floatView.channel = if (floatView.channel == 1) 2 else 1
            floatView.updateChannelIcon()
            floatView.binding.playerView.showOnlyPlayer(floatView.channel)
        }

        /**
         * Requests the opposite of audioOpen. On success it stores muted = !it under the same
         * hashed key that show() reads, so the choice carries over to the next show.
         */
        private fun onVoiceClick(floatView: FloatView, view: View) {
            Log.i(floatView.TAG, "on click voice")
            floatView.playerController.doVoice(floatView.deviceId, !floatView.audioOpen.get(),
                    true)
                    .doOnNext(Consumer { floatView.audioOpen.set(it) })
                    .subscribe({
                        AppPrefsUtil.putValue("IS_MUTING_${Sha256Util.sha256Hex(floatView.deviceId)}", !it)
                        floatView.binding.ivVoice.setImageResource(if (it) {
                            R.drawable.icon_sound_on
                        } else {
                            R.drawable.icon_sound_off
                        })
                        Log.i(floatView.TAG, "doVoiceForLive $it")
                    }, {
                        Log.e(floatView.TAG, "doVoiceForLive", it)
                    })
        }

        /**
         * Sets the shared status to Play_Device_Opening_Sleep, then sends
         * setDevSleepStatus(deviceId, false) for the device.
         */
        private fun onOpenDeviceClick(floatView: FloatView, view: View) {
            Log.i(floatView.TAG, "OnClick open device")
            PlayStatusManager.getInstance().getPlayStatus(floatView.deviceId)
                    .setVideoStatus(PlayStatus.VideoStatus.Play_Device_Opening_Sleep)
            DeviceCommandUtils.setDevSleepStatus(floatView.deviceId, false)
        }

        private fun on4gPlayClick(floatView: FloatView, view: View) {
            // Records agreement app-wide, so later 4G emissions and disconnect retries start
            // playback without prompting.
            VelravikApplication.get().setAutoPlayAgreed(true)
            Log.i(floatView.TAG, "OnClick4G play")
            floatView.binding.playerView.startPlayers()
            floatView.playerController.onAllAvailable2()
        }

        fun onRetryClick(floatView: FloatView, view: View) {
            Log.i(floatView.TAG, "on click retry")
            // Uses the last recorded netType; any value other than NOME, null included, restarts
            // playback.
            if (floatView.netType == NetType.NOME) {
                ToastUtil.showShortRes(floatView.context, R.string.net_error_msg)
            } else {
                floatView.binding.playerView.startPlayers()
                floatView.playerController.onAllAvailable2()
            }
        }

        /**
         * Maps the status to the overlay's icon visibility. Every status except Play_Disconnect is
         * forwarded to playStatusView; a disconnect instead schedules onDisconnectRetry 2000 ms
         * later.
         */
        private fun applyVideoStatus(videoStatus: PlayStatus.VideoStatus?,
                                     floatView: FloatView) {
            var isAutoPlay = true
            when (videoStatus) {
                PlayStatus.VideoStatus.Playing -> {
                    floatView.binding.groupIconList.visibility = View.VISIBLE
                }
                PlayStatus.VideoStatus.Play_Offline, PlayStatus.VideoStatus.Play_Error -> {
                    floatView.binding.groupIconList.visibility = View.INVISIBLE
                    floatView.binding.closeWindow.visibility = View.VISIBLE
                    floatView.binding.ivPip.visibility = View.VISIBLE
                }
                PlayStatus.VideoStatus.Play_Disconnect -> {  // 网络断开连接
                    isAutoPlay = false
                    floatView.postDelayed({
                        onDisconnectRetry(floatView)
                    }, 2000)

                }
                PlayStatus.VideoStatus.Play_Device_Opened_Sleep -> {
                    // The device reported it has woken, so playback is started again.
                    floatView.playerController.onAllAvailable2()
                }
                PlayStatus.VideoStatus.Begin_Playing,
                PlayStatus.VideoStatus.Play_Device_Sleep -> {
                    floatView.binding.groupIconList.visibility = View.GONE
                }
                else -> {
                    // do nothing
                }
            }
            if (isAutoPlay) {
                floatView.binding.playStatusView.onVideoStatusChange(videoStatus)
            }
        }

        /**
         * Three outcomes. If the network is reachable, playback restarts unless it is already
         * Playing or Resume. On 4G it follows the same consent gate as onNetTypeChanged. Otherwise
         * it shows a toast and sets Play_Error.
         */
        private fun onDisconnectRetry(floatView: FloatView) {
            if (NetworkChecker.isNetworkAvailable(floatView.context, floatView.deviceId)) {
                val videoStatus = PlayStatusManager.getInstance().getPlayStatus(floatView.deviceId).videoStatus
                Log.i(floatView.TAG, "on disconnect retry status=${videoStatus}")
                if (videoStatus == PlayStatus.VideoStatus.Playing
                        || videoStatus == PlayStatus.VideoStatus.Resume) {
                    return
                }
                floatView.playerController.onAllAvailable2()
            } else if (NetworkTypeUtils.getNetType(floatView.context) === NetType.NET_4G) {
                val isAutoPlay = AutoPlaySettings.isAutoPlay(floatView.deviceId)
                Log.e(floatView.TAG,"---FloatIJKView---4G isAutoPlay=$isAutoPlay,getAutoPlayAgreed=${VelravikApplication.get().getAutoPlayAgreed()}")
                if (!isAutoPlay && !VelravikApplication.get().getAutoPlayAgreed()) {
                    floatView.binding.ivVoice.visibility = View.INVISIBLE
                    floatView.binding.ivSelectChannel.visibility = View.INVISIBLE
                    floatView.binding.playStatusView.viewStatus.set(PlayAction.PlayMobile)
                } else {
                    Log.w(floatView.TAG, "4g NetworkLiveData startLive FloatIJKView")
                    floatView.playerController.onAllAvailable2()
                }
            } else {
                Log.e(floatView.TAG, "current NetType=${floatView.netType}")
                ToastUtil.showShortRes(floatView.context, R.string.no_net2)
                PlayStatusManager.getInstance().getPlayStatus(floatView.deviceId)
                        .setVideoStatus(PlayStatus.VideoStatus.Play_Error)
            }
        }

        private fun createLifecycleRegistry(floatView: FloatView) =
            LifecycleRegistry(floatView)

        private fun loadDeviceId() = VelravikApplication.get().getDnDeviceId()
    }

    /**
     * All constructors lead to the init block, so the layout is inflated however the view is
     * created.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    @MainThread
    fun updateChannelIcon() {
        binding.ivSelectChannel
                .setImageResource(if (channel == 1) R.drawable.ic_change_channel_1 else
                    R.drawable.ic_change_channel_2)
    }

    /**
     * Read by ScreenStatusReceiver so that a screen-off after closing does not call closeView2 a
     * second time.
     */
    var isShowing = false

}
