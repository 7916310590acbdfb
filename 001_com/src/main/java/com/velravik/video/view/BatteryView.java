/*
 * Draws a small battery icon: a stroked white body, a yellow fill whose width follows a 0–100
 * power level, and a filled white head on the right edge. The size fields set both the measured
 * size and every drawing coordinate. The one-argument constructor keeps their raw pixel defaults,
 * and the AttributeSet constructor replaces them with dp-converted values. setPower and setColor
 * change the fill and request a redraw.
 */
package com.velravik.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.belvilix.util.DensityConverter;

public class BatteryView  extends View {
    private static final String NAMESPACE = "http://schemas.android.com/apk/res/android";
    private int mPower = 0;
    /**
     * Field defaults are raw pixels and remain in effect only when the one-argument constructor is
     * used.
     */
    int height, width, battery_head_width = 4, battery_head_height = 15, battery_left = 10,
            battery_top = 5, battery_bottom = 5, battery_width = 60, battery_height = 30,
            battery_inside_margin = 5;
    Paint mBorderPaint, mInnerPaint;

    public BatteryView(Context context) {
        super(context);
        initPaint();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All geometry is converted from dp, so the XML-inflated icon is 20dp by 9dp in the body,
        // much smaller than the pixel defaults.
        battery_head_width = DensityConverter.dp2px(context, 1.5f);
        battery_head_height = DensityConverter.dp2px(context, 5f);
        battery_left = DensityConverter.dp2px(context, 1f);
        battery_top = DensityConverter.dp2px(context, 1f);
        battery_bottom = DensityConverter.dp2px(context, 1f);
        battery_width = DensityConverter.dp2px(context, 20f);
        battery_height = DensityConverter.dp2px(context, 9f);
        battery_inside_margin = DensityConverter.dp2px(context, 1.5f);
        initPaint();
    }
    private void initPaint() {
        mBorderPaint = new Paint();
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setAntiAlias(true);
        // The border stroke is 1dp wide and centered on the rectangle edges, so half of it lies
        // outside the body rectangle.
        mBorderPaint.setStrokeWidth(DensityConverter.dp2px(getContext(), 1));
        mBorderPaint.setStyle(Paint.Style.STROKE);

        mInnerPaint = new Paint();
        mInnerPaint.setColor(Color.YELLOW);
        mInnerPaint.setAntiAlias(true);
        mInnerPaint.setStyle(Paint.Style.FILL);

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired width covers the left margin, body and head; the desired height is the body
        // height plus the top margin.
        int desiredWidth = battery_width + battery_head_width + battery_left;
        int desiredHeight = battery_height + battery_top;
        setMeasuredDimension(resolveMeasured(widthMeasureSpec, desiredWidth), resolveMeasured(heightMeasureSpec, desiredHeight));
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST takes the smaller of the parent's limit and the
     * desired size, and UNSPECIFIED takes the desired size.
     */
    private int resolveMeasured(int measureSpec, int desired) {
        int result = 0;
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int specMode = View.MeasureSpec.getMode(measureSpec);
        switch (specMode) {
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case View.MeasureSpec.AT_MOST:
                result = Math.min(specSize, desired);
                break;
            case View.MeasureSpec.UNSPECIFIED:
            default:
                result = desired;
        }
        return result;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The body's bottom edge is pulled up by battery_bottom, so the visible body is
        // battery_height minus battery_bottom tall.
        canvas.drawRect(new Rect(battery_left, battery_top, battery_left + battery_width,
                battery_top + battery_height - battery_bottom), mBorderPaint);
        float radio = mPower / 100f;
        if (radio != 0) {
            int innerLeft = battery_left + battery_inside_margin;
            int innerTop = battery_top + battery_inside_margin;
            // The fill width is the body width minus both inner margins, scaled by power/100. With
            // the pixel defaults and power 50: (60 − 2·5)·0.5 = 25, so the fill spans 15 to 40.
            int innerRight = innerLeft + (int) ((battery_width - 2 * battery_inside_margin) * radio);
            int innerBottom = innerTop + battery_height - 2 * battery_inside_margin - battery_bottom;

            canvas.drawRect(new Rect(innerLeft, innerTop, innerRight, innerBottom), mInnerPaint);
        }
        //头部
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        int left = battery_left + battery_width;
        // The head is centered on the body's nominal midline. With the pixel defaults: top = 5 +
        // 15 − 7 = 13 and bottom = 13 + 15 − 5 = 23.
        int top = battery_top + battery_height / 2 - battery_head_height / 2;
        int right = left + battery_head_width;
        int bottom = top + battery_head_height - battery_bottom;
        canvas.drawRect(new Rect(left, top, right, bottom), p);
    }

    public void setPower(int power) {
        mPower = power;
        // Negative levels are stored as 0, which makes the ratio 0 and skips drawing the fill.
        if (mPower < 0) {
            mPower = 0;
        }
        invalidate();
    }
    public void setColor(int color){
        // Only the fill color changes; the border and head stay white.
        mInnerPaint.setColor(color);
        invalidate();
    }

}
