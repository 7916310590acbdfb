/*
 * A TextureView that turns pinch, double-tap and drag gestures into a zoom level and a pan offset.
 * It either draws that zoom and pan itself with a Matrix that fits 16:9 content into the view, or
 * passes it as a normalized pivot and scale to a TransformListener. onTouch feeds every event to a
 * ScaleGestureDetector and then a GestureDetector, whose callbacks in GestureListener update
 * lastScale, mScale and the offsets through setScale, setSelfPivot and updateTransform. When hand
 * control is on, drags pushed past the pan limit are also reported to a SwipeListener as PTZ
 * directions. The hit and wasAt flags carry edge state from one touch sequence to the next.
 */
package com.fenravio.libijkplayer.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.Sha256Util
import com.velravik.sdk.utils.device.ProductFeature
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ScaleTextureViewV2 : TextureView, View.OnTouchListener {
    /**
     * Set while a drag is being pushed past the pan clamp on that side; every branch that sets one
     * clears the other three.
     */
    private var hitLeft = false
    private var hitRight = false
    private var hitTop = false
    private var hitBottom = false

    /**
     * Copies of the hit flags taken on ACTION_UP. The next drag uses them to choose between
     * onEdgeReached and onSwipe.
     */
    private var wasAtLeft = false
    private var wasAtRight = false
    private var wasAtTop = false
    private var wasAtBottom = false
    private var swipeListener: SwipeListener? = null
    private var scaleListener: ScaleListener? = null
    private var onlyClickListener: OnOnlyClickListener? = null
    var enableScale = true
    /**
     * Gates the swipe-to-PTZ reporting together with hasPtzControlPermission; refreshOnResume
     * reloads it from preferences.
     */
    var canCtrlByHand = false
    private var parentTouchBlocked = false
    private var touchCount = 0
    /**
     * Zoom currently applied; it changes only through setScale, which pushes it to
     * updateTransform.
     */
    var mScale = 1f
        private set
    private val targetAspectRatio = 16f / 9f // 目标宽高比为 16:9
    /**
     * Set in onLayout as width / height and compared with 16:9 to pick the fitting axis.
     */
    var mWindowAspectRatio = 1f // 窗体的宽高比
        private set
    /**
     * Pan in view pixels; updateTransform clamps both offsets to the current zoom's overflow on
     * each call.
     */
    private var offsetX = 0f // 水平方向的偏移量
    private var offsetY = 0f // 竖直方向的偏移量
    /**
     * Upper bound for pinch zoom; the constructor raises it to 8 on some devices.
     */
    var maxScale = 6f
    private val transformMatrix = Matrix()
    private var lastWidth = 0
    private var lastHeight = 0

    /**
     * Time the last pinch ended. Long.MAX_VALUE means no pinch has ended yet, so scrolls are never
     * suppressed.
     */
    private var lastGestureTime = Long.MAX_VALUE
    /**
     * Accumulator that pinch and double tap write before calling setScale; setScale itself sets
     * only mScale.
     */
    var lastScale = 1f
    var gestureEnable :Boolean = true
    var hasPtzControlPermission :Boolean = true
        get() = field

    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context) : this(context, null)

    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val gestureListener = GestureListener()
        gestureDetector =  GestureDetector(context, gestureListener)
        scaleGestureDetector =  ScaleGestureDetector(context, gestureListener)
        enableTouch()
        // On double-code-stream 4K devices the zoom limit is raised from 6 to 8.
        if(ProductFeature.get() != null && ProductFeature.get().isDoubleCodeStream()
            && ProductFeature.get().is4KDevice()){
            Log.i(TAG,"ScaleTextureView init set maxScale = 8f")
            maxScale = 8f
        }
    }

    var transformListener: TransformListener? = null
        set(transformListener) {
            Log.i(TAG, "setTransformListener() " + (transformListener != null))
            field = transformListener
            if (transformListener != null) {
                transformMatrix.reset()
                setTransform(transformMatrix)
                invalidate()
                updateTransform()
            }
        }

    interface SwipeListener {
        fun onSwipe(direction: RockerView.Direction, distanceX: Float = 0.0f , distanceY: Float = 0.0f)
        fun onEdgeReached(direction: RockerView.Direction)
        fun onFinish(event: MotionEvent? =null,canCtrlByHand: Boolean = false)
    }

    fun interface OnOnlyClickListener {
        fun onSingleTap()
    }

    interface ScaleListener {
        fun onScaleStart()
        fun onScale3(scale: Float)
    }

    interface TransformListener {
        /**
         * @param fX pivot's x position offset from the left edge, ranges from [0.0 .. 1.0]
         * @param fY pivot's y position offset from the top edge, ranges from [0.0 .. 1.0]
         * @param scale the new scale
         */
        fun onTransform(fX: Double, fY: Double, scale: Double)
    }

    fun setSwipeListener(swipeListener: SwipeListener?) {
        this.swipeListener = swipeListener
    }

    fun setScaleListener(scaleListener: ScaleListener?) {
        this.scaleListener = scaleListener
    }

    fun setOnOnlyClickListener(onlyClickListener: OnOnlyClickListener?) {
        this.onlyClickListener = onlyClickListener
    }

    /**
     * Looks up a per-device boolean stored under a fixed prefix plus the SHA-256 hex of deviceId,
     * defaulting to true.
     */
    fun refreshOnResume(deviceId: String) {
        canCtrlByHand = AppPrefsUtil.getBoolean("SP_CRTL_BY_HAND_IS_OPEN" + Sha256Util.sha256Hex(deviceId), true)
        Log.i(TAG, "refreshOnResume canCtrlByHand = $canCtrlByHand")
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            val newWidth = max(0, right - left)
            val newHeight = max(0, bottom - top)
            // A zero height makes this float division infinite, or NaN for 0/0; updateTransform
            // does nothing while either size is zero.
            mWindowAspectRatio = newWidth.toFloat() / newHeight.toFloat()
            // 尺寸变化时按比例换算已有的偏移量
            if ((offsetX != 0f || offsetY != 0f) && lastWidth != 0 && lastHeight != 0
                && (newWidth != lastWidth || newHeight != lastHeight)) {
                // Keeps the pan at the same fraction of the view, e.g. offsetX 100 at width 1000
                // becomes 200 when the width grows to 2000.
                offsetX = offsetX * newWidth.toFloat() / lastWidth
                offsetY = offsetY * newHeight.toFloat() / lastHeight
            }
            updateTransform()
            lastWidth = newWidth
            lastHeight = newHeight
        }
    }

    /**
     * Adds the scroll deltas to the offsets, then lets updateTransform clamp them. Comparing the
     * unclamped value with the clamped one shows whether the drag pushed past an edge. Nothing is
     * reported when hand control or permission is off.
     */
    private fun setSelfPivot(xOffsetFa: Float, yOffsetFa: Float) {
        val newOffsetX = offsetX + xOffsetFa
        val newOffsetY = offsetY + yOffsetFa
        offsetX = newOffsetX
        offsetY = newOffsetY
        updateTransform()
        if (canCtrlByHand && hasPtzControlPermission) {
            // Only the dominant axis is checked, so a mostly horizontal drag that is clamped
            // vertically alone clears every hit flag.
            if (abs(xOffsetFa) > abs(yOffsetFa)) {
                // The clamped offset exceeds the raw one only when the raw value went below the
                // negative limit, e.g. at scale 1 the limit is 0, so delta -10 gives raw -10,
                // clamped 0, and the LEFT branch runs.
                if (newOffsetX < offsetX) { //左
                    Log.v(TAG, "stv:scale:setSelfPivot, limit L")
                    swipeListener?.let { listener ->
                        hitLeft = true
                        hitRight = false
                        hitBottom = false
                        hitTop = false

                        // The first push into an edge at zoom 2 or more reports onEdgeReached.
                        // After an ACTION_UP has copied hitLeft into wasAtLeft, a later push
                        // reports onSwipe with the deltas; below zoom 2 it is always onSwipe.
                        if (!wasAtLeft && mScale >= 2.0f) {
                            listener.onEdgeReached(RockerView.Direction.DIRECTION_LEFT)
                        }else {
                            listener.onSwipe(RockerView.Direction.DIRECTION_LEFT, xOffsetFa, yOffsetFa)
                        }
                    }
                } else if (newOffsetX > offsetX) {
                    Log.v(TAG, "stv:scale:setSelfPivot, limit R")
                    swipeListener?.let { listener ->
                        hitRight = true
                        hitLeft = false
                        hitBottom = false
                        hitTop = false

                        if (!wasAtRight && mScale >= 2.0f) {
                            listener.onEdgeReached(RockerView.Direction.DIRECTION_RIGHT)
                        }else {
                            listener.onSwipe(RockerView.Direction.DIRECTION_RIGHT, xOffsetFa, yOffsetFa)
                        }
                    }
                } else {
                    hitBottom = false
                    hitLeft = false
                    hitTop = false
                    hitRight = false
                }
            } else if (newOffsetY < offsetY) {
                Log.v(TAG, "stv:scale:setSelfPivot, limit T")
                swipeListener?.let { listener ->
                    hitTop = true
                    hitLeft = false
                    hitBottom = false
                    hitRight = false

                    if (!wasAtTop && mScale >= 2.0f) {
                        listener.onEdgeReached(RockerView.Direction.DIRECTION_UP)
                    }else {
                        listener.onSwipe(RockerView.Direction.DIRECTION_UP,xOffsetFa, yOffsetFa)
                    }
                }
            } else if (newOffsetY > offsetY) {
                Log.v(TAG, "stv:scale:setSelfPivot, limit B")
                swipeListener?.let { listener ->
                    hitBottom = true
                    hitLeft = false
                    hitTop = false
                    hitRight = false

                    if (!wasAtBottom && mScale >= 2.0f) {
                        listener.onEdgeReached(RockerView.Direction.DIRECTION_DOWN)
                    }else {
                        listener.onSwipe(RockerView.Direction.DIRECTION_DOWN, xOffsetFa, yOffsetFa)
                    }
                }
            } else {
                hitBottom = false
                hitLeft = false
                hitTop = false
                hitRight = false
            }
        }
    }

    /**
     * Registers this view as its own touch listener, so onTouch receives every event.
     */
    fun enableTouch() {
        setOnTouchListener(this)
        isClickable = true
        isFocusable = true
    }

    fun disableTouch() {
        setOnTouchListener(null)
        isClickable = false
        isFocusable = false
    }

    /**
     * 在外面接手touch的情况下，ScaleTextureView没法将touchEvent继续下发到parent，如有需要通过本方法设一次
     */
    fun blockParentTouch() {
        // Nothing in this class clears the flag once it is set.
        parentTouchBlocked = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (parentTouchBlocked && lastScale != 1.0f) { // 如果有变焦，则禁止上层view接管touch事件
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                touchCount++
            }
        }
        // The scale detector runs first, so onScaleEnd can stamp lastGestureTime before the scroll
        // callbacks for the same event check it.
        scaleGestureDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            // Snapshots the edge state of the sequence just ended before onFinish, for the edge
            // check in setSelfPivot on the next drag.
            wasAtBottom = hitBottom
            wasAtLeft = hitLeft
            wasAtTop = hitTop
            wasAtRight = hitRight
            swipeListener?.onFinish(event,canCtrlByHand)
        }
        return true
    }

    /**
     * Neither detector has an initializer; the three-argument constructor body assigns both before
     * any touch can arrive.
     */
    private val gestureDetector: GestureDetector
    private var scaleGestureDetector: ScaleGestureDetector

    /**
     * Recomputes the clamp and the output from width, height, mScale and the offsets, and writes
     * the clamped offsets back. With a listener it emits a pivot; without one it builds and
     * applies the matrix.
     */
    private fun updateTransform() {
        if (height != 0 && width != 0) {
            val scaledWidth = width
            val scaledHeight = height

            val listener = transformListener
            if (listener != null) {
                // Pan limit is half the overflow of the zoomed view, e.g. width 1000 at scale 2
                // allows offsetX in [-500, 500]. Here the offsets are clamped before the listener
                // gets them.
                val maxHWOffset = max(0f, scaledWidth * (mScale - 1f) / 2f)
                val maxVWOffset = max(0f, scaledHeight * (mScale - 1f) / 2f)
                offsetY = max(min(offsetY, maxVWOffset), -maxVWOffset)
                offsetX = max(min(offsetX, maxHWOffset), -maxHWOffset)
                // Pivot fractions from the clamped offsets, e.g. width 1000, scale 2, offsetX 500
                // gives fX 0.5 - 0.5 = 0; height 1000, offsetY 250 gives fY 0.75.
                listener.onTransform(
                    (0.5- offsetX / scaledWidth),
                    (0.5+ offsetY / scaledHeight),
                    mScale.toDouble()
                )
            } else {
                // Builds the matrix in order: squash to 16:9 and center on one axis, zoom about
                // the view center, then pan.
                transformMatrix.reset()
                val centerX = scaledWidth.toFloat() / 2f
                val centerY = scaledHeight.toFloat() / 2f

                // View 1000x1000 has ratio 1, so scaleFactor 0.5625 and heightOff 218.75; the
                // content fills the width and 562.5 px of height, centered.
                if (mWindowAspectRatio <= targetAspectRatio) {
                    // 如果窗体更窄，根据窗体宽度来适配高度
                    val scaleFactor = mWindowAspectRatio / targetAspectRatio // 计算缩放因子
                    val heightOff = (1 - scaleFactor) * scaledHeight / 2f
                    val maxHWOffset = max(0f, scaledWidth * (mScale - 1f) / 2f)
                    // The vertical limit subtracts the zoomed bars, e.g. 1000x1000 at scale 2
                    // gives 500 - 2*218.75 = 62.5, half of the 125 px by which the 1125 px content
                    // overflows.
                    val maxVWOffset = max(0f, scaledHeight * (mScale - 1f) / 2f - mScale * heightOff)
                    transformMatrix.postScale(1f, scaleFactor)
                    transformMatrix.postTranslate(0f, heightOff)
                    offsetY = max(min(offsetY, maxVWOffset), -maxVWOffset)
                    offsetX = max(min(offsetX, maxHWOffset), -maxHWOffset)
                } else {
                    // 如果窗体更宽，根据窗体高度来适配宽度
                    val scaleFactor = targetAspectRatio / mWindowAspectRatio // 计算缩放因子
                    // Mirror case, e.g. 2000x900 has ratio about 2.22, so scaleFactor is 0.8 and
                    // widthOff is 200; the content fills the height and is pillarboxed.
                    val widthOff = (1 - scaleFactor) * scaledWidth / 2f
                    val maxVWOffset = max(0f, scaledHeight * (mScale - 1f) / 2f)
                    val maxHWOffset = max(0f, scaledWidth * (mScale - 1f) / 2f - mScale * widthOff)
                    transformMatrix.postScale(scaleFactor, 1f)
                    transformMatrix.postTranslate(widthOff, 0f)
                    offsetY = max(min(offsetY, maxVWOffset), -maxVWOffset)
                    offsetX = max(min(offsetX, maxHWOffset), -maxHWOffset)
                }
                // Zoom is applied after fitting so bars scale with the content; the negative
                // translate moves the image left or up as an offset grows.
                transformMatrix.postScale(mScale, mScale, centerX, centerY)
                transformMatrix.postTranslate(-offsetX, -offsetY)

                setTransform(transformMatrix)
                invalidate()
            }
        } else {
            Log.d(TAG, "updateTransform: w = $width h = $height ,$mScale,return")
        }
    }

    /**
     * Returns early when the scale is unchanged, so listeners and the transform update only on
     * real changes.
     */
    fun setScale(scale: Float){
        if(this.mScale == scale){
            Log.d(TAG, "setScale:  this = 0x${Integer.toHexString(hashCode())} scale not change ,return")
            return
        }
        Log.i(TAG, "setScale:  this = 0x${Integer.toHexString(hashCode())} scale = $scale")
        this.mScale = scale
        scaleListener?.onScale3(scale)
            ?: Log.i(TAG, "scaleListener is null !!")
        updateTransform()
    }

    /**
     * One object serves all three detector callbacks. Because it also implements
     * OnDoubleTapListener, GestureDetector's constructor wires up the double-tap callbacks too.
     */
    private inner class GestureListener: GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnDoubleTapListener{

        /**
         * Returning true tells the detector the factor was consumed, so the next scaleFactor is
         * relative to this event.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if(!gestureEnable){
                return true
            }
            val pinchFactor = detector.scaleFactor
            if (scaleListener != null && enableScale) {
                // Change is tripled, e.g. factor 1.1 adds 0.3, then it is clamped to [1,
                // maxScale]. Nothing changes without a scaleListener.
                lastScale += 3 * (pinchFactor - 1) // 倍率的改变会加快加大
                // 限制缩放范围
                lastScale = min(max(lastScale, 1F), maxScale)
                Log.w(
                    TAG,
                    "lastScale=$lastScale"
                )
                setScale(lastScale)
            }
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            Log.e(
                TAG,
                "onScaleBegin: enableScale = $enableScale"
            )
            if (enableScale ) {
                scaleListener?.onScaleStart()
            }
            return true
        }

        /**
         * Starts the 500 ms window in onScroll during which single-finger drags are ignored.
         */
        override fun onScaleEnd(detector: ScaleGestureDetector) {
            lastGestureTime = System.currentTimeMillis()
        }

        /**
         * Returning false does not stop later callbacks, since onTouch feeds every event to the
         * detector and returns true itself.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onShowPress(e: MotionEvent) {
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            Log.w(TAG, "onSingleTapUp")
            return false
        }

        /**
         * distanceX and distanceY are the previous minus the current position. Devices with
         * absolute-angle PTZ pan only through setSelfPivot. Other devices always pan, then run the
         * same clamp-based direction check, reporting onSwipe without deltas and never
         * onEdgeReached.
         */
        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            if(!gestureEnable){
                return true
            }
            val feature = ProductFeature.get()
            if (feature != null && feature.hasPTZAbsoluteAngle()) {
                // 绝对角云台 本地预览
                val isInEffectiveTime = !(System.currentTimeMillis() - lastGestureTime <= 500 && lastGestureTime != Long.MAX_VALUE)
                if (e2.pointerCount == 1 && isInEffectiveTime) {
                    setSelfPivot(distanceX, distanceY)
                }
            } else {
                // This pan runs for any pointer count and regardless of hand control; only the
                // swipe reporting below is gated.
                val newOffsetX = offsetX + distanceX
                val newOffsetY = offsetY + distanceY
                offsetX = newOffsetX
                offsetY = newOffsetY
                updateTransform()

                val isInEffectiveTime = !(System.currentTimeMillis() - lastGestureTime <= 500 && lastGestureTime != Long.MAX_VALUE)
                if (e2.pointerCount == 1 && isInEffectiveTime) { // 负责上下左右
                    if (swipeListener != null && canCtrlByHand && hasPtzControlPermission) {
                        if (abs(distanceX) > abs(distanceY)) {
                            if (newOffsetX < offsetX) { //左
                                Log.v(TAG, "stv:scale:setSelfPivot, limit L")
                                swipeListener?.onSwipe(RockerView.Direction.DIRECTION_LEFT)
                                hitLeft = true
                                hitRight = false
                                hitBottom = false
                                hitTop = false
                            } else if (newOffsetX > offsetX) {  // 右
                                Log.v(TAG, "stv:scale:setSelfPivot, limit R")
                                hitRight = true
                                hitLeft = false
                                hitBottom = false
                                hitTop = false
                                swipeListener?.onSwipe(RockerView.Direction.DIRECTION_RIGHT)
                            } else {
                                hitBottom = false
                                hitLeft = false
                                hitTop = false
                                hitRight = false
                            }
                        } else if (newOffsetY < offsetY) {  // 上
                            Log.v(TAG, "stv:scale:setSelfPivot, limit T")
                            hitTop = true
                            hitLeft = false
                            hitBottom = false
                            hitRight = false
                            swipeListener?.onSwipe(RockerView.Direction.DIRECTION_UP)
                        } else if (newOffsetY > offsetY) {  // 下
                            Log.v(TAG, "stv:scale:setSelfPivot, limit B")
                            hitBottom = true
                            hitLeft = false
                            hitTop = false
                            hitRight = false
                            swipeListener?.onSwipe(RockerView.Direction.DIRECTION_DOWN)
                        } else {
                            hitBottom = false
                            hitLeft = false
                            hitTop = false
                            hitRight = false
                        }
                    }
                }
            }

            return false
        }

        override fun onLongPress(e: MotionEvent) {
        }

        /**
         * A fling ends the drag for the listener early, before ACTION_UP triggers onFinish again
         * in onTouch.
         */
        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if(!gestureEnable){
                return true
            }
            swipeListener?.onFinish(e2,canCtrlByHand)
            return false
        }

        /**
         * Called only after the double-tap timeout passes without a second tap, so a double tap
         * never also counts as a click.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            Log.i(TAG, "onSingleTapConfirmed")
            onlyClickListener?.onSingleTap()
            return false
        }

        /**
         * Toggles between 1 and 1.33: any zoom other than exactly 1 returns to 1.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            Log.i(TAG, "onDoubleTap lastScale =$lastScale mScale = $mScale enableScale = $enableScale")
            if (scaleListener != null && enableScale ) {
                scaleListener?.onScaleStart()
                lastScale = if (mScale == 1f) {
                    1.33f
                } else {
                    1f
                }
                Log.i(TAG, "touchListener onScale")
                setScale(lastScale)
            }
            return false
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            return false
        }

    }


    /**
     * True when content is fitted by width with bars above and below, the first branch in
     * updateTransform.
     */
    val directType: Boolean
        get() = (mWindowAspectRatio <= targetAspectRatio)

    companion object {
        const val TAG = "ScaleTextureViewV2"
    }
}
