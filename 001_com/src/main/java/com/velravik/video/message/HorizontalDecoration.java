/*
 * Draws a divider drawable below each visible child of a RecyclerView and reserves the same height
 * beneath every item. The divider comes either from the theme's list divider attribute or from a
 * given drawable resource. getItemOffsets adds the drawable's intrinsic height as each item's
 * bottom offset, and onDraw then paints the drawable in that gap.
 */
package com.velravik.video.message;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDecoration extends RecyclerView.ItemDecoration {

    /**
     * Set by both constructors and read on every layout and draw pass, so it must hold a drawable
     * before the decoration is added to a list.
     */
    private Drawable mDivider;

    private Context mContext;

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // divider is inset 34px from the left and right padding
        int left = parent.getPaddingLeft() + 34;
        int right = parent.getWidth() - parent.getPaddingRight() - 34;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Starting below the bottom margin places the divider in the gap that getItemOffsets
            // reserved, not over the child's own area.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public HorizontalDecoration(Context context) {
        mContext = context.getApplicationContext();
        // Resolves listDivider against the application context's theme, so activity theme
        // overrides do not apply here.
        final TypedArray t = mContext.obtainStyledAttributes(ATTRS);
        this.mDivider = t.getDrawable(0);
        t.recycle();
    }

    /**
     * Leaves mContext unset; only mDivider is needed for offsets and drawing.
     */
    public HorizontalDecoration(Context context, int drawableResId) {
        Resources resources = context.getResources();
        mDivider = resources.getDrawable(drawableResId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge gets space, and its height matches the band that onDraw fills.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }
}
