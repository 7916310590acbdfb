/*
 * Gives a TextView touch handling that highlights a TouchableSpan while a finger rests on it, and
 * only hands the click to LinkMovementMethod when the touch ends with that span still pressed.
 * ACTION_DOWN finds the span under the finger, marks it pressed and selects its text range.
 * ACTION_MOVE drops both once the finger leaves that span, and any other action unpresses,
 * delegates and clears. The pressed span lives in one field of a lazily created shared instance,
 * so every TextView using that instance shares it.
 */
package com.belvilix.message

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

class LinkTouchMovementMethod : LinkMovementMethod() {
    private var mPressedSpan: TouchableSpan? = null

    /**
     * Maps the touch point into layout coordinates by removing the padding and adding the scroll
     * offset (x 50 with 10 padding and scrollX 0 gives 40), then returns the first TouchableSpan
     * covering the character offset there, or null.
     */
    private fun getPressedSpan(textView: TextView, spannable: Spannable, event: MotionEvent): TouchableSpan? {
        var x = event.x
        var y = event.y
        x -= textView.totalPaddingLeft.toFloat()
        y -= textView.totalPaddingTop.toFloat()
        x += textView.scrollX.toFloat()
        y += textView.scrollY.toFloat()
        val layout: Layout = textView.layout
        val line = layout.getLineForVertical(y.toInt())
        val off = layout.getOffsetForHorizontal(line, x)
        val link = spannable.getSpans(off, off, TouchableSpan::class.java)
        var touchedSpan: TouchableSpan? = null
        if (link.isNotEmpty()) {
            touchedSpan = link[0]
        }
        return touchedSpan
    }

    override fun onTouchEvent(textView: TextView?, spannable: Spannable?, event: MotionEvent?): Boolean {
        val action: Int? = event?.action

        when (action) {

            MotionEvent.ACTION_MOVE -> {
                val touchedSpan: TouchableSpan? = getPressedSpan(textView!!, spannable!!, event!!)
                // This only clears a press when the finger moves off; entering a different span
                // here does not press that span.
                if (mPressedSpan != null && mPressedSpan != touchedSpan) {
                    mPressedSpan!!.setPressed(false)
                    mPressedSpan = null
                    Selection.removeSelection(spannable)
                }
            }

            MotionEvent.ACTION_DOWN -> {
                mPressedSpan = getPressedSpan(textView!!, spannable!!, event!!)
                if (mPressedSpan != null) {
                    mPressedSpan!!.setPressed(true)
                    Selection.setSelection(spannable,
                            spannable.getSpanStart(mPressedSpan),
                            spannable.getSpanEnd(mPressedSpan))
                }
            }

            else -> {
                if (mPressedSpan != null) {
                    mPressedSpan!!.setPressed(false)
                    // Delegating only while a span is still pressed means a touch that slid off
                    // its span never reaches the click handling.
                    super.onTouchEvent(textView, spannable, event)
                }
                mPressedSpan = null
                Selection.removeSelection(spannable)
            }
        }
        return true
    }

    companion object {
        private var sInstance: LinkTouchMovementMethod? = null

        @JvmStatic
        val instance: LinkTouchMovementMethod
            get() {
                if (sInstance == null) {
                    sInstance = LinkTouchMovementMethod()
                }
                return sInstance!!
            }
    }
}
