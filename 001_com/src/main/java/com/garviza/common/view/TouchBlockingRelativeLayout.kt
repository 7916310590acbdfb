/*
 * Adds an on/off switch for touch to a RelativeLayout. While canTouch is false, it intercepts
 * every touch so its children get none, and it dims itself to 40% opacity. Setting it back to true
 * restores full opacity and normal dispatch.
 */
package com.garviza.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/**
 * 拦截触摸事件的RelativeLayout
 */
class TouchBlockingRelativeLayout : RelativeLayout {
    /**
     * 是否可以触摸
     */
    var canTouch: Boolean = true
        set(value) {
            // Alpha is reapplied on every assignment, even when the value is unchanged.
            this.alpha = if (value) 1f else 0.4f
            field = value
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (canTouch) {
            super.onInterceptTouchEvent(ev)
        } else {
            true
        }
    }
}
