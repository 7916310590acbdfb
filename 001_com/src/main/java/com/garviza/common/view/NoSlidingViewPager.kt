/*
 * ViewPager whose paging can be switched off and that sizes itself to its tallest page when its
 * height is left open. Interception takes a drag once it passes the touch slop and is more
 * horizontal than vertical. With paging off, neither interception nor touch handling takes the
 * gesture.
 */
package com.garviza.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.viewpager.widget.ViewPager

import com.garviza.foundation.logger.Log

import kotlin.math.pow
import kotlin.math.sqrt

class NoSlidingViewPager : ViewPager{

    private var downX: Float = 0.0f
    private var downY: Float = 0.0f
    @SuppressLint("ClickableViewAccessibility")
    private var pagingEnabled = true

    /**
     * Only the XML-inflation constructor exists, so this pager is built from layouts.
     */
    constructor(context: Context, arri: AttributeSet) : super(context,arri)

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // With paging off, the pager never takes events from its pages.
        if (!pagingEnabled) {
            return false
        }


        when(event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                val moveX = event.x
                val moveY = event.y
                val offsetX = Math.abs(moveX - downX)
                val offsetY = Math.abs(moveY - downY)
                // The distance is truncated to an Int, so offsets of 6 and 8 give 10, which pages
                // only if the slop is below 10.
                val distance = sqrt(offsetX.pow(2) + offsetY.pow(2)).toInt()
                if (distance > ViewConfiguration.get(context).scaledTouchSlop) {
                    // Ties between horizontal and vertical movement are not intercepted here and
                    // go on to ViewPager's own check.
                    if (offsetX > offsetY) {
                        return true
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(event)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An UNSPECIFIED spec, whatever its size, leaves the height open; the tallest child,
        // measured without a height limit, then sets the exact height.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            // 下面遍历所有child的高度
            var heightMax = 0
            for (i in 0..childCount-1) {
                val child = getChildAt(i)
                // 采用测量的方法
                child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val h = child.measuredHeight
                if (h > heightMax) {
                    heightMax = h
                }
            }
            Log.i("ViewPagerForScrollView", "height " + heightMax + " heightMeasureSpec " + heightMeasureSpec)
            // 最后再以后高度最大值设置为当前控件的高度值
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightMax, View.MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Any exception from ViewPager's touch handling is logged and the event reported as
        // consumed.
        return try {

            if (pagingEnabled) {
                return  if (super.onTouchEvent(event)) true else false
            } else{
                // Returning false leaves the touch unconsumed, so it goes back up to the parent.
                return false
            }

        } catch (e:Exception) {
            Log.e("ViewPagerForScrollView", "e " + e + "  ")
            return true
        }
    }

    /**
     * The flag gates both interception and touch handling, and it takes effect from the next
     * event.
     */
    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }
}
