package com.garviza.app.adapter.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Thumbnail strip spacing: the first and last items get half the free width on their outer side,
 * so every item, the ends included, can scroll to the centre of the strip.
 */
class GalleryItemDecoration : RecyclerView.ItemDecoration() {

    /** Cached outer offset of the end items; -1 until measured. */
    private var edgeOffset = -1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        if (edgeOffset < 0 && parent.width > 0) {
            val itemWidth = if (view.layoutParams.width > 0) view.layoutParams.width else view.measuredWidth
            edgeOffset = ((parent.width - itemWidth) / 2).coerceAtLeast(0)
        }
        val offset = edgeOffset.coerceAtLeast(0)
        if (position == 0) {
            outRect.left = offset
        }
        if (position == state.itemCount - 1) {
            outRect.right = offset
        }
    }

    /**
     * Drops the cached offset, so the next layout measures it again (after a size change).
     */
    fun a() {
        edgeOffset = -1
    }
}
