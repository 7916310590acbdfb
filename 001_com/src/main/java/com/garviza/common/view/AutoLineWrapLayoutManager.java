/*
 * Lays out RecyclerView items in rows, left to right, starting a new row when the next item would
 * pass the right edge. Each layout pass detaches all views, then measures and places each item in
 * adapter order. Horizontal and vertical gaps both come from spacing, which is copied at the start
 * of each pass.
 */
package com.garviza.common.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.adapter.lemon.ScreenUtil;

public class AutoLineWrapLayoutManager extends RecyclerView.LayoutManager {
    public static final String TAG = "AutoLineWrapLayoutManager";
    /**
     * 8dp by default. A change through setSpacing takes effect on the next layout pass.
     */
    public int spacing = ScreenUtil.dpToPxInt(8);

    public int horizontalSpacing;
    public int verticalSpacing;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //在布局之前，将所有的子View先Detach掉，放入到Scrap缓存中
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        // left is the right edge of the last item placed in the current row, and top is the
        // current row's y.
        int left = 0;
        int top = 0;
        int viewWidth = getWidth();
        horizontalSpacing = verticalSpacing = spacing;
        boolean lineFirst = true;
        int lineMaxHeight = 0;
        View itemView;
        for (int i = 0; i < itemCount; i++) {
            //从缓存中获取一个view
            itemView = recycler.getViewForPosition(i);
            addView(itemView);
            //通知测量view的margin
            measureChildWithMargins(itemView, 0, 0);
            int itemWidth = getDecoratedMeasuredWidth(itemView);
            int itemHeight = getDecoratedMeasuredHeight(itemView);
            // The first item in a row gets no gap before it.
            if (lineFirst) {
                left += itemWidth;
            } else {
                left += horizontalSpacing + itemWidth;
            }
            // Example: width 300, items 120 wide, spacing 24. The first item ends at 120 and the
            // second at 264, so both fit. The third would end at 408, so it moves to a new row.
            if (left <= viewWidth) {
                //摆放View
                layoutDecorated(itemView, left - itemWidth, top, left, top + itemHeight);
                lineMaxHeight = Math.max(lineMaxHeight, itemHeight);
                lineFirst = false;
            } else {
                //新行
                top += lineMaxHeight == 0 ? itemHeight : lineMaxHeight;
                // The new row starts below the tallest item of the previous one. The item height
                // is used when nothing has been placed yet.
                top += verticalSpacing;
                //摆放View
                layoutDecorated(itemView, 0, top, itemWidth, top + itemHeight);
                // lineFirst stays false, so the next item in this row gets a gap before it.
                left = itemWidth;
                lineMaxHeight = itemHeight;
            }
        }
    }


    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Items without their own params wrap their content in both directions.
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
