/*
 * Adds offsets to each item of a grouped RecyclerView, asking AdapterItemHelper for each
 * position's group and whether that item closes its group. spacing starts at 0, so the owner must
 * set it before layout for any gap to appear.
 */
package com.garviza.common.fungroup.setting

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PhotoSpacingItemDecoration(val onAdapterItemHelper: AdapterItemHelper) : RecyclerView.ItemDecoration() {

    var spacing = 0

    interface AdapterItemHelper {
        fun getGroupId(position: Int): Int?
        fun isLastInGroup(position: Int): Boolean
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)

        // Items without an id or with the id 9001 get no spacing
        val headerId = onAdapterItemHelper.getGroupId(pos)
        if (headerId == null || headerId == 9001) {
            return
        }

        val isLast = onAdapterItemHelper.isLastInGroup(pos)
        outRect.left = spacing;

        if (isLast) {
            // Every spaced item gets a left gap; the last item of a group gets half the bottom
            // gap: spacing 20 gives 10 instead of 20.
            outRect.bottom = spacing / 2
        } else {
            outRect.bottom = spacing
        }
    }
}
