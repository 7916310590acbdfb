/*
 * RecyclerView whose scrolling can be switched off entirely. When it is on, the view claims a
 * clearly horizontal drag from its ancestors for the rest of the gesture. The DOWN, MOVE and
 * UP/CANCEL cases share downX, downY and isDragging across one gesture.
 */
package com.garviza.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

class NoScrollRecyclerView : RecyclerView {

    private var downX: Float = 0.0f
    private var downY: Float = 0.0f
    /**
     * Initialized after the superclass constructor, so the view's context is already available
     * here.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    // 是否正在横向拖动，用于复杂层级手势处理
    private var isDragging: Boolean = false
    // 是否允许滑动
    var canScroll: Boolean = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Same effect as assigning canScroll directly.
     */
    fun setDualMode(isDual:Boolean){
      this.canScroll=isDual
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        event?.let { ev ->
            when(ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    downY = ev.y
                    isDragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // The check runs only until the drag is claimed, so later moves in the same
                    // gesture skip it.
                    if (canScroll && !isDragging) {
                        val dx = ev.x - downX
                        val dy = ev.y - downY
                        // Example: with a slop of 8, dx = 20 and dy = 5 claim the drag, while dx =
                        // 6 does not, whatever dy is.
                        if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > touchSlop) {
                            // Stops ancestors from intercepting for the rest of this gesture, so
                            // an outer scroller or pager cannot steal the horizontal drag.
                            parent?.requestDisallowInterceptTouchEvent(true)
                            isDragging = true
                        }
                    }
                }
                // Hands interception back to the parent only if this view had taken it.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isDragging) {
                        parent?.requestDisallowInterceptTouchEvent(false)
                        isDragging = false
                    }
                }
            }
        }
        // With scrolling off, the list never intercepts, so taps and drags go to its item views.
        return if (canScroll) super.onInterceptTouchEvent(event) else false
    }
}
