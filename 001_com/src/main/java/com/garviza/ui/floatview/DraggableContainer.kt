/*
 * Lets this ConstraintLayout take a touch gesture away from its children once the finger has
 * travelled farther than the system touch slop, so taps still reach the children and drags go to
 * the container. On ACTION_DOWN it saves the raw screen point in lastTouchX/lastTouchY and its own
 * x/y in viewPosition. On ACTION_MOVE it compares the current raw point against that saved point.
 */
package com.garviza.ui.floatview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

class DraggableContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var dragEnabled: Boolean = true

    /**
     * Also sets isClickable, so the container consumes touches itself only while dragging is on.
     */
    private fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
        isClickable = enabled
    }

    var lastTouchX: Float = 0f
    var lastTouchY: Float = 0f
    private var touchMoved: Boolean = false
    val viewPosition = intArrayOf(0, 0)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When dragging is off, the ConstraintLayout default applies and children receive the
        // whole gesture.
        if (!dragEnabled) {
            return super.onInterceptTouchEvent(ev)
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw coordinates are relative to the screen, so they stay stable while the
                // container itself moves.
                lastTouchX = ev.rawX
                lastTouchY = ev.rawY
                viewPosition[0] = x.toInt()
                viewPosition[1] = y.toInt()
                touchMoved = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Take over the gesture once the finger has moved beyond the touch slop
                if (abs(ev.rawX - lastTouchX) > touchSlop || abs(ev.rawY - lastTouchY) > touchSlop) {
                    touchMoved = true
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
