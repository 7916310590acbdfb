/*
 * A ConstraintLayout that holds two scalable texture render views and two camera lens state views,
 * all built from one data-binding layout. Construction inflates that layout and creates the
 * layout, channel-switch and drag controllers, which share the binding; channel switching,
 * orientation changes and touch dragging are passed on to them. Surface and transform events are
 * forwarded only after initPlayer has attached a ChannelSurfaceListener to each render view, and
 * that call also stores the device id and restores saved scales. Events from both views reach the
 * one textureChannelListener, tagged with channel 1 or 2. Lifecycle callbacks pass pause and
 * resume on to the state views and render views.
 */
package com.garviza.common.view.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.garviza.common.R
import com.garviza.common.databinding.PlayerMultiViewStreamBinding
import com.garviza.common.view.camera.CameraLensStateView
import com.garviza.common.view.player.controller.ChannelSwitchController
import com.garviza.common.view.player.controller.PlayerDragController
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.ChannelChangeListener
import com.lanlevio.adapter.lemon.PlayerLayoutController
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.Sha256Util
import com.fenravio.libijkplayer.widget.ScaleTextureViewV2

class StreamMultiPlayerView : ConstraintLayout, LifecycleObserver {

    /**
     * Receives surface and transform events from both render views, each call carrying the channel
     * index, 1 or 2, that ChannelSurfaceListener was built with.
     */
    interface TextureChannelListener {
        fun onSurfaceTextureAvailable2(surface: SurfaceTexture, index: Int, width: Int, height: Int)
        fun onSurfaceTextureSizeChanged2(
            surface: SurfaceTexture,
            index: Int,
            width: Int,
            height: Int
        )

        fun onSurfaceTextureDestroyed2(surface: SurfaceTexture, index: Int): Boolean
        fun onParamsUpdated(index: Int, offsetX: Double, offsetY: Double, scale: Double)
        fun onSurfaceTextureUpdated2(surface: SurfaceTexture, index: Int)
    }

    /**
     * setZoom reads this: 2 selects renderView2, and any other value, including the default 0,
     * selects renderView1.
     */
    var channel = 0
    var channelChangeListener: ChannelChangeListener? = null
    var floatShow = false
    var appType = false
    /**
     * Set by initPlayer; a value below 2 together with fixSize hides the second render view.
     */
    var playerNumbs: Int = 0

    lateinit var binding: PlayerMultiViewStreamBinding
    lateinit var layoutController: PlayerLayoutController
    lateinit var channelSwitchController: ChannelSwitchController
    lateinit var dragController: PlayerDragController

    /**
     * One receiver serves both channels; while it is null, every forwarded event is dropped by the
     * safe calls in ChannelSurfaceListener.
     */
    var textureChannelListener: TextureChannelListener? = null

    var orientation: Int = 0
    var smallCamId: Int = -1
    var canShrinkOrExpandPlayer = true
    var deviceId: String = ""

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initView(context)
    }

    /**
     * Inflates the layout attached to this view, then flushes the binding at once so the
     * selectedPosition of 1 takes effect before the controllers are built. The controllers are
     * created only after binding exists because each one receives it, and the channel-switch
     * controller also gets the layout controller.
     */
    private fun initView(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.player_multi_view_stream, this, true
        )
        binding.selectedPosition = 1
        binding.executePendingBindings()
        layoutController = PlayerLayoutController(this, binding)
        channelSwitchController = ChannelSwitchController(this, binding, layoutController)
        dragController = PlayerDragController(this, binding)
        orientation = context.resources.configuration.orientation
        binding.cameraStateView1.channel = 1
        binding.cameraStateView2.channel = 2
    }

    /**
     * True only when neither floatShow nor appType is set and ScreenUtil reports a large screen;
     * any other combination gives false.
     */
    fun canSwitchChannel(): Boolean {
        if (!floatShow && !appType) {
            return ScreenUtil.isLargeScreen()
        }
        return false
    }

    /**
     * Applies the same flag to both render views, so the channels never differ in whether they can
     * be scaled.
     */
    fun setCanScale(isCanScale: Boolean) {
        binding.renderView1.enableScale = isCanScale
        binding.renderView2.enableScale = isCanScale
    }

    val camLenStateView1: CameraLensStateView
        get() = binding.cameraStateView1

    val camLenStateView2: CameraLensStateView
        get() = binding.cameraStateView2

    val renderView1: ScaleTextureViewV2
        get() = binding.renderView1

    val renderView2: ScaleTextureViewV2
        get() = binding.renderView2

    fun setTouchable(canTouch: Boolean) {
        if (canTouch) {
            binding.renderView1.enableTouch()
            binding.renderView2.enableTouch()
        } else {
            binding.renderView1.disableTouch()
            binding.renderView2.disableTouch()
        }
    }

    /** Zoom level (1 = no zoom) applied to the render view of the current channel. */
    fun setZoom(progress: Int) {
        (if (channel == 2) binding.renderView2 else binding.renderView1).setScale(progress.toFloat())
    }

    /** Bitrate the shown stream plays at, as last set by the player fragment. */
    var currentBitrate = 0
        /**
         * Only setBitrate writes this value; code outside this class can read it but not assign
         * it.
         */
        private set

    fun setBitrate(bitrate: Int) {
        currentBitrate = bitrate
    }

    /**
     * Call this before relying on surface or transform events, since the listeners are attached
     * only here. The flags default to true, so the plain call both fixes a single view's size and
     * restores saved scales.
     */
    fun initPlayer(deviceId: String, playerNumbs: Int, fixSize: Boolean = true, restoreScale: Boolean = true) {
        this.deviceId = deviceId
        this.playerNumbs = playerNumbs
        binding.cameraStateView1.deviceId = deviceId
        binding.cameraStateView2.deviceId = deviceId
        binding.selectedPosition = playerNumbs
        binding.executePendingBindings()
        // For example, playerNumbs 1 with fixSize true hides renderView2 and gives renderView1 a
        // 4:3 ratio; with fixSize false both views keep their layout sizes.
        if (playerNumbs < 2 && fixSize) {
            Log.i(TAG, "initPlayer() $playerNumbs")
            binding.renderView2.visibility = View.GONE
            val param = binding.renderView1.layoutParams as ConstraintLayout.LayoutParams
            param.dimensionRatio = "4:3"
            binding.renderView1.layoutParams = param
        }
        // A single object serves as both the surface listener and the transform listener, so both
        // kinds of event carry the same channel index.
        ChannelSurfaceListener(1, this).apply {
            binding.renderView1.surfaceTextureListener = this
            binding.renderView1.transformListener = this
        }
        // The key is "SCALE_", then the SHA-256 hex of deviceId, then the channel digit. A key
        // that was never stored gives 1.0, and restoreScale false forces 1 without reading
        // preferences.
        val scale1 = if (restoreScale) {
            AppPrefsUtil.getFloat(
                "SCALE_" + Sha256Util.sha256Hex(deviceId) + "1",
                1.0f
            )
        } else {
            1f
        }
        binding.renderView1.setScale(scale1)
        Log.d(TAG, "initPlayer: $scale1")

        // Same wiring as channel 1, with index 2, so the receiver can tell the views apart.
        ChannelSurfaceListener(2, this).apply {
            binding.renderView2.surfaceTextureListener = this
            binding.renderView2.transformListener = this
        }
        // Same key scheme as channel 1, ending in "2".
        binding.renderView2.setScale(
            if (restoreScale) {
                AppPrefsUtil.getFloat("SCALE_" + Sha256Util.sha256Hex(deviceId) + "2", 1.0f)
            } else {
                1f
            }
        )
    }

    /**
     * The callback goes to the channel-switch controller with the channel and camera id; camId
     * falls back to DEFAULT_CAM_ID when it is not given.
     */
    @MainThread
    fun switchChannel(channel: Int, camId: Int = DEFAULT_CAM_ID, callback: () -> Unit) {
        channelSwitchController.selectChannel(channel, camId, callback)
    }

    /**
     * Passes the work to the controller's restoreRender rather than selectChannel, and no camera
     * id is passed.
     */
    fun switchChannelWithCallback(channel: Int, callback: () -> Unit) {
        channelSwitchController.restoreRender(channel, callback)
    }

    /**
     * Same as switchChannel, but routed to selectChannelDefault with no callback.
     */
    @MainThread
    fun changeChannel(channel: Int, camId: Int = DEFAULT_CAM_ID) {
        channelSwitchController.selectChannelDefault(channel, camId)
    }

    fun setSwitchEnabled(enabled: Boolean) {
        channelSwitchController.updateChannelLabels(enabled)
    }

    fun stopChannelSwitch() {
        channelSwitchController.syncSmallCamRender()
    }

    /**
     * Only clears the resume flags on both state views; the render views are left unchanged here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Log.i(TAG, "onPause()")
        binding.cameraStateView1.resume = false
        binding.cameraStateView2.resume = false
    }

    /**
     * The render views are refreshed with the deviceId stored by initPlayer before the state views
     * resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Log.i(TAG, "onResume()")
        binding.renderView1.refreshOnResume(deviceId)
        binding.renderView2.refreshOnResume(deviceId)
        binding.cameraStateView1.onResume()
        binding.cameraStateView2.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.i(TAG, "onDestroy()")
    }

    fun emptyHook() {

    }

    /**
     * Stores the new orientation first, then asks the layout controller to rearrange for it.
     */
    fun onConfigurationChanged(orientation: Int) {
        Log.i(
            TAG,
            "onConfigurationChanged orientation= $orientation"
        )
        this.orientation = orientation
        layoutController.onOrientationChanged(orientation)
    }

    /**
     * Always returns true, so this view consumes the rest of any gesture that reaches it once the
     * drag controller has seen the event.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragController.onTouchEvent(event)
        return true
    }

    /**
     * The drag controller decides whether a gesture is taken away from the child views.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return dragController.onInterceptTouchEvent(ev)
    }

    fun hidePositionView() {
        Log.i(TAG, "hidePositionView()")
        binding.cameraStateView1.hidePositionView2()
        binding.cameraStateView2.hidePositionView2()
    }

    fun hideTimeViews() {
        binding.overlayView.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
    }

    /**
     * Bridges one render view's callbacks to the player view's current textureChannelListener,
     * looked up on every event, so replacing the listener later needs no rewiring.
     */
    class ChannelSurfaceListener(val channel2: Int, val playerView: StreamMultiPlayerView) :
        TextureView.SurfaceTextureListener, ScaleTextureViewV2.TransformListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            Log.i(TAG, "$channel2 onSurfaceTextureAvailable()")
            playerView.textureChannelListener?.onSurfaceTextureAvailable2(
                surface,
                channel2,
                width,
                height
            )
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            Log.i(TAG, "$channel2 onSurfaceTextureSizeChanged()")
            playerView.textureChannelListener?.onSurfaceTextureSizeChanged2(
                surface,
                channel2,
                width,
                height
            )
        }

        /**
         * Returns true whatever the receiver answers, which under the TextureView contract lets
         * the view release the SurfaceTexture itself.
         */
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            Log.d(TAG, "$channel2 onSurfaceTextureDestroyed: ")
            playerView.textureChannelListener?.onSurfaceTextureDestroyed2(
                surface,
                channel2
            )
            return true
        }


        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            playerView.textureChannelListener?.onSurfaceTextureUpdated2(surface, channel2)
        }

        /**
         * The three values are passed on in order as offsetX, offsetY and scale.
         */
        override fun onTransform(p0: Double, p1: Double, p2: Double) {
            Log.d(TAG, "onParamsUpdated: $p0 $p1 $p2")
            playerView.textureChannelListener?.onParamsUpdated(channel2, p0, p1, p2)
        }
    }

    companion object {
        const val TAG = "StreamMultiPlayerView"

        /**
         * Used as the camId default in switchChannel and changeChannel.
         */
        const val DEFAULT_CAM_ID = 43
        const val MAX_CAM_ID = 169
    }

}
