/*
 * Ignores touches while disabled, returning false so the event is not consumed; when enabled, it
 * handles touches like a normal image view.
 */
package com.garviza.doorbell.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class EnableCtrlImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isEnabled) return false
        return super.onTouchEvent(event)
    }
}
