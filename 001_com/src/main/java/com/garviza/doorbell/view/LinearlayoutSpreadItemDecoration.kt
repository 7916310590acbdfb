/*
 * An item decoration for a horizontal RecyclerView that spreads items across the parent's width by
 * sizing the gaps between them. The width of the view being decorated is measured and taken as
 * every item's width. A gap is derived from the leftover width, cached in spacing, and reused
 * until the parent width or item count changes. The first and last items get edge offsets chosen
 * by edgeMargin.
 */
package com.garviza.doorbell.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * edgeMargin can be SPACE_BETWEEN (0), which gives no outer margin; SPACE_EVENLY (-1), which gives
 * half a gap at each end; or a positive pixel margin for both ends.
 */
class LinearlayoutSpreadItemDecoration(val edgeMargin: Int = SPACE_BETWEEN) :
    RecyclerView.ItemDecoration() {

    private var lastParentWidth = 0

    private var lastItemCount = 0

    private var spacing = 0

    companion object {

        @JvmStatic
        val SPACE_BETWEEN = 0

        @JvmStatic
        val SPACE_EVENLY = -1
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter
        if (adapter == null) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }
        val itemCount = adapter.itemCount
        val parentWidthChanged = lastParentWidth != parent.measuredWidth
        lastParentWidth = parent.measuredWidth
        val itemCountChanged = lastItemCount != itemCount
        lastItemCount = itemCount
        // The gap is cached and recomputed only when it is unset or the parent width or item
        // count changes. A gap of 0 is recomputed on every call.
        if (spacing == 0 || parentWidthChanged || itemCountChanged) {
            // UNSPECIFIED measuring gives the item's natural width before layout.
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(spec, spec)
            val itemWidth = view.measuredWidth
            // With parent 1000, item 200 and 4 items, SPACE_BETWEEN gives 200/3 = 66, SPACE_EVENLY
            // gives 200/4 = 50, and edgeMargin 20 gives 160/3 = 53. A single item divides by 1.
            // Overflowing items clamp the gap to 0.
            spacing = when (edgeMargin) {
                SPACE_BETWEEN -> {
                    (lastParentWidth - itemWidth * itemCount) / (itemCount - 1).coerceAtLeast(1)
                }

                SPACE_EVENLY -> {
                    (lastParentWidth - itemWidth * itemCount) / itemCount
                }

                else -> {
                    (lastParentWidth - itemWidth * itemCount - 2 * edgeMargin) / (itemCount - 1).coerceAtLeast(1)
                }
            }.coerceAtLeast(0)
        }
        val position = parent.getChildAdapterPosition(view)
        // Neighbours each give half the gap, so with 66 items are 66 apart. A single item takes
        // only this branch.
        if (position == 0) {
            outRect.left = if (edgeMargin == SPACE_EVENLY) spacing / 2 else edgeMargin
            outRect.right = spacing / 2
        } else if (position == itemCount - 1) {
            outRect.left = spacing / 2
            outRect.right = if (edgeMargin == SPACE_EVENLY) spacing / 2 else edgeMargin
        } else {
            outRect.left = spacing / 2
            outRect.right = spacing / 2
        }
    }
}
