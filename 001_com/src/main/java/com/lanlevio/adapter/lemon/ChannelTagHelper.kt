package com.lanlevio.adapter.lemon

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Adds the small channel name tag (e.g. top / bottom camera) over a channel's player view.
 * A wired NVR names its channels itself, so its tags stay hidden.
 */
class ChannelTagHelper {
    private var wiredNvr = false

    fun setWiredNvr(wiredNvr: Boolean) {
        this.wiredNvr = wiredNvr
    }

    /** Adds the tag to [parent] at its bottom or top corner, end or start side, and returns it. */
    fun addChannelTag(parent: ConstraintLayout, alignBottom: Boolean, alignEnd: Boolean, @StringRes textRes: Int): TextView {
        val density = parent.resources.displayMetrics.density
        val pad = (4 * density).toInt()
        val tag = TextView(parent.context).apply {
            setText(textRes)
            setTextColor(Color.WHITE)
            textSize = 12f
            gravity = Gravity.CENTER
            setBackgroundColor(0x66000000)
            setPadding(pad * 2, pad, pad * 2, pad)
            visibility = if (wiredNvr) View.GONE else View.VISIBLE
        }
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            if (alignBottom) bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            else topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            if (alignEnd) endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            else startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            setMargins(pad * 2, pad * 2, pad * 2, pad * 2)
        }
        parent.addView(tag, params)
        return tag
    }
}
