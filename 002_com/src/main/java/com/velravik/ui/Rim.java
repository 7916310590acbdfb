/*
 * A plain View that strokes a white, 4-pixel, non-antialiased outline with rounded top corners
 * inside a rectangle set by setRimParams. The outline is drawn only when the shape is SHAPE_RECT
 * and the direction is OPEN_BOTTOM, so with the default OPEN_NONE nothing is drawn. mShape is
 * static, so one value applies to every Rim at once.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Rim extends View {
    private float defaultPadding = 4f;
    private float cornerRadius = 40f;   // px
    private int mStrokeWidth;
    RectF mRect = new RectF();
    public static final int OPEN_LEFT = 1;
    public static final int OPEN_UP = 2;
    public static final int OPEN_RIGHT = 3;
    public static final int OPEN_BOTTOM = 4;
    public static final int OPEN_NONE = 5;

    public static final int SHAPE_RECT = 1;
    public static final int SHAPE_CIRCLE = 2;

    public static int mShape = SHAPE_RECT;


    int mDirection = OPEN_NONE;

    public Rim(Context context) {
        super(context);
        initPaint();
    }

    public Rim(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public Rim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private Paint mPaint;

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(false);
        mStrokeWidth = (int) (2 * 2);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRim(canvas);
    }


    private void drawRim(Canvas canvas) {
        // The path runs from the bottom-left up, round the top-left quarter arc, across the top,
        // round the top-right arc and down the right side, leaving the bottom open. For example,
        // width 200 and height 100 give a rect of (4, 4, 200, 100), arcs in the ovals (4, 4, 84,
        // 84) and (120, 4, 200, 84), and a top line from x 44 to 160.
        if (mShape == SHAPE_RECT && mDirection == OPEN_BOTTOM) {
            mPaint.setStrokeWidth(mStrokeWidth);
            // 左侧线
            canvas.drawLine(mRect.left, mRect.bottom, mRect.left,
                    mRect.top + cornerRadius, mPaint);
            // 左上角圆弧
            canvas.drawArc(new RectF(mRect.left, mRect.top, mRect.left + cornerRadius * 2,
                    mRect.top + cornerRadius * 2), 180, 90, false, mPaint);
            // 上侧线
            canvas.drawLine(mRect.left + cornerRadius, mRect.top, mRect.right
                    - cornerRadius, mRect.top, mPaint);
            // 右上角圆弧
            canvas.drawArc(new RectF(mRect.right - cornerRadius * 2, mRect.top,
                    mRect.right, mRect.top + cornerRadius * 2), 270, 90, false,
                    mPaint);
            // 右侧线
            canvas.drawLine(mRect.right, mRect.top + cornerRadius, mRect.right, mRect.bottom,
                    mPaint);
        }
    }


    public void setRimParams(float width, float height, int direction) {
        this.mDirection = direction;
        // Only left and top are inset by the default padding; right and bottom take width and
        // height as given, and the new values are used on the next draw.
        mRect.left = defaultPadding;
        mRect.top = defaultPadding;
        mRect.right = width;
        mRect.bottom = height;
    }

    public void setAnchor(float x, float y) {
        this.setX(x);
        this.setY(y);
    }
}
