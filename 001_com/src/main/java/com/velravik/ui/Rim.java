/*
 * Draws a white, non-antialiased 4 px stroked outline inside mRect, whose bounds come from
 * setRimParams. Only the SHAPE_RECT shape with the OPEN_BOTTOM direction draws anything: left
 * side, rounded top-left corner, top edge, rounded top-right corner and right side, leaving the
 * bottom open. setAnchor moves the view within its parent.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class Rim extends View {
    public static final int SHAPE_RECT=1;
    public static final int SHAPE_CIRCLE=2;
    /**
     * Static, so setting it changes the shape for every Rim instance.
     */
    public static int mShape=SHAPE_RECT;
    private float defaultPadding=4;
    private int mStrokeWidth;
    private Paint mPaint;
    /**
     * Each corner arc is drawn in a square of side 2 * cornerRadius.
     */
    private float cornerRadius=40;
    RectF mRect=new RectF();
    public static final int OPEN_LEFT=1;
    public static final int OPEN_UP=2;
    public static final int OPEN_RIGHT=3;
    public static final int OPEN_BOTTOM=4;
    public static final int OPEN_NONE=5;
    /**
     * Stays OPEN_NONE, which draws nothing, until setRimParams sets a direction.
     */
    int mDirection=OPEN_NONE;

    public Rim(Context context) {
        super(context);
        initPaint();
    }

    public Rim(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }



    public Rim(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
    private void drawRim(Canvas canvas){
        if (mShape==SHAPE_RECT){
            if (mDirection==OPEN_BOTTOM){
                // Stroke width is reapplied from mStrokeWidth on each draw.
                mPaint.setStrokeWidth(mStrokeWidth);
                //画左边线
                canvas.drawLine(mRect.left,mRect.bottom,mRect.left,mRect.top+cornerRadius, mPaint);
                //画左上角圆弧
                RectF mCornerRect=new RectF(mRect.left, mRect.top, mRect.left+cornerRadius*2,  mRect.top+cornerRadius*2);
                // Android angles run clockwise from three o'clock, so 180 with sweep 90 goes from
                // the left point to the top point; false draws the arc alone without joining it to
                // the center.
                canvas.drawArc(mCornerRect,180,90,false,mPaint);
                //画最上层的线
                canvas.drawLine(mRect.left+cornerRadius,mRect.top,mRect.right-cornerRadius,mRect.top, mPaint);
                // 画右上角
                mCornerRect=new RectF(mRect.right-cornerRadius*2, mRect.top, mRect.right,  mRect.top+cornerRadius*2);
                // From the top point (270) clockwise to the right point, closing the top-right
                // corner.
                canvas.drawArc(mCornerRect,270,90,false,mPaint);
                //画右边线
                canvas.drawLine(mRect.right,mRect.top+cornerRadius,mRect.right,mRect.bottom, mPaint);
            }
        }

    }
    private void initPaint() {
        mPaint=new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(false);
        mStrokeWidth=4;
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawRim(canvas);
    }

    /**
     * left and top are the fixed padding while right and bottom take the arguments as coordinates,
     * so setRimParams(200, 100, OPEN_BOTTOM) spans (4,4) to (200,100); the outline shows on the
     * next draw.
     */
    public void setRimParams(float width,float height,int direction){
        mDirection=direction;
        mRect.left=defaultPadding;
        mRect.top=defaultPadding;
        mRect.right=width;
        mRect.bottom=height;
    }
    /**
     * setX and setY place the view's top-left at (x, y) in the parent's coordinates.
     */
    public void setAnchor(float x,float y){
        setX(x);
        setY(y);
    }
}
