/*
 * Adds spacing to the right of each grid item except the items that close a row of columnCount
 * items; the other sides stay zero.
 */
package com.garviza.common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GlidePaddingRecycleViewDivider extends RecyclerView.ItemDecoration {

    public int columnCount;
    public int spacing;

    public GlidePaddingRecycleViewDivider(int columnCount, int spacing) {
        this.columnCount = columnCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // order position
        int position = parent.getChildAdapterPosition(view);
        // Skip views without an adapter position
        if (position == -1 ) {
            return;
        }
        // Ignore the last column
        if ((position + 1) % columnCount != 0) {
            // With columnCount 3, positions 2, 5 and 8 end rows and get no right gap.
            outRect.right = spacing;
        }
    }
}
