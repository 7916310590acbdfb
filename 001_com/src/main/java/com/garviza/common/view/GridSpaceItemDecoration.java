package com.garviza.common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Splits totalSpacing between neighbouring items so every column keeps the same width.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final String TAG = GridSpaceItemDecoration.class.getSimpleName();
    public int spanCount;  //列数
    public int topSpacing;
    public int totalSpacing;   //左右间隙总和

    public GridSpaceItemDecoration(int spanCount, int topSpacing, int totalSpacing) {
        //传过来的参数
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.totalSpacing = totalSpacing;
    }

    //四个参数为核心要实现的：四边的间隙
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // Here is the method to get a specific location
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Column index
        int c = position % spanCount;

        // For example, we have a two dimensional array in which the width of the
        // child ItemView is equal
        // item_margin is the spacing between items
        // Then:
        // Space left = (C * item_margin) / column
        outRect.left = (c * totalSpacing) / spanCount;

        // Right side spacing = item_margin - (c+1) * item_margin / column
        outRect.right = totalSpacing - ((c + 1) * totalSpacing) / spanCount;

        // Up Spacing
        if (position >= spanCount) {
            // Every row after the first gets the top spacing
            outRect.top = topSpacing;
        }
    }
}
