/*
 * Plots 24 hourly values as a broken line under a row of hour labels, and turns a horizontal
 * offset back into a minute of day and a value read off that line. onDraw maps each value to a y
 * through the piecewise scale in computeY and caches every plotted point in valuesX and valuesY.
 * changeXValue then interpolates along those cached points, inverts the scale with computeValue
 * and reports the result to the listener. setValues must supply at least 24 entries, and
 * changeXValue reads the cache, so its results only mean something after a draw.
 */
package com.velravik.video.aqi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garviza.smarthome.R;
import com.belvilix.util.SizeUtil;

public class HistoryDataView extends View {

    private static final String[] TIMES = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00",
            "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00","17:00", "18:00",
            "19:00", "20:00", "21:00", "22:00", "23:00"};

    /**
     * Minute reported when the offset reaches the last point, 23 label steps right of the first;
     * changeXValue maps offsets linearly onto 0..TOTAL_MINUTES.
     */
    private static final int TOTAL_MINUTES = 1380;

    private int brokenLineColor;

    private float textWidth;

    private float textPadding;

    private float totalWidth;

    private float timeTextSize;

    private int timeTextColor;

    private float timeTextY;

    private float brokenLineWidth;

    private Paint textPaint;

    private Paint linePaint;

    private Path path;

    /**
     * Pixel y for each threshold in baseValues at the same index; y falls as the threshold rises,
     * so larger values are drawn higher.
     */
    private float[] yCoordinates = new float[4];

    /**
     * Value thresholds, expected in ascending order (defaults 0, 20, 50, 100) for the band checks
     * in computeY and computeValue.
     */
    private float[] baseValues = new float[4];

    private float[] values = new float[24];

    /**
     * Plotted x of each point, written by onDraw and read by changeXValue together with valuesY.
     */
    private float[] valuesX = new float[24];

    private float[] valuesY = new float[24];

    private OnValueChangeListener onValueChangeListener;

    public HistoryDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index within the styleable: indices 3, 4, 1 and 2 fill baseValues
        // in ascending order, and index 0 is the line colour.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AqiHistoryView);
        baseValues[0] = a.getFloat(3, 0);
        baseValues[1] = a.getFloat(4, 20);
        baseValues[2] = a.getFloat(1, 50);
        baseValues[3] = a.getFloat(2, 100);
        brokenLineColor = a.getColor(0, Color.parseColor("#000000"));
        a.recycle();
        timeTextSize = SizeUtil.sp2px(context ,12);
        timeTextColor = Color.parseColor("#222222");
        brokenLineWidth = SizeUtil.dp2px(getContext(), 1);;
        timeTextY = SizeUtil.dp2px(context ,135);
        totalWidth = SizeUtil.dp2px(context ,306);

        yCoordinates[0] = SizeUtil.dp2px(context ,118);
        yCoordinates[1] = SizeUtil.dp2px(context ,75);
        yCoordinates[2] = SizeUtil.dp2px(context ,40);
        yCoordinates[3] = SizeUtil.dp2px(context , 0);

        init();
    }

    private void init() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(timeTextSize);
        textPaint.setColor(timeTextColor);
        // Every slot uses the width of a wide sample label, and textPadding is chosen so seven
        // label slots plus six gaps exactly fill totalWidth.
        textWidth = textPaint.measureText("88:88");
        textPadding = (totalWidth - textWidth * 7) / 6;

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(brokenLineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(brokenLineWidth);
        path = new Path();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from scratch on each frame so earlier segments do not pile up.
        path.reset();
        for (int i =0; i < TIMES.length; i++) {
            // Label i starts half a label left of totalWidth / 2 + step * i, so each point sits
            // under the centre of its label.
            canvas.drawText(TIMES[i], ((totalWidth - textWidth) / 2) + (textWidth + textPadding) * i,
                    timeTextY, textPaint);
            float x = (totalWidth / 2) + (textWidth + textPadding) * i;
            float y = computeY(values[i]);
            valuesX[i] = x;
            valuesY[i] = y;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
        // Reports the value at the first point after every draw; offset 0 gives minute 0.
        changeXValue(0);
    }

    /**
     * Piecewise linear scale: values below baseValues[0] clamp to the bottom y, values at or above
     * baseValues[3] clamp to the top, and each band between thresholds interpolates between its
     * two y positions. With the defaults, 35 lies in 20..50 and maps to 75 + (40 - 75) / 30 * 15 =
     * 57.5 dp.
     */
    private float computeY(float value) {
        if (value < baseValues[0]) {
            return yCoordinates[0];
        }
        if (value < baseValues[1]) {
            return compute(baseValues[0], yCoordinates[0], baseValues[1], yCoordinates[1], value);
        }
        if (value < baseValues[2]) {
            return compute(baseValues[1], yCoordinates[1], baseValues[2], yCoordinates[2], value);
        }
        if (value < baseValues[3]) {
            return compute(baseValues[2], yCoordinates[2], baseValues[3], yCoordinates[3], value);
        }
        return yCoordinates[3];
    }


    /**
     * Keeps the caller's array without copying it; onDraw reads indices 0..23.
     */
    public void setValues(float[] values) {
        this.values = values;
        invalidate();
    }

    /**
     * xValue is an offset from the first point, so 11.5 steps gives minute 690. The value comes
     * from interpolating the drawn y at that x and then inverting the scale.
     */
    public void changeXValue(float xValue) {
        int minute = (int)compute(0, 0, (textWidth + textPadding) * 23, TOTAL_MINUTES, xValue);
        float value = computeValue(computeYCoor(valuesX[0] + xValue));
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(minute, value);
        }
    }

    /**
     * Inverse of computeY: yCoordinates descend, so the checks run from the top band down. A y
     * above yCoordinates[3] returns the top threshold and a y at or below yCoordinates[0] returns
     * the bottom one. 57.5 dp lies between 40 and 75 and maps back to 20 + 30 / 35 * 17.5 = 35.
     */
    private float computeValue(float yValue) {
        if (yValue < yCoordinates[3]) {
            return baseValues[3];
        }
        if (yValue < yCoordinates[2]) {
            return compute(yCoordinates[2], baseValues[2], yCoordinates[3], baseValues[3], yValue);
        }
        if (yValue < yCoordinates[1]) {
            return compute(yCoordinates[1], baseValues[1], yCoordinates[2], baseValues[2], yValue);
        }
        if (yValue < yCoordinates[0]) {
            return compute(yCoordinates[0], baseValues[0], yCoordinates[1], baseValues[1], yValue);
        }
        return baseValues[0];

    }

    /**
     * Left of the first point it returns the first y, past the last point the last y, and
     * otherwise it interpolates across the segment that ends at the found index.
     */
    private float computeYCoor(float xValue) {
        int index = index(xValue);
        if (index == 0) {
            return valuesY[0];
        }
        if (index < valuesX.length) {
            return compute(valuesX[index - 1], valuesY[index -1], valuesX[index], valuesY[index], xValue);
        }
        return valuesY[valuesX.length - 1];

    }

    /**
     * Returns the first point strictly right of xValue, or the array length when there is none; an
     * x equal to a point yields the next index, and interpolation there still returns that point's
     * y.
     */
    private int index(float xValue) {
        for(int i = 0; i < valuesX.length; i++) {
            if (xValue < valuesX[i]) {
                return i;
            }
        }
        return valuesX.length;
    }


    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    /**
     * Straight line through (x1, y1) and (x2, y2), evaluated at x; equal x1 and x2 make the float
     * division give infinity or NaN instead of throwing.
     */
    private float compute(float x1, float y1, float x2, float y2, float x) {
        return (y2 - y1) / (x2 - x1) * (x - x1) + y1;
    }


    /**
     * Receives from changeXValue the minute (0..1380 for offsets within the line) and the
     * interpolated value.
     */
    public interface OnValueChangeListener {
        void onValueChange(int minute, float value);
    }
}
