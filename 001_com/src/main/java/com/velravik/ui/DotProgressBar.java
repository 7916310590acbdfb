/*
 * Draws a horizontal row of maxDot filled circles, coloring the first progressDot of them with
 * dotColor and the rest gray. onMeasure fixes the width from the dot count and spacing and keeps
 * the height from the spec, and onDraw reads that stored height to center the dots vertically, so
 * drawing depends on a prior measure pass.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotProgressBar extends View {
    private int progressDot=0;
    private int maxDot=6;
    /**
     * Opaque green in ARGB form.
     */
    private int dotColor=0XFF00FF00;
    private int mWidth;
    private int mHeight;
    private int distance=20;
    private float radius=4;
    public DotProgressBar(Context context) {
        super(context);
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void onDraw(Canvas canvas) {
        Paint paint=new Paint();
        paint.setStyle(Paint.Style.FILL);
        // The first center sits one spacing past the left padding and each later dot one more
        // spacing along; with defaults the centers fall at 20..120 past the padding inside a 140
        // wide content area.
        float x=distance+getPaddingLeft();
        // mHeight is 0 until onMeasure has run, which would put every dot on the top edge.
        float y=mHeight/2f;
        for (int i=0;i<maxDot;i++){
            // With progressDot 2 and maxDot 6, dots 0 and 1 take dotColor and dots 2..5 are gray;
            // 0 leaves all gray and any value of maxDot or more colors all.
            if (i>=progressDot)
                paint.setColor(Color.GRAY);
            else
                paint.setColor(dotColor);
            canvas.drawCircle(x+distance*i,y,radius,paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width ignores widthMeasureSpec: one spacing per dot plus one trailing spacing, so
        // defaults give 20*7 = 140 plus padding.
        mWidth=getPaddingLeft()+getPaddingRight()+distance*(maxDot+1);
        mHeight=MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth,mHeight);
    }

    public int getDotColor() {
        return dotColor;
    }

    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
    }

    public int getMaxDot() {
        return maxDot;
    }

    public void setMaxDot(int maxDot) {
        this.maxDot = maxDot;
    }

    public int getProgressDot() {
        return progressDot;
    }

    /**
     * Only this setter redraws; color and count changes show on the next draw or measure.
     */
    public void setProgressDot(int progressDot) {
        this.progressDot = progressDot;
        invalidate();
    }
}
