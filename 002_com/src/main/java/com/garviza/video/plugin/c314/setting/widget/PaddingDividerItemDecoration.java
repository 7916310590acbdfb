/*
 * Draws a divider after each visible child of a RecyclerView and reserves room for it, so the list
 * shows separated rows (VERTICAL) or columns (HORIZONTAL). The divider starts as the theme's
 * listDivider drawable and can be replaced with setDrawable. Margins set in dp shorten it along
 * the cross axis. getItemOffsets and the draw methods use the same intrinsic size: the offset
 * pushes the next item away by that size, and onDraw paints the divider into exactly that gap.
 */
package com.garviza.video.plugin.c314.setting.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class PaddingDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The values match LinearLayout's constants, so callers can pass either set; setOrientation
     * accepts only these two.
     */
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;

    public static final int VERTICAL = LinearLayout.VERTICAL;

    private static final int[] ATTRS = {android.R.attr.listDivider};

    /**
     * Kept only so dip2px can read the display density.
     */
    private Context mContext;

    private Drawable mDivider;

    /**
     * Stored in pixels by setMarginDp; only left and right apply to VERTICAL dividers, and only
     * top and bottom apply to HORIZONTAL ones.
     */
    private int mMarginLeft = 0;
    private int mMarginTop = 0;
    private int mMarginRight = 0;
    private int mMarginBottom = 0;


    /**
     * Current orientation. Either {@link #HORIZONTAL} or {@link #VERTICAL}.
     */
    private int mOrientation;

    /**
     * Reused for every child on every draw pass, so no Rect is allocated while drawing.
     */
    private final Rect mBounds = new Rect();

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that can be used with a
     * {@link RecyclerView}.
     *
     * @param context     Current context, it will be used to access resources.
     * @param orientation Divider orientation. Should be {@link #HORIZONTAL} or {@link #VERTICAL}.
     */
    public PaddingDividerItemDecoration(Context context, int orientation) {
        mContext = context;
        // Reads listDivider from the context's theme; the TypedArray is recycled as soon as the
        // drawable has been taken.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * Each value is converted to pixels once and stored; nothing here triggers a redraw, so set
     * margins before the list is drawn.
     */
    public void setMarginDp(int left, int top, int right, int bottom) {
        mMarginLeft = dip2px(left);
        mMarginTop = dip2px(top);
        mMarginRight = dip2px(right);
        mMarginBottom = dip2px(bottom);
    }

    /**
     * Converts dp to pixels by multiplying by the display density and rounding, e.g. 15 dp at
     * density 1.5 is 22.5, which rounds to 23 px.
     */
    public int dip2px(int dip) {
        Objects.requireNonNull(this.mContext);
        float scale = this.mContext.getResources().getDisplayMetrics().density;//屏幕密度：android中，dpi与density换算公式——density=dpi/160
        return Math.round(dip * scale);//"四舍五入"int计数是不能float返回计数，所以返回用：round
    }

    /**
     * Sets the orientation for this divider. This should be called if
     * {@link RecyclerView.LayoutManager} changes orientation.
     *
     * @param orientation {@link #HORIZONTAL} or {@link #VERTICAL}
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    /**
     * Sets the {@link Drawable} for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no layout manager nothing is laid out to decorate, and drawHorizontal reads the
        // layout manager directly.
        if (parent.getLayoutManager() == null) {
            return;
        }
        // Any orientation other than VERTICAL takes the horizontal path; setOrientation limits the
        // value to the two constants.
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        // The divider spans the list width minus the margins, e.g. width 1080 with 16 px on each
        // side runs from 16 to 1064.
        left = mMarginLeft;
        right = parent.getWidth() - mMarginRight;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Decorated bounds include the bottom gap added by getItemOffsets, so the divider
            // lands in that strip; adding translationY makes it follow a moving child. E.g. bottom
            // 200, no translation and height 2 give bounds from 198 to 200.
            final int bottom = mBounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        // Mirrors drawVertical: the divider spans the list height minus the top and bottom margins
        // and fills the gap to the right of each child, shifted by translationX.
        top = mMarginTop;
        bottom = parent.getHeight() - mMarginBottom;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            final int right = mBounds.right + Math.round(ViewCompat.getTranslationX(child));
            final int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Every item gets the gap, including the last, so a divider is also drawn after the final
        // child; VERTICAL reserves the divider height below the item, HORIZONTAL its width to the
        // right.
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
