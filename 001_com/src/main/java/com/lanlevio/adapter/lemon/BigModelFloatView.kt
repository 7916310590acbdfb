package com.lanlevio.adapter.lemon

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.garviza.ui.floatview.DraggableContainer

/**
 * The AI big-model entry floating over the live page: the user can drag it inside its parent,
 * it shows only in portrait, and closing it (collapse) removes it and runs [onClose].
 */
class BigModelFloatView(
    private val container: DraggableContainer,
    val deviceId: String,
    private val onClose: () -> Unit
) {

    @SuppressLint("ClickableViewAccessibility")
    fun attachTo(parent: ViewGroup) {
        (container.parent as? ViewGroup)?.removeView(container)
        parent.addView(container)
        // DraggableContainer takes the gesture once it moves past the touch slop; the move
        // follows the finger and stays inside the parent.
        container.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                val host = view.parent as? View ?: return@setOnTouchListener false
                val dx = event.rawX - container.lastTouchX
                val dy = event.rawY - container.lastTouchY
                view.x = (container.viewPosition[0] + dx).coerceIn(0f, (host.width - view.width).coerceAtLeast(0).toFloat())
                view.y = (container.viewPosition[1] + dy).coerceIn(0f, (host.height - view.height).coerceAtLeast(0).toFloat())
                true
            } else {
                false
            }
        }
    }

    fun collapse() {
        (container.parent as? ViewGroup)?.removeView(container)
        onClose()
    }

    /** [state] is the screen orientation. */
    fun setState(state: Int) {
        container.visibility = if (state == Configuration.ORIENTATION_PORTRAIT) View.VISIBLE else View.GONE
    }
}
