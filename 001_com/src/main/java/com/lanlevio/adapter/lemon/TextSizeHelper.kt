package com.lanlevio.adapter.lemon

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * Touch hit tests and margin helpers for the player views. Hit tests compare the event's raw
 * screen position with the view's rectangle on screen, so they hold whichever view received ev.
 */
object TextSizeHelper {

    fun isTouchInView(ev: MotionEvent, view: View, parent: View?): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return ev.rawX >= location[0] && ev.rawX < location[0] + view.width &&
                ev.rawY >= location[1] && ev.rawY < location[1] + view.height
    }

    fun isTouchInView(view: View, ev: MotionEvent): Boolean = isTouchInView(ev, view, null)

    /** True when ev lands on any of the views that are shown. */
    fun isTouchOnViews(ev: MotionEvent, views: List<View>, parent: View?): Boolean =
        views.any { it.isShown && isTouchInView(ev, it, parent) }

    /** The parent takes the gesture when it starts on the shown drag handle. */
    fun shouldIntercept(ev: MotionEvent, handle: View, parent: View?): Boolean =
        handle.isShown && isTouchInView(ev, handle, parent)

    fun setTopMargin(view: View, px: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = px
        view.layoutParams = params
    }

    fun setBottomMargin(view: View, px: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.bottomMargin = px
        view.layoutParams = params
    }
}
