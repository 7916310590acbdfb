package com.lanlevio.adapter.lemon

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * Shows a text whose [clickableText] part is a link (in the view's link colour) running [onClick].
 */
object SpanTextHelper {

    fun setClickableSpan(textView: TextView, fullText: String, clickableText: String, onClick: () -> Unit) {
        val span = SpanUtil.highlightClickable(fullText, clickableText, textView.linkTextColors.defaultColor, null, onClick)
        textView.text = span ?: fullText
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }
}
