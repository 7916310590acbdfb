/*
 * Spaces items of a GridLayoutManager or StaggeredGridLayoutManager list and paints the gaps with
 * dividerPaint, which is transparent unless a color is given. getItemOffsets reserves the gaps,
 * spreading the horizontal spacing so every column loses the same width and giving the last row no
 * bottom gap. onDraw then fills strips in those gaps below and to the right of each attached
 * child. Both steps rely on getSpanCount and isLastRow and read the adapter's item count, so an
 * adapter must be attached.
 */
package com.garviza.common.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    public Paint dividerPaint;
    public int horizontalSpacing;
    public int verticalSpacing;

    public GridDividerItemDecoration(int spacing) {
        this.horizontalSpacing = spacing;
        this.verticalSpacing = spacing;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.TRANSPARENT); // 默认透明
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    public GridDividerItemDecoration(int spacing, @ColorInt int color) {
        this.horizontalSpacing = spacing;
        this.verticalSpacing = spacing;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    public GridDividerItemDecoration(int horizontalSpacing, int verticalSpacing, @ColorInt int color) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }

    /**
     * For each attached child, fills a strip verticalSpacing tall under it and a strip
     * horizontalSpacing wide to its right, starting past the child's margins.
     */
    public final void drawDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean isLastRaw = isLastRow(parent, ((RecyclerView.LayoutParams) params).getViewLayoutPosition(),
                    getSpanCount(parent), parent.getAdapter().getItemCount());

            // bottom
            final int leftEnd = child.getLeft();
            final int rightEnd = child.getRight();
            final int topStart = child.getBottom() + params.bottomMargin;
            final int topEnd = topStart + verticalSpacing;
            if (dividerPaint != null) {
                // On the last row the bottom edge equals the top, so the strip has zero height.
                c.drawRect(leftEnd, topStart, rightEnd, isLastRaw ? topStart : topEnd, dividerPaint);
            }

            // right
            final int leftStart = child.getTop();
            final int topEnd2 = child.getBottom() + verticalSpacing ;
            final int leftStart2 = child.getRight() + params.rightMargin;
            final int leftEnd2 = leftStart2 + horizontalSpacing;
            if (dividerPaint != null) {
                // The right strip runs from the child top to verticalSpacing below its bottom, so
                // it also covers the corner where the two gaps meet; on the last row it stops at
                // the child bottom.
                c.drawRect(leftStart2, leftStart, leftEnd2, isLastRaw ? child.getBottom() : topEnd2, dividerPaint);
            }
        }
    }

    /**
     * In a grid and in a vertical staggered grid, positions 0 to spanCount-1 form the first row;
     * in a horizontal staggered grid every multiple of spanCount counts as first.
     */
    public final boolean isFirstRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int curRow = pos / spanCount + 1;
            return curRow == 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (pos < spanCount) {
                    return true;
                }
            } else {
                if (pos % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The row count is rounded up: 7 items over 3 spans gives 3 rows, and position 6 falls
            // in row 6/3+1 = 3, the last.
            int totalRow = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
            int curRow = pos / spanCount + 1;
            if (totalRow == curRow) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // The last row holds the final childCount % spanCount items, or the final
                // spanCount items when that remainder is 0; with 7 items and 3 spans that is
                // position 6 only.
                if (pos >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount)) {
                    return true;
                }
            } else {
                // Here a position counts as last when pos+1 is a multiple of spanCount, so with 3
                // spans positions 2, 5, 8 qualify.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * In grids and vertical staggered grids the right edge is every position where pos+1 is a
     * multiple of spanCount; in horizontal staggered grids it is the positions from childCount -
     * childCount % spanCount on, so position 6 of 7 with 3 spans.
     */
    public final boolean isRightEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                if (pos >= childCount - childCount % spanCount) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        boolean isLastRaw = isLastRow(parent, position, spanCount, parent.getAdapter().getItemCount());

        // A row's gaps total horizontalSpacing*(spanCount-1), and avg is each item's equal share.
        // left grows by horizontalSpacing-avg per column and right takes the rest: with spacing 30
        // and 3 spans, avg is 20 and columns get (0,20), (10,10), (20,0), so neighbours are 30
        // apart. Integer division can drop a pixel.
        int avg = horizontalSpacing * (spanCount - 1) / spanCount;
        int left = horizontalSpacing * (position % spanCount) - avg * (position % spanCount);
        outRect.set(left, 0, avg - left, isLastRaw ? 0 : verticalSpacing);
    }

    /**
     * Returns -1 for any other layout manager.
     */
    public final int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
