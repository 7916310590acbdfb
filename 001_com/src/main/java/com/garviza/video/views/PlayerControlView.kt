/*
 * Hosts a single control panel view, either inflated from a layout or supplied directly, and
 * manages its visibility with an auto-hide timer. The panel starts GONE. show makes it visible and
 * posts hideRunnable on the main-thread handler after 3000 ms, while hide, cancelAutoHide, reset
 * and disabling enableAutoHide remove that pending callback. setControlLayout and setControlView
 * both drop the previous content before adding the new one, so mControlContentView tracks the one
 * current child that findControlView searches.
 */
package com.garviza.video.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.garviza.doorbell.R

/**
 * 播放器控制面板，封装了相关的自动隐藏逻辑。
 * 控制面板可自己实现，或者使用现成的控制面板。
 */
class PlayerControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * 是否启用自动隐藏。
     */
    var enableAutoHide: Boolean = true
        set(enabled) {
            field = enabled
            // Enabling again schedules nothing by itself; a timer starts only at the next show or
            // restartAutoHide.
            if (!enabled) {
                cancelAutoHide()
            }
        }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * One Runnable instance is kept so that removeCallbacks can match and remove the exact
     * callback that postDelayed queued.
     */
    private val hideRunnable = Runnable {
        hide()
    }

    var mControlContentView: View? = null

    init {
        // This init block must stay after handler, hideRunnable and mControlContentView, because
        // readAttributes may add content and the enableAutoHide setter may cancel the timer.
        attrs?.let {
            readAttributes(attrs)
        }
        visibility = View.GONE
    }

    private fun readAttributes(attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PlayerControlLayer, 0, 0)

        val controlLayoutId = a.getResourceId(R.styleable.PlayerControlLayer_controlLayoutId, 0)
        if (controlLayoutId != 0) {
            setControlLayout(controlLayoutId)
        }

        // Assigning through the setter means a false attribute also cancels any pending hide.
        enableAutoHide = a.getBoolean(R.styleable.PlayerControlLayer_enableAutoHide, true)

        a.recycle()
    }

    fun reset() {
        cancelAutoHide()
        removeControlContent()
    }

    /**
     * 控制面板隐藏，取消自动隐藏。
     */
    fun hide() {
        visibility = View.GONE
        cancelAutoHide()
    }

    /**
     * 显示控制面板，并且恢复自动隐藏。
     */
    fun show() {
        visibility = View.VISIBLE
        restartAutoHide()
    }

    /**
     * 重启自动隐藏计时器。
     */
    fun restartAutoHide() {
        if (!enableAutoHide) {
            return
        }
        // Cancelling first keeps at most one hide pending, so each call pushes the deadline to
        // 3000 ms after the latest call.
        cancelAutoHide()
        handler.postDelayed(hideRunnable, autoHideDelayMs)
    }

    /**
     * 取消自动隐藏计时器。
     */
    fun cancelAutoHide() {
        handler.removeCallbacks(hideRunnable)
    }

    /**
     * 切换可视性（显示/隐藏）
     */
    fun toggle() {
        if (visibility == View.VISIBLE) {
            hide()
        } else {
            show()
        }
    }

    /**
     * 设置播放控制面板布局。
     * @param layoutId 控制面板布局资源ID。
     */
    fun setControlLayout(@LayoutRes layoutId: Int) {
        // A zero id is ignored, and the current content stays in place.
        if (layoutId == 0) return

        //要先移除之前的controlcontent
        removeControlContent()

        // The layout is inflated without attaching, then given MATCH_PARENT params and added
        // explicitly, so the panel fills this layout.
        val inflateView = LayoutInflater.from(context)
            .inflate(layoutId, this, false)
        inflateView.layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        mControlContentView = inflateView
        addView(inflateView)
    }

    /**
     * 设置播放控制面板。
     * @param controlView 控制面板。
     */
    fun setControlView(controlView: View) {

        //要先移除之前的controlcontent
        removeControlContent()

        controlView.layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        mControlContentView = controlView
        addView(controlView)
    }

    private fun removeControlContent() {

        mControlContentView?.let {
            // The view is removed only while it is still a child of this layout, but the reference
            // is cleared either way.
            if (it.parent == this) {
                removeView(it)
            }
        }
        mControlContentView = null
    }

    inline fun <reified T : View> findControlView(@IdRes id: Int): T? {
        // Returns null when no content is set, when the id is not found, or when the view found is
        // not a T.
        return mControlContentView?.findViewById<View>(id) as? T
    }

    companion object {
        //自动隐藏延时，单位毫秒
        private val autoHideDelayMs = 3000L

        @JvmStatic
        fun init() {
        }
    }
}
