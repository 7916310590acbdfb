/* Stand-in for material-rangebar's RangeBar (com.appyvet, not served on Maven Central): a bar of
 * ticks from tickStart to tickEnd with one thumb (seek bar mode) or two (range mode); thumbs snap to
 * ticks when dragged, keep pinInterval ticks apart, show their formatted value and report changes. */
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

public class RangeBar extends View {
    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float tickStart = 0, tickEnd = 5, tickInterval = 1;
    private int pinInterval;
    private boolean rangeEnabled = true;
    private int leftIndex, rightIndex;
    private Drawable leftThumb, rightThumb;
    private IRangeBarFormatter formatter;
    private OnRangeBarChangeListener listener;
    private boolean draggingLeft;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        rightIndex = getTickCount() - 1;
    }

    private int getTickCount() {
        return Math.max(1, (int) ((tickEnd - tickStart) / tickInterval) + 1);
    }

    private String valueOf(int index) {
        float v = tickStart + index * tickInterval;
        return v == (long) v ? String.valueOf((long) v) : String.valueOf(v);
    }

    private int indexOf(float value) {
        return Math.round((value - tickStart) / tickInterval);
    }

    public void setFormatter(IRangeBarFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener l) {
        listener = l;
    }

    public void setTickStart(float start) {
        tickStart = start;
        clamp();
    }

    public void setTickEnd(float end) {
        tickEnd = end;
        clamp();
    }

    public void setTickInterval(float interval) {
        if (interval > 0) tickInterval = interval;
        clamp();
    }

    public void setPinInterval(int ticks) {
        pinInterval = Math.max(0, ticks);
    }

    public void setRangeBarEnabled(boolean enabled) {
        rangeEnabled = enabled;
        invalidate();
    }

    public void setLeftThumbDrawableRes(int resId) {
        leftThumb = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setRightThumbDrawableRes(int resId) {
        rightThumb = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    private void clamp() {
        int max = getTickCount() - 1;
        rightIndex = Math.max(0, Math.min(max, rightIndex));
        leftIndex = Math.max(0, Math.min(rightIndex, leftIndex));
        invalidate();
    }

    /** Moves both pins; ignored when an index is off the bar or the pins would be too close. */
    public void setRangePinsByIndices(int left, int right) {
        if (left < 0 || right >= getTickCount() || right - left < pinInterval || left > right) return;
        leftIndex = left;
        rightIndex = right;
        changed();
    }

    public void setRangePinsByValue(float left, float right) {
        setRangePinsByIndices(indexOf(left), indexOf(right));
    }

    public void setProgressIndexAsSeekBar(int index) {
        if (index < 0 || index >= getTickCount()) return;
        leftIndex = 0;
        rightIndex = index;
        changed();
    }

    public void setProgressValueAsSeekBar(float value) {
        setProgressIndexAsSeekBar(indexOf(value));
    }

    private void changed() {
        invalidate();
        if (listener != null) listener.onRangeChangeListener(this, leftIndex, rightIndex, valueOf(leftIndex), valueOf(rightIndex));
    }

    private float xOf(int index) {
        float pad = 24 * density;
        return pad + (getWidth() - 2 * pad) * (getTickCount() > 1 ? index / (float) (getTickCount() - 1) : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) (72 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 0.65f, r = 12 * density;
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0), y, xOf(getTickCount() - 1), y, paint);
        paint.setColor(0xFF2196F3);
        canvas.drawLine(xOf(rangeEnabled ? leftIndex : 0), y, xOf(rightIndex), y, paint);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        if (rangeEnabled) drawThumb(canvas, leftThumb, leftIndex, y, r);
        drawThumb(canvas, rightThumb, rightIndex, y, r);
    }

    private void drawThumb(Canvas canvas, Drawable d, int index, float y, float r) {
        float x = xOf(index);
        if (d != null) {
            d.setBounds((int) (x - r), (int) (y - r), (int) (x + r), (int) (y + r));
            d.draw(canvas);
        } else {
            paint.setColor(0xFF2196F3);
            canvas.drawCircle(x, y, r, paint);
        }
        String text = formatter != null ? formatter.format(valueOf(index)) : valueOf(index);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(text, x, y - r * 1.6f, paint);
    }

    private int nearestIndex(float x) {
        int best = 0;
        for (int i = 1; i < getTickCount(); i++) if (Math.abs(xOf(i) - x) < Math.abs(xOf(best) - x)) best = i;
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int index = nearestIndex(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = rangeEnabled && Math.abs(index - leftIndex) < Math.abs(index - rightIndex);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (!rangeEnabled) {
                    if (index != rightIndex) setProgressIndexAsSeekBar(index);
                } else if (draggingLeft ? index != leftIndex : index != rightIndex) {
                    if (draggingLeft) setRangePinsByIndices(index, rightIndex);
                    else setRangePinsByIndices(leftIndex, index);
                }
                return true;
            default:
                return true;
        }
    }
}
