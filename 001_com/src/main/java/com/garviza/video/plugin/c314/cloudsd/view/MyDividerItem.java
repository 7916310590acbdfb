/*
 * Spaces items in a GridLayoutManager grid evenly. Outer edges and gaps between columns all get
 * leftRight, while rows get topBottom between them and at both ends, and a horizontal grid swaps
 * the two roles.
 */
package com.garviza.video.plugin.c314.cloudsd.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyDividerItem extends RecyclerView.ItemDecoration {
    private int leftRight;
    private int topBottom;

    public MyDividerItem(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both casts assume a GridLayoutManager and its LayoutParams; any other layout manager
        // throws ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();

        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            int spanGroupIndex = layoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, spanCount);
            // Only the first row gets a top offset while every row gets a bottom one, so each gap
            // between rows is one topBottom, not two.
            if (spanGroupIndex == 0) {
                outRect.top = topBottom;
            }
            outRect.bottom = topBottom;
            if (params.getSpanSize() == spanCount) {
                outRect.left = leftRight;
                outRect.right = leftRight;
            } else {
                // With spanCount 3 and leftRight 30, span indexes 0, 1 and 2 get left/right of
                // 30/10, 20/20 and 10/30. Outer edges are then 30, each gap is 10+20=30, and every
                // item loses 40 so columns stay equal.
                outRect.left = (int) ((spanCount - params.getSpanIndex()) / (float) spanCount * leftRight);
                outRect.right = (int) ((spanCount + 1) * leftRight / (float) spanCount - outRect.left);
            }
        } else {
            int spanGroupIndex = layoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, spanCount);
            if (spanGroupIndex == 0) {
                outRect.left = leftRight;
            }
            outRect.right = leftRight;
            if (params.getSpanSize() == spanCount) {
                outRect.top = topBottom;
                outRect.bottom = topBottom;
            } else {
                // Same split as the vertical case, applied to top and bottom along each column.
                outRect.top = (int) ((spanCount - params.getSpanIndex()) / (float) spanCount * topBottom);
                outRect.bottom = (int) ((spanCount + 1) * topBottom / (float) spanCount - outRect.top);
            }
        }
    }
}
