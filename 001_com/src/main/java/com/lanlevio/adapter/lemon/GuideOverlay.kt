package com.lanlevio.adapter.lemon

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.garviza.common.R

/**
 * One-time guide bubbles: a hint text popup next to a target view whose on-screen position is
 * [location]. Sizes and offsets are in pixels.
 */
object GuideOverlay {

    @JvmField
    val instance: GuideOverlay = this

    /**
     * [above] places the bubble's bottom at the target's top, otherwise its top at the target's
     * bottom; [alignLeft] uses the mirrored (arrow on the left) layout. [onDismiss] runs when the
     * bubble closes, or at once when there is nothing to show it on.
     */
    fun showPopWindow(
        anchor: View?, width: Int, height: Int, location: IntArray, above: Boolean, alignLeft: Boolean,
        msgId: Int, context: Context, xOffset: Int, yOffset: Int, gravity: Int, onDismiss: () -> Unit
    ) {
        if (anchor == null || anchor.windowToken == null) {
            onDismiss()
            return
        }
        val layout = if (alignLeft) R.layout.layout_pop_hint_reserve else R.layout.layout_pop_hint
        val contentView = LayoutInflater.from(context).inflate(layout, null)
        contentView.findViewById<TextView>(R.id.tv_intro_text).setText(msgId)
        val popup = PopupWindow(contentView, width, height, true)
        popup.setOnDismissListener { onDismiss() }
        val y = if (above) location[1] - height else location[1] + anchor.height
        popup.showAtLocation(anchor, gravity, location[0] + xOffset, y + yOffset)
    }

    fun showGuide(
        anchor: View?, width: Int, height: Int, location: IntArray, above: Boolean, alignLeft: Boolean,
        msgId: Int, context: Context, xOffset: Int, yOffset: Int, gravity: Int, onDismiss: () -> Unit
    ) = showPopWindow(anchor, width, height, location, above, alignLeft, msgId, context, xOffset, yOffset, gravity, onDismiss)
}
