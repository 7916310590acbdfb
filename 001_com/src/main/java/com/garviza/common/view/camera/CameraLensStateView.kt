/*
 * Overlays a camera preview with a pan/tilt position marker, a zoom-scale label, a direction
 * rocker, a border line and brief red edge lines, while letting touches pass to the views beneath.
 * Pan/tilt positions arrive through updatePosition, which places the marker by the angle's share
 * of the range stored by refreshPositionView. The range is reloaded only after the marker has been
 * hidden. A one-second RxJava timer, started on attach or resume, counts hideCounter up and hides
 * the marker once it passes 4; new positions and showPositionView2 reset it. ScaleTextureViewV2
 * scale callbacks update the label, save the scale per device and channel, and may notify smart
 * quality. Orientation changes redo margins, the mask layout and the rocker.
 */
package com.garviza.common.view.camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.garviza.common.R
import com.garviza.common.databinding.LayoutCameraLensState2Binding
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.MapCapacity
import com.lanlevio.adapter.lemon.ScaleGuideHelper
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.Sha256Util
import com.lanlevio.adapter.lemon.setZoomText
import com.velravik.sdk.device.bean.PTZPosition
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.widget.PtzPositionView
import com.fenravio.libijkplayer.widget.RockerView
import com.fenravio.libijkplayer.widget.ScaleTextureViewV2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.max

class CameraLensStateView : ConstraintLayout, ScaleTextureViewV2.ScaleListener {
    companion object {
        const val TAG = "CameraLensStateView"
    }

    private lateinit var binding: LayoutCameraLensState2Binding

    /**
     * Returning false means touches are never taken from the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    /**
     * Touches that reach this view are never consumed, so they go back up to the parent.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    /**
     * Only updateScaleVisibility reads this flag; when it is false, that method does nothing.
     */
    var canScale = false
    /**
     * Holds the timer from setupSubPtzTimer; null or disposed means a new timer may be started.
     */
    private var timerDisposable: Disposable? = null

    /**
     * Angle range copied by refreshPositionView and read by updatePosition; all four stay 0 until
     * the first refresh.
     */
    private var minPanAngle: Int = 0
    private var maxPanAngle: Int = 0
    private var minTiltAngle: Int = 0
    private var maxTiltAngle: Int = 0

    var lastPTZPosition: PTZPosition? = null

    /**
     * Timer ticks since the last reset. Reset to 0, ticks 1 to 5 raise it to 5, and tick 6 sees 5
     * > 4 and hides the marker, so the marker hides about six seconds after the last reset.
     */
    private var hideCounter = 0
    /**
     * Set by onResume; timer ticks count only while it is true, and nothing shown here sets it
     * back to false.
     */
    var resume = false


    /**
     * Always true in the code shown; if it were false, showPositionView2 would only reset the
     * counter.
     */
    private var autoShowPosition = true

    /**
     * An empty id makes onScale3 ignore scale events; the id is also hashed into the saved scale
     * key.
     */
    var deviceId: String = ""

    var orientation = Configuration.ORIENTATION_PORTRAIT

    /**
     * Channel 1 moves llPositionAndScale down by a sixth of this view's height, and other channels
     * move it up; a height of 600 gives +100 or -100 px. Before layout the height is 0, so there
     * is no shift. The rocker side is then reapplied.
     */
    var channel: Int = 1
        set(value) {
            field = value
            if (value == 1) {
                binding.llPositionAndScale.translationY = height / 6f
            } else {
                binding.llPositionAndScale.translationY = -height / 6f
            }

            updateRockerLayout()
        }


    /**
     * When true, the next updatePosition reloads the range through refreshPositionView. That call
     * clears it, and hidePositionView2 sets it again.
     */
    private var refreshPTZ = true


    /**
     * The last scale accepted by onScale3; 1f means no zoom. It sizes the edge lines and refills
     * the label when the marker hides.
     */
    private var currentScale: Float = 1f

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context)
    }

    val miriZoMaskView: FrameLayout
        get() = binding.miriZoMask

    val positionView: PtzPositionView
        get() = binding.positionView

    val rockerView: RockerView
        get() = binding.rockerView


    /**
     * The requested rocker visibility, kept so onConfigurationChanged can apply it again; portrait
     * hides the rocker whatever this says.
     */
    private var rockerVisible = false

    /**
     * Called from onScale3 only when the product supports smart quality.
     */
    var onSmartQualityChange: (scale: Float) -> Unit = {
    }


    /**
     * Receives every non-null position passed to refreshPositionView, before its range is stored.
     */
    var doOnRefreshPosition: (PTZPosition) -> Unit = {
        Log.i(TAG, "not set doOnRefreshPosition")
    }


    /**
     * The position is stored and drawn for any channel, but only a changed position on the current
     * channel resets the hide counter. Placement is posted so that positionView has its size.
     * Example: pan range 0..360, pan 90, width 200 gives a ratio of 0.25 and x 50.
     */
    fun updatePosition(
        ch: Int,
        ptzPosition: PTZPosition,
    ) {
        if (ch == channel) {
            if (ptzPosition != lastPTZPosition) {
                //重置隐藏计数器
                hideCounter = 0
            }
        }
        lastPTZPosition = ptzPosition

        //刷新pan tilt max cur
        if (refreshPTZ) {
            refreshPositionView(ptzPosition)
        }

        //设置图标位置
        binding.positionView.post {
            // Ratios are clamped to 0..1, so angles outside the stored range pin the marker to an
            // edge.
            val panRatio = MapCapacity.clamp(
                (ptzPosition.panAngle - minPanAngle) * 1f / (maxPanAngle - minPanAngle), 0f, 1f
            )
            val tiltRatio =
                MapCapacity.clamp((ptzPosition.tiltAngle - minTiltAngle) * 1f / (maxTiltAngle - minTiltAngle), 0f, 1f)
            val targetX = (binding.positionView.viewWidth * panRatio).toInt()
            val targetY = (binding.positionView.viewHeight * tiltRatio).toInt()
            binding.positionView.updateEdgeFlags(panRatio,tiltRatio)
            binding.positionView.setPixelPosition(targetX, targetY)
        }

    }

    /**
     * Resuming starts the timer, unless one is already running.
     */
    fun onResume() {
        resume = true
        setupSubPtzTimer()
    }

    /**
     * A null position does nothing. Otherwise it stores the range, clears refreshPTZ so later
     * updates skip reloading, and gives positionView an unclamped target ratio.
     */
    fun refreshPositionView(ptzPos: PTZPosition?) {
        Log.i(TAG, "refreshPositionView position$ptzPos")

        ptzPos?.let {

            doOnRefreshPosition.invoke(it)

            minPanAngle = it.minPanAngle
            maxPanAngle = it.maxPanAngle
            minTiltAngle = it.minTiltAngle
            maxTiltAngle = it.maxTiltAngle
            refreshPTZ = false

            // ratio of the current angle within the pan/tilt range
            val totalPTZX = (it.maxPanAngle - it.minPanAngle).toFloat()
            val totalPTZY = (it.maxTiltAngle - it.minTiltAngle).toFloat()
            val currentPTZX = (it.panAngle - minPanAngle).toFloat()
            val currentPTZY = (it.tiltAngle - minTiltAngle).toFloat()
            // Unlike updatePosition, there is no clamp here, so an angle outside the range gives a
            // ratio below 0 or above 1.
            val panRatio = currentPTZX / totalPTZX
            val tiltRatio = currentPTZY / totalPTZY
            binding.positionView.setTargetRatio(panRatio, tiltRatio)

            Log.i(TAG, "onPTZAngleChanged  ptzStep updated")
        }
    }


    /**
     * Does nothing on products without PTZ position support. `isDisposed != false` holds for null
     * or disposed, so calls from both attach and resume share one timer. Ticks are delivered on
     * the main thread.
     */
    private fun setupSubPtzTimer() {
        if (!ProductFeature.get().isSuppPtzPosition) {//不支持ptz就不显示点了
            return
        }
        Log.i(TAG, "setupSubPTZTimer()")
        if (timerDisposable?.isDisposed != false) {
            Log.i(TAG, "onResume set position view timer")
            timerDisposable =
                Observable.interval(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (resume) {
                            // Skips a tick that arrives after the timer has been disposed.
                            if (timerDisposable?.isDisposed != true) {
                                if (hideCounter > 4) {
                                    hidePositionView2()
                                }
                                hideCounter++
                            }
                        }
                    }, { e ->
                        Log.e(TAG, "subPTZ", e)
                    })
        }
    }


    /**
     * A resId of -1 keeps the line's current background.
     */
    fun setViewBorderLine(visible: Boolean, resId: Int = -1) {
        if (visible) {
            binding.viewBorderLine.visibility = VISIBLE
            if (resId != -1) {
                binding.viewBorderLine.setBackgroundResource(resId)
            }
        } else {
            binding.viewBorderLine.visibility = GONE
        }
    }


    private var positionAndScaleVisible = true

    /**
     * Shows or hides the container that holds the marker and the scale label.
     */
    fun setPositionAndScaleVisible(visible: Boolean) {
        positionAndScaleVisible = visible
        binding.llPositionAndScale.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * The counter is reset first, so the hide is postponed even when the method returns early. It
     * returns if the marker and container are already visible. Otherwise it reloads the range from
     * the last position and posts the show, which also hides the scale label.
     */
    fun showPositionView2() {
        Log.i(TAG, "showPositionView() ${binding.positionView.visibility}")
        hideCounter = 0
        if (!autoShowPosition) {
            return
        }

        if (binding.positionView.visibility == View.VISIBLE && binding.llPositionAndScale.visibility == View.VISIBLE) {
            return
        }

        refreshPositionView(lastPTZPosition)

        binding.positionView.post {
            showPositionViews(this)
        }
    }


    fun isViewBorderLineVisible(): Boolean {
        return binding.viewBorderLine.visibility == VISIBLE
    }

    /**
     * 显示边缘线
     * @param direction 边缘方向
     * @param scale 缩放比例
     * @param isPortrait 是否竖屏
     * @param bottomBarHeightRatio 横屏时用于计算左右边距的比例
     */
    fun showEdgeLine(
        direction: RedLineEdge, scale: Float, isPortrait: Boolean, bottomBarHeightRatio: Float = 0f
    ) {
        // A scale of 1 is unzoomed, so no edge line is shown.
        if (scale == 1f) {
            return
        }
        var height = 0
        var margin2 = 0f
        var topMargin = 0f

        var width = 0

        // Portrait example: width 1080, scale 1.2 gives a scaled height of 729 and a top margin of
        // (810 - 729) / 2 = 40. Width and margin2 stay 0 here, so TOP and BOTTOM lines fill the
        // width.
        if (isPortrait) {
            val myWidth = this.width.toFloat()
            //9:16 已知宽度求高度 h=9/16W
            val scaledHeight = myWidth * 9 / 16 * scale
            topMargin = max(0f, (myWidth * 3 / 4 - scaledHeight) / 2)
            height = scaledHeight.toInt()
        } else {
            // Landscape example: height 1080, scale 1.2 gives a width of 2304. With the default
            // ratio of 0 the margin is 0, and height stays 0, so LEFT and RIGHT lines fill the
            // height.
            val viewHeight = this.height.toFloat()
            //求比例缩放后的宽度
            val scaledWidth = viewHeight * 16 / 9 * scale
            //左右两侧剩余的间距
            margin2 = max(0f, (bottomBarHeightRatio * viewHeight - scaledWidth) / 2)
            width = scaledWidth.toInt()
        }

        // The margin and size changes apply only when the line's params are
        // RelativeLayout.LayoutParams; the line is shown either way.
        val targetView = when (direction) {
            RedLineEdge.LEFT -> {
                binding.tipRedViewVerStart.apply {
                    val layoutParams = layoutParams as? RelativeLayout.LayoutParams
                    layoutParams?.setMarginStart(margin2.toInt())
                    layoutParams?.height = if (height != 0) height else ViewGroup.LayoutParams.MATCH_PARENT
                }
            }

            RedLineEdge.TOP -> {
                binding.tipRedViewLandTop.apply {
                    val layoutParams = layoutParams as? RelativeLayout.LayoutParams
                    layoutParams?.topMargin = topMargin.toInt()
                    layoutParams?.width = if (width != 0) width else ViewGroup.LayoutParams.MATCH_PARENT
                }
            }

            RedLineEdge.RIGHT -> {
                binding.tipRedViewVerEnd.apply {
                    val layoutParams = layoutParams as? RelativeLayout.LayoutParams
                    layoutParams?.height = if (height != 0) height else ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams?.setMarginEnd(margin2.toInt())
                }
            }

            RedLineEdge.BOTTOM -> {
                binding.tipRedViewLandBottom.apply {
                    val layoutParams = layoutParams as? RelativeLayout.LayoutParams
                    layoutParams?.bottomMargin = topMargin.toInt()
                    layoutParams?.width = if (width != 0) width else ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
        targetView.visibility = VISIBLE

        // Each call posts its own hide, one second later.
        postDelayed({
            hideView(targetView)
        }, 1000)
    }

    private fun hideView(view: View) {
        view.visibility = GONE
    }

    /**
     * Diagonal or other non-edge directions return without drawing. Landscape lines use the
     * default ratio of 0, so their margin is 0.
     */
    fun onRockerDirection(direction: RockerView.Direction) {

        val edgeLine = toRedLineEdge(direction) ?: return

        showEdgeLine(edgeLine, currentScale, orientation == Configuration.ORIENTATION_PORTRAIT)

        ScaleGuideHelper.showLineGuide(binding.tvGuideFirstScale, orientation)
    }

    /**
     * Only the four straight directions map to an edge; all others give null.
     */
    fun toRedLineEdge(direction: RockerView.Direction): RedLineEdge? {
        return when (direction) {
            RockerView.Direction.DIRECTION_LEFT -> RedLineEdge.LEFT
            RockerView.Direction.DIRECTION_UP -> RedLineEdge.TOP
            RockerView.Direction.DIRECTION_RIGHT -> RedLineEdge.RIGHT
            RockerView.Direction.DIRECTION_DOWN -> RedLineEdge.BOTTOM
            else -> null
        }
    }

    enum class RedLineEdge {
        LEFT, TOP, RIGHT, BOTTOM
    }


    /**
     * With no argument, it toggles the rocker's current visibility. Portrait always hides the
     * rocker, but the request is kept for a later landscape change.
     */
    fun setRockerVisible(visible: Boolean = !(binding.rockerView.visibility == VISIBLE)) {
        rockerVisible = visible
        if (rockerVisible && orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.rockerView.visibility = GONE
        } else {
            binding.rockerView.visibility = if (rockerVisible) VISIBLE else GONE
        }

    }


    /**
     * Returns if the mask is not in a ConstraintLayout. Landscape fills the height and ties the
     * width to the parent's sides; portrait fills the width and ties the height to the top and
     * bottom.
     */
    fun updateMiriZoMaskLayout() {
        val functionShotMaskLP = binding.miriZoMask.layoutParams as? ConstraintLayout.LayoutParams ?: return

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape: fill the height, width constrained to the parent's start and end
            functionShotMaskLP.width = 0 // MATCH_CONSTRAINT
            functionShotMaskLP.height = ViewGroup.LayoutParams.MATCH_PARENT
            functionShotMaskLP.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            functionShotMaskLP.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            functionShotMaskLP.topToTop = ConstraintLayout.LayoutParams.UNSET
            functionShotMaskLP.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        } else {
            functionShotMaskLP.width = ViewGroup.LayoutParams.MATCH_PARENT
            functionShotMaskLP.height = 0 // MATCH_CONSTRAINT
            functionShotMaskLP.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            functionShotMaskLP.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            functionShotMaskLP.startToStart = ConstraintLayout.LayoutParams.UNSET
            functionShotMaskLP.endToEnd = ConstraintLayout.LayoutParams.UNSET
        }

        // Assigning the params back makes the layout see the changed constraints.
        binding.miriZoMask.layoutParams = functionShotMaskLP
    }

    /**
     * Channel 1 puts the rocker at the start with a 32dp margin. Other channels, or channelChanged
     * = true, put it at the end.
     */
    fun updateRockerLayout(channelChanged: Boolean = false) {
        val rockerViewLP = binding.rockerView.layoutParams as? ConstraintLayout.LayoutParams
        rockerViewLP?.let {
            if (channel == 1 && !channelChanged) {
                it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                it.endToEnd = ConstraintLayout.LayoutParams.UNSET
                it.marginStart = ScreenUtil.dpToPxInt(32)
                it.marginEnd = 0
            } else {
                it.startToStart = ConstraintLayout.LayoutParams.UNSET
                it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                it.marginStart = 0
                it.marginEnd = ScreenUtil.dpToPxInt(32)
            }

            binding.rockerView.layoutParams = it
        }
    }

    /**
     * Events are ignored while deviceId is empty, and currentScale is left unchanged. The
     * container is shown only while zoomed. The scale is saved under "SCALE_" plus the SHA-256 hex
     * of the device id plus the channel number.
     */
    @MainThread
    @SuppressLint("SetTextI18n")
    override fun onScale3(scaleValue: Float) {
        if (deviceId.isEmpty()) {
            Log.w(TAG, "onScale deviceId is empty")
            return
        }
        currentScale = scaleValue

        Log.i(TAG, "onScale $scaleValue $deviceId channel = $channel")
        binding.tvScale.setZoomText(scaleValue)

        setPositionAndScaleVisible(currentScale != 1f)

        ScaleGuideHelper.showScaleGuide(deviceId, binding.tvGuideFirstScale, orientation, channel)

        AppPrefsUtil.putValue("SCALE_" + Sha256Util.sha256Hex(deviceId) + channel, scaleValue)

        if (ProductFeature.get().isSupportSmartQuanity) {
            onSmartQualityChange.invoke(scaleValue)
        }
    }

    /**
     * At the start of a scale gesture, the marker gives way to the visible container and scale
     * label.
     */
    override fun onScaleStart() {
        Log.i(TAG, "onScaleBegin")
        if (binding.positionView.visibility == View.VISIBLE) {
            binding.positionView.visibility = GONE

        }
        binding.llPositionAndScale.visibility = VISIBLE
        if (binding.tvScale.visibility == GONE) {
            binding.tvScale.visibility = VISIBLE
        }
    }


    /**
     * Starts the hide timer as soon as the view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupSubPtzTimer()
    }

    /**
     * In landscape, the notch height is used as a side margin for the marker and the label, and
     * the label gets 10dp more at the start. Params that are not MarginLayoutParams are wrapped in
     * new ones. The mask and rocker are then laid out again.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        orientation = newConfig.orientation
        Log.i(TAG, "onConfigurationChanged orientation = $orientation")
        val margin = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtil.getNotchHeightCompat()
        } else {
            0
        }
        //更新位置图标边距
        binding.positionView.let {
            val marginLayoutParams =
                (it.layoutParams as? MarginLayoutParams) ?: MarginLayoutParams(it.layoutParams)
            marginLayoutParams.marginStart = margin
            marginLayoutParams.marginEnd = margin
            it.layoutParams = marginLayoutParams
        }

        // 更新缩放比例文字边距
        binding.tvScale.let {
            val marginLayoutParams =
                (it.layoutParams as? MarginLayoutParams) ?: MarginLayoutParams(it.layoutParams)
            marginLayoutParams.marginStart = ScreenUtil.dpToPxInt(10) + margin
            marginLayoutParams.marginEnd = margin
            it.layoutParams = marginLayoutParams
        }
        updateMiriZoMaskLayout()
        setRockerVisible(rockerVisible)
    }

    /**
     * Nulling the field lets the next attach or resume create a new timer.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timerDisposable?.dispose()
        timerDisposable = null
    }


    @SuppressLint("SetTextI18n", "DefaultLocale")
    fun updateScaleVisibility(zoomLevel: Float) {
        if (canScale) {
            if (binding.positionView.visibility == View.VISIBLE) {
                binding.tvScale.visibility = View.GONE
            } else {
                binding.tvScale.setZoomText(zoomLevel)
            }
        }
    }

    //遥控按钮点的状态控制
    fun setRockerListener(listener: RockerView.DirectionListener) {
        // The marker paints its end only when the product has absolute PTZ angles.
        binding.positionView.setNeedPaintEnd(ProductFeature.get().hasPTZAbsoluteAngle())
        val rockerView = rockerView
        rockerView.setHasControlPermission(true)
        rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
        rockerView.setOnDirectionListener(
            RockerView.DirectionMode.DIRECTION_4_ROTATE_45, listener
        )
    }

    /**
     * Acts only when the marker is visible. It sets refreshPTZ so the next update reloads the
     * range, and it refills the label text without changing the label's visibility.
     */
    fun hidePositionView2() {
        Log.i(TAG, "hidePositionView() ${positionView.visibility}")
        if (positionView.visibility == View.VISIBLE) {
            positionView.visibility = View.GONE
            refreshPTZ = true
            binding.tvScale.setZoomText(currentScale)
        }
    }


    fun hideScale() {
        Log.d(TAG, "hideScale: ")
        binding.tvScale.visibility = View.GONE
    }

    /**
     * Inflates the layout into this view with attach set to true. Making the view non-clickable
     * and non-focusable goes along with the touch overrides, so input passes through.
     */
    private fun initView(context: Context) {
        Log.d(TAG, "initView")
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.layout_camera_lens_state2, this, true
        )
        this.isClickable = false
        this.isFocusable = false
    }

    /**
     * Runs from a posted action, so the target view is passed in. The scale label is hidden while
     * the marker is shown.
     */
    private fun showPositionViews(view: CameraLensStateView) {
        view.binding.positionView.visibility = View.VISIBLE
        view.binding.llPositionAndScale.visibility = View.VISIBLE
        view.binding.tvScale.visibility = View.GONE
    }
}
