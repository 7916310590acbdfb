/*
 * Shows a draggable overlay window through WindowManager, built lazily from either a supplied view
 * or an inflated layout. show() creates the container and its window params and adds the window
 * invisible. After the first layout it clamps the window to the initial coordinates, or centers
 * it, before revealing it. Touches on the container become either drags, which move the window
 * through moveTo with screen clamping, or clicks delivered to onClickListener. The container also
 * watches its size and configuration and reports real display-size changes through
 * onScreenSizeChanged. dismiss() removes the window and drops container and params, so the next
 * show() rebuilds both from the stored size, content and focusable setting.
 */
package com.lanlevio.adapter.lemon

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.garviza.common.helper.LiveFloatViewHelper
import com.garviza.foundation.logger.Log
import kotlin.math.abs
import kotlin.math.max

/**
 * initialX and initialY are used only when both are non-null; otherwise the first show centers the
 * window.
 */
class SystemFloatView @JvmOverloads constructor(context: Application, private var initialX: Float? = null, private var initialY: Float? = null) {

    private val application : Application = context
    /**
     * Null width or height becomes WRAP_CONTENT when createContainer builds the params.
     */
    private var width: Int? = null
    private var height: Int? = null
    /**
     * Inflated only when no contentView was set, since a supplied view wins in createContainer.
     */
    @LayoutRes
    private var layoutResId: Int = 0
    /**
     * FLAG_NOT_FOCUSABLE is set either way; this value picks the vertical bounds used by clampY
     * and centerY and, when false, adds the layout-in-screen flags.
     */
    private var focusable: Boolean = true
    private var contentView: View? = null

    /**
     * Container and layoutParams are created together in createContainer and cleared together in
     * dismiss; most methods return early while either is null.
     */
    private var container: SystemContainerView? = null
    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null

    /**
     * onClickListener fires on ACTION_UP only when the gesture never passed the touch slop;
     * onPress fires only when the container itself receives ACTION_DOWN.
     */
    var onClickListener: View.OnClickListener? = null
    var onPress: (() -> Unit)? = null
    var onDrag: ((Float, Float) -> Unit)? = null
    var onDragEnd: (() -> Unit)? = null
    /**
     * onScreenSizeChanged runs only when the display's pixel size differs from the size the
     * container last recorded.
     */
    var onTouchDispatch: (() -> Unit)? = null
    var onScreenSizeChanged: (() -> Unit)? = null

    /**
     * Returns early on an unchanged value; otherwise it rewrites the flags in existing params and
     * pushes them only if the window is attached.
     */
    fun setFocusable(focusable: Boolean) {
        if (this.focusable == focusable) return
        this.focusable = focusable
        layoutParams?.let {
            it.flags = getWindowFlags()
            updateLayoutParams()
        }
    }

    fun isFocusable(): Boolean = focusable

    /**
     * The size is stored first so params built later use it; the live window is resized only while
     * attached.
     */
    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        val params = layoutParams ?: return
        val view = container ?: return
        if (view.isAttached()) {
            params.width = width
            params.height = height
            windowManager?.updateViewLayout(view, params)
        }
    }

    /**
     * The view is kept so a container rebuilt after dismiss gets it back; an existing container
     * swaps it in at once.
     */
    fun setContentView(view: View) {
        this.contentView = view
        container?.setContent(view)
    }

    fun setLayoutResId(@LayoutRes layoutResId: Int) {
        this.layoutResId = layoutResId
        container?.setLayoutRes(layoutResId)
    }

    fun show() {
        // Reuses the existing container, or builds it together with layoutParams.
        val view = createContainer()
        // The WindowManager is fetched once and cached for later calls.
        val manager = windowManager ?: (application.getSystemService(Context.WINDOW_SERVICE) as WindowManager).also {
            windowManager = it
        }
        // On first add the window goes in invisible, because the clamping and centering need its
        // measured size, which exists only after layout.
        if (!view.isAttached()) {
            view.visibility = View.INVISIBLE
            manager.addView(view, layoutParams)
            view.setAttached(true)
            // Posted so positioning runs after the view has been laid out; positionAfterLayout
            // then reveals it.
            view.post {
                positionAfterLayout(view)
            }
        } else {
            // Already attached, as after hide(): only visibility is restored and the position is
            // kept.
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Uses GONE, keeping the window attached so show() can make it visible again.
     */
    fun hide() {
        if (isShowing()) {
            container?.visibility = View.GONE
        }
    }

    /**
     * The INVISIBLE state before first positioning counts as not showing.
     */
    fun isShowing(): Boolean {
        val view = container ?: return false
        return view.isAttached() && view.visibility == View.VISIBLE
    }

    fun dismiss() {
        val view = container ?: return
        // Removal failures are swallowed so the state below is reset anyway.
        try {
            if (view.isAttached()) {
                windowManager?.removeViewImmediate(view)
            }
        } catch (_: Throwable) {
        }
        view.setAttached(false)
        // Detaches the content so the retained contentView can join a new container on the next
        // show, since a view can have only one parent.
        view.removeAllViews()
        // Clearing both makes the next show() build a fresh container and params.
        container = null
        layoutParams = null
    }

    /**
     * Does nothing unless container, params and manager exist and the window is attached. With
     * enforceBounds, screen width 1080 and view width 200 turn x = 1000 into 880.
     */
    fun moveTo(x: Float, y: Float, enforceBounds: Boolean = true) {
        val view = container ?: return
        val params = layoutParams ?: return
        val manager = windowManager ?: return
        if (!view.isAttached()) return

        val safeX = if (enforceBounds) clampX(view, x) else x
        val safeY = if (enforceBounds) clampY(view, y) else y
        // Truncates toward zero, so 12.9 becomes 12.
        params.x = safeX.toInt()
        params.y = safeY.toInt()
        manager.updateViewLayout(view, params)
    }

    /**
     * Clamps here and again inside moveTo; clamping an in-range value leaves it unchanged.
     */
    fun moveToClamped(x: Float, y: Float) {
        val view = container ?: return
        if (!view.isAttached()) return
        moveTo(clampX(view, x), clampY(view, y))
    }

    /**
     * Offsets from the current window position: at (100, 200), moveBy(10, -300) asks for (110,
     * -100), and clamping sets y to 0.
     */
    fun moveBy(dx: Float, dy: Float) {
        val params = layoutParams ?: return
        moveToClamped(params.x + dx, params.y + dy)
    }

    /**
     * Reads from the live container, so it is null before the first show and after dismiss.
     */
    fun getContentView(): View? = container?.getContentView()

    /**
     * Falls back to (0, 0) when no params exist.
     */
    fun getPosition(): Pair<Int, Int> =
        (layoutParams?.x ?: 0) to
        (layoutParams?.y ?: 0)

    private fun createContainer(): SystemContainerView {
        // An existing container is returned as is, so its params are not rebuilt here.
        container?.let { return it }

        val view = SystemContainerView(application)
        val content = contentView

        // A supplied view takes precedence over layoutResId.
        if (content != null) {
            view.setContent(content)
        } else {
            view.setLayoutRes(layoutResId)
        }

        layoutParams = WindowManager.LayoutParams().apply {
            width = this@SystemFloatView.width ?: WindowManager.LayoutParams.WRAP_CONTENT
            height = this@SystemFloatView.height ?: WindowManager.LayoutParams.WRAP_CONTENT
            format = PixelFormat.RGBA_8888
            // Top-left gravity makes x and y offsets from the screen's top-left corner, which the
            // clamp and center math assumes.
            gravity = Gravity.START or Gravity.TOP
            flags = getWindowFlags()
            // TYPE_APPLICATION_OVERLAY from Android O on, and the deprecated TYPE_SYSTEM_ALERT
            // before it; either way addView succeeds only if the app holds overlay permission.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
        }

        container = view
        return view
    }

    /**
     * Pushes the current params to the window only when attached; used after flag changes.
     */
    private fun updateLayoutParams() {
        val view = container ?: return
        val params = layoutParams ?: return
        if (!view.isAttached()) return
        windowManager?.updateViewLayout(view, params)
    }

    /**
     * Runs once after the first layout, so view.width and view.height are real values here.
     */
    private fun positionAfterLayout(view: SystemContainerView) {
        val targetX = initialX
        val targetY = initialY

        // Both initial coordinates must be set to be used; otherwise the window is centered.
        if (targetX != null && targetY != null) {
            moveTo(clampX(view, targetX), clampY(view, targetY))
        } else {
            moveTo(centerX(view), centerY(view))
        }

        // Revealed only now, so the window is never seen at the default position.
        view.visibility = View.VISIBLE
    }

    /**
     * Screen width 1080 and view width 200 give (1080 - 200) / 2 = 440; a view wider than the
     * screen gives 0.
     */
    private fun centerX(view: View): Float {
        return max((getScreenWidth() - view.width) / 2f, 0f)
    }

    /**
     * Uses the height minus system bars when focusable and the full real height otherwise,
     * matching clampY. Height 2400 minus bars of 80 and 130 leaves 2190, and a 300 px view gives
     * 945.
     */
    private fun centerY(view: View): Float {
        val availableHeight = if (focusable) getAvailableHeight() else getScreenHeight()
        return max((availableHeight - view.height) / 2f, 0f)
    }

    /**
     * Width comes from the application's resource metrics, while heights come from the display's
     * real metrics.
     */
    private fun getScreenWidth(): Float =
        application.resources.displayMetrics.widthPixels.toFloat()

    /**
     * getRealMetrics reports the full display size without subtracting system decorations.
     */
    private fun getScreenHeight(): Float {
        val metrics = DisplayMetrics()
        val manager = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        manager.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels.toFloat()
    }

    /**
     * Floors at 0 if the bar dimensions exceed the screen height.
     */
    private fun getAvailableHeight(): Float {
        val height = getScreenHeight() - getStatusBarHeight() - getNavigationBarHeight()
        return max(height, 0f)
    }

    /**
     * getIdentifier returns 0 when the dimen is absent, which yields a bar height of 0.
     */
    private fun getStatusBarHeight(): Float {
        val resourceId = application.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) application.resources.getDimension(resourceId) else 0f
    }

    private fun getNavigationBarHeight(): Float {
        val resourceId = application.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) application.resources.getDimension(resourceId) else 0f
    }

    // Without the flag the window may extend over the system bars.
    private fun getWindowFlags(): Int {
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it.
        var flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED or
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        // Here the focusable setting changes only these extra layout flags.
        if (!focusable) {
            flags = flags or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        }
        return flags
    }

    /**
     * Keeps the left edge between 0 and screen width minus view width; the upper bound floors at 0
     * so coerceIn, which throws when max is below min, always gets a valid range.
     */
    private fun clampX(view: View, x: Float): Float {
        return x.coerceIn(0f, max(getScreenWidth() - view.width, 0f))
    }

    /**
     * Same bound rule vertically, with the height chosen as in centerY.
     */
    private fun clampY(view: View, y: Float): Float {
        val availableHeight = if (focusable) getAvailableHeight() else getScreenHeight()
        return y.coerceIn(0f, max(availableHeight - view.height, 0f))
    }

    /**
     * Root view of the overlay window, handling touch, layout and configuration events for the
     * outer class.
     */
    @SuppressLint("ViewConstructor")
    private inner class SystemContainerView(context: Context) : FrameLayout(context) {
        private var contentView: View? = null
        /**
         * The raw touch-down point feeds the slop test, and the offset between window origin and
         * finger is used while dragging.
         */
        private var downRawX = 0f
        private var downRawY = 0f
        private var dragOffsetX = 0f
        private var dragOffsetY = 0f
        private var dragging = false
        /**
         * Set by the outer class around addView and removal; it gates the size and layout hooks.
         */
        private var attached = false
        /**
         * Minimum finger travel in pixels before a touch becomes a drag.
         */
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        /**
         * Last recorded display size and configuration, compared against later values to detect
         * real changes.
         */
        private var displayWidth = 0
        private var displayHeight = 0
        private var orientation = Configuration.ORIENTATION_PORTRAIT
        private var screenWidthDp = 0
        private var screenHeightDp = 0

        /**
         * Seeds those values so the first change event has a baseline.
         */
        init {
            val size = getDisplaySize()
            displayWidth = size.first
            displayHeight = size.second
            val cfg = resources.configuration
            orientation = cfg.orientation
            screenWidthDp = cfg.screenWidthDp
            screenHeightDp = cfg.screenHeightDp
        }

        /**
         * Replaces any previous content with a single wrap-content child.
         */
        fun setContent(view: View) {
            removeAllViews()
            contentView = view
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }

        fun setLayoutRes(@LayoutRes layoutRes: Int) {
            // Inflated against this container for its layout params but not attached here, because
            // setContent adds it.
            val view = LayoutInflater.from(context).inflate(layoutRes, this, false)
            setContent(view)
        }

        fun getContentView(): View? = contentView

        fun isAttached(): Boolean = attached

        fun setAttached(value: Boolean) {
            attached = value
        }

        /**
         * DOWN is recorded but not consumed, so children can still take clicks. A MOVE past the
         * slop sets dragging and returns true, moving the rest of the gesture into onTouchEvent.
         */
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Recorded here because, when a child consumes the down, onTouchEvent never
                    // sees it yet still needs the drag offset after interception.
                    recordTouchDown(ev)
                    return false
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!dragging && isTouchSlopExceeded(ev)) {
                        dragging = true
                        return true
                    }
                }
            }
            return false
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                // Reached when no child took the down; returning true keeps later events coming
                // here, where the slop check below takes the place of interception.
                MotionEvent.ACTION_DOWN -> {
                    recordTouchDown(event)
                    onPress?.invoke()
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!dragging && isTouchSlopExceeded(event)) {
                        dragging = true
                    }
                    if (dragging) {
                        // Adding the offset keeps the grabbed point under the finger: window x 100
                        // touched at raw x 150 gives offset -50, so raw x 300 moves the window to
                        // 250.
                        moveTo(event.rawX + dragOffsetX, event.rawY + dragOffsetY)
                        // onDrag gets the raw screen coordinates, not the window position.
                        onDrag?.invoke(event.rawX, event.rawY)
                    }
                    return true
                }

                MotionEvent.ACTION_UP -> {
                    // A gesture that never passed the slop counts as a click on the container.
                    if (dragging) {
                        onDragEnd?.invoke()
                    } else {
                        onClickListener?.onClick(this)
                    }
                    dragging = false
                    return true
                }

                // Cancel clears the drag without calling onDragEnd or the click listener.
                MotionEvent.ACTION_CANCEL -> {
                    dragging = false
                    return true
                }
            }

            // Other actions fall back to the default FrameLayout handling.
            return super.onTouchEvent(event)
        }

        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            // Fires on every ACTION_DOWN before interception or any child sees it.
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                onTouchDispatch?.invoke()
            }
            return super.dispatchTouchEvent(ev)
        }

        /**
         * A container size change may come with a display change, so the display size is checked
         * again; ignored until attached.
         */
        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            if (attached) {
                onDisplaySizeChanged()
            }
        }

        /**
         * After each layout of an attached window the position is clamped again, for example when
         * the content grows past the screen edge.
         */
        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            super.onLayout(changed, left, top, right, bottom)
            if (!attached) return

            updatePosition()
        }

        /**
         * Compares orientation and dp size first; only a change there goes on to the pixel-size
         * check in onDisplaySizeChanged.
         */
        override fun onConfigurationChanged(newConfig: Configuration) {
            super.onConfigurationChanged(newConfig)
            val newOrientation = newConfig.orientation
            if (newOrientation != orientation ||
                newConfig.screenWidthDp != screenWidthDp ||
                newConfig.screenHeightDp != screenHeightDp) {
                orientation = newOrientation
                screenWidthDp = newConfig.screenWidthDp
                screenHeightDp = newConfig.screenHeightDp
                Log.i(LiveFloatViewHelper.TAG, "container onConfigurationChanged -> screenChanged")
                onDisplaySizeChanged()
            }
        }

        private fun recordTouchDown(event: MotionEvent) {
            downRawX = event.rawX
            downRawY = event.rawY

            // Uses the window position from params, falling back to the view's own left and top
            // when none exist.
            val currentX = this@SystemFloatView.layoutParams?.x?.toFloat() ?: left.toFloat()
            val currentY = this@SystemFloatView.layoutParams?.y?.toFloat() ?: top.toFloat()
            dragOffsetX = currentX - event.rawX
            dragOffsetY = currentY - event.rawY
        }

        /**
         * Either axis past the slop is enough: slop 16 with dx 20 and dy 3 starts a drag.
         */
        private fun isTouchSlopExceeded(event: MotionEvent): Boolean {
            val dx = abs(event.rawX - downRawX)
            val dy = abs(event.rawY - downRawY)
            return dx > touchSlop || dy > touchSlop
        }

        /**
         * Calls updateViewLayout only when clamping changed a coordinate, so a layout pass with
         * nothing to fix causes no further window update.
         */
        private fun updatePosition() {
            val params = this@SystemFloatView.layoutParams ?: return

            val clampedX = clampX(this, params.x.toFloat()).toInt()
            val clampedY = clampY(this, params.y.toFloat()).toInt()
            if (clampedX != params.x || clampedY != params.y) {
                params.x = clampedX
                params.y = clampedY
                windowManager?.updateViewLayout(this, params)
            }
        }

        /**
         * Fires onScreenSizeChanged only when the pixel width or height differs from the stored
         * size, as when rotating 1080x2400 to 2400x1080, then stores the new size.
         */
        private fun onDisplaySizeChanged() {
            val size = getDisplaySize()
            val newW = size.first
            val newH = size.second
            if (newW != displayWidth || newH != displayHeight) {
                Log.i(LiveFloatViewHelper.TAG, "display size changed -> ${newW}x${newH}")
                displayWidth = newW
                displayHeight = newH
                onScreenSizeChanged?.invoke()
            }
        }

        /**
         * From Android R the current window metrics' bounds are used; earlier versions use the
         * default display's real metrics.
         */
        private fun getDisplaySize(): Pair<Int, Int> {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val bounds = manager.currentWindowMetrics.bounds
                bounds.width() to bounds.height()
            } else {
                val metrics = DisplayMetrics()
                val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                manager.defaultDisplay.getRealMetrics(metrics)
                metrics.widthPixels to metrics.heightPixels
            }
        }
    }
}
