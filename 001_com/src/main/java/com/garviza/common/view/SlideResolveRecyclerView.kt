/*
 * Lets a RecyclerView keep a drag from its parent once the finger has moved past the touch slop
 * along its chosen axis. ACTION_DOWN records the start point. ACTION_MOVE asks the parent not to
 * intercept when movement is mainly along the axis the horizontal flag selects. UP or CANCEL hands
 * interception back.
 */
package com.garviza.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

class SlideResolveRecyclerView : RecyclerView {

    private var downX = 0f

    private var downY = 0f

    private var touchSlop = 0

    protected var horizontal = false

    constructor(context: Context) : super(context)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(event.x - downX)
                val dy = Math.abs(event.y - downY)
                if (horizontal) {
                    // With horizontal set, dx must exceed both dy and the slop; for example, dx 20
                    // and dy 5 with a slop of 8 claims the gesture. Otherwise the same test
                    // applies to dy.
                    if (dy < dx && dx > touchSlop) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else {
                    if (dy > dx && dy > touchSlop) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
            MotionEvent.ACTION_UP ->                 // 事件序列结束后，让parent重新获取事件拦截权
                parent.requestDisallowInterceptTouchEvent(false)
            MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.onTouchEvent(event)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    init {
        // Slop comes from the system view configuration, already scaled to the screen density.
        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
    }
}
