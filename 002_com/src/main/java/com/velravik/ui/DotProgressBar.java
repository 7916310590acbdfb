/*
 * Draws a horizontal row of maxDot filled circles, the first progressDot in dotColor and the rest
 * gray. onMeasure derives the width from the dot count and spacing and takes the height from the
 * parent, and onDraw centres the dots vertically in that height.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotProgressBar extends View {

    private int progressDot = 0;
    private int maxDot = 6;
    private int dotColor = Color.GREEN;
    private int distance = 20;
    private int mWidth, mHeight;

    private float radius = 4; //小圆点的半径

    public DotProgressBar(Context context) {
        super(context);
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getProgressDot() {
        return progressDot;
    }

    /**
     * No clamping: a value at or above maxDot colours every dot, and zero or a negative value
     * leaves all of them gray.
     */
    public void setProgressDot(int progressDot) {
        this.progressDot = progressDot;
        invalidate();
    }

    public int getMaxDot() {
        return maxDot;
    }

    public void setMaxDot(int maxDot) {
        // Neither redraws nor remeasures, so the new count changes the width only at the next
        // measure pass.
        this.maxDot = maxDot;
    }

    public int getDotColor() {
        return dotColor;
    }

    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //宽度未知,根据圆形的个数计算宽度,
        mWidth = getPaddingLeft() + getPaddingRight() + (maxDot + 1) * distance;
        // The height is the spec size whatever the measure mode.
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        float cx = getPaddingLeft() + distance;
        float cy = mHeight / 2f;
        for (int i=0; i<maxDot; i++) {
            // Dots with an index below progressDot are filled; with a progress of 2, dots 0 and 1
            // get dotColor and dots 2 to 5 are gray.
            if (i >= progressDot) {
                paint.setColor(Color.GRAY);
            } else {
                paint.setColor(dotColor);
            }
            canvas.drawCircle(distance * i + cx, cy, radius, paint);
        }
    }
}
