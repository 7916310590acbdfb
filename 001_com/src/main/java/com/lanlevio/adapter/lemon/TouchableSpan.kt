package com.lanlevio.adapter.lemon

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable text span drawn in [textColor], and in [pressedColor] while a finger is on it
 * (set by LinkTouchMovementMethod).
 */
abstract class TouchableSpan(private val textColor: Int, private val pressedColor: Int) : ClickableSpan() {

    var isPressed = false

    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (isPressed) pressedColor else textColor
        ds.isUnderlineText = false
    }
}
