package com.garviza.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView for long message lists. With isFastScrollEnabled, smoothScrollToPosition to a far
 * row first jumps to a few rows before it and animates only the rest.
 */
class ScrollableRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var isFastScrollEnabled: Boolean = false

    override fun smoothScrollToPosition(position: Int) {
        val manager = layoutManager as? LinearLayoutManager
        if (isFastScrollEnabled && manager != null) {
            val first = manager.findFirstVisibleItemPosition()
            if (first != NO_POSITION && Math.abs(position - first) > FAST_SCROLL_DISTANCE) {
                val jumpTo = if (position > first) position - FAST_SCROLL_DISTANCE else position + FAST_SCROLL_DISTANCE
                scrollToPosition(jumpTo)
            }
        }
        super.smoothScrollToPosition(position)
    }

    companion object {
        private const val FAST_SCROLL_DISTANCE = 10
    }
}
