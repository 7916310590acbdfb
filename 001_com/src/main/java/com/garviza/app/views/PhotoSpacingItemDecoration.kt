package com.garviza.app.views

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing for a grid split into sections (a title row, then its items). Titles get no
 * offsets; items get [spacing] between columns and rows, the horizontal edge spacing at the
 * outer columns and the vertical edge spacing below a section's last row.
 */
class PhotoSpacingItemDecoration(val context: Context, private val sectionProvider: SectionProvider) :
    RecyclerView.ItemDecoration() {

    interface SectionProvider {
        /** View type at [position], null when out of range. */
        fun getViewTypeAt(position: Int): Int?

        /** Title position of the section holding [position] and the end (exclusive) of the section. */
        fun findSectionRange(position: Int): Pair<Int, Int>
    }

    private var spanCount = 1
    private var spacing = 0
    private var horizontalEdge = 0
    private var verticalEdge = 0

    fun setSpanCount(spanCount: Int) {
        this.spanCount = spanCount
    }

    fun setSpacing(spacing: Int) {
        this.spacing = spacing
    }

    fun setEdgeSpacing(horizontal: Int, vertical: Int) {
        horizontalEdge = horizontal
        verticalEdge = vertical
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val (start, end) = sectionProvider.findSectionRange(position)
        val viewType = sectionProvider.getViewTypeAt(position)
        if (position == start || viewType == null || viewType == sectionProvider.getViewTypeAt(start)) return
        val index = position - start - 1
        val column = index % spanCount
        outRect.left = column * spacing / spanCount + if (column == 0) horizontalEdge else 0
        outRect.right = spacing - (column + 1) * spacing / spanCount + if (column == spanCount - 1) horizontalEdge else 0
        if (index >= spanCount) outRect.top = spacing
        val lastRowStart = start + 1 + (end - start - 2) / spanCount * spanCount
        if (position >= lastRowStart) outRect.bottom = verticalEdge
    }
}
