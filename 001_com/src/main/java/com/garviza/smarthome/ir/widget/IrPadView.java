package com.garviza.smarthome.ir.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round direction pad: a ring split into up, down, left and right around a centre OK button.
 */
public class IrPadView extends View {

    public interface OnPadClickListener {
        void clickUp();

        void clickDown();

        void clickLeft();

        void clickRight();

        void clickCenter();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPadClickListener mListener;

    public IrPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(0xFF999999);
    }

    public void setOnPadClickListener(OnPadClickListener listener) {
        mListener = listener;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - mPaint.getStrokeWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        canvas.drawCircle(cx, cy, r, mPaint);
        canvas.drawCircle(cx, cy, r / 3, mPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f, r = radius();
        double distance = Math.hypot(dx, dy);
        if (mListener == null || distance > r) {
            return true;
        }
        if (distance < r / 3) {
            mListener.clickCenter();
        } else if (Math.abs(dx) > Math.abs(dy)) {
            if (dx > 0) mListener.clickRight(); else mListener.clickLeft();
        } else {
            if (dy > 0) mListener.clickDown(); else mListener.clickUp();
        }
        return true;
    }
}
