/*
 * Makes a NestedScrollView take over a drag from its children once the finger has moved at least
 * the system touch slop and more vertically than horizontally. ACTION_DOWN records the start
 * point, and each ACTION_MOVE measures the straight-line distance from it. Any other gesture falls
 * through to NestedScrollView's own interception.
 */
package com.garviza.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.core.widget.NestedScrollView

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class InterceptScrollView : NestedScrollView {

    /**
     * Stays 0 until initTouchSlop runs, which each constructor does; at 0, any vertical-leaning
     * move would pass the distance check.
     */
    private var touchSlop = 0

    private var downX = 0f
    private var downY = 0f

    constructor(context: Context) : super(context) {
        initTouchSlop(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initTouchSlop(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initTouchSlop(context)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val offsetX = abs(ev.x - downX)
                val offSetY = abs(ev.y - downY)
                // Example: offsets of 3 px across and 4 px down give a distance of 5, and since 3
                // < 4 the move is taken if the slop is 5 or less.
                val distance = sqrt(offsetX.pow(2) + offSetY.pow(2))
                if (distance >= touchSlop) {
                    if (offsetX < offSetY) {
                        return true
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Uses the density-scaled slop from ViewConfiguration, so the threshold is the same physical
     * distance on every screen.
     */
    fun initTouchSlop(context: Context) {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }
}
