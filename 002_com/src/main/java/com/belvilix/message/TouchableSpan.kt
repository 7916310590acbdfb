/*
 * A clickable span drawn underlined in one of two colours, chosen by a pressed flag that a touch
 * handler sets through setPressed.
 */
package com.belvilix.message

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class TouchableSpan(private var mNormalTextColor: Int,
                             private var mPressedTextColor: Int) : ClickableSpan() {
    private var mIsPressed: Boolean = false

    fun setPressed(isSelected: Boolean) {
        mIsPressed = isSelected
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = if (mIsPressed) mPressedTextColor else mNormalTextColor
        ds.underlineColor = if (mIsPressed) mPressedTextColor else mNormalTextColor
        ds.isUnderlineText = true
    }
}
