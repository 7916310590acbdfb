/* Stand-in for the galvotra SmoothToggleButton (vendor UI library, not served on Maven Central): an
 * on/off switch drawn as a rounded track with a sliding knob; a tap toggles it and tells the
 * OnToggleSwitchListener. */
package com.galvotra.toggle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SmoothToggleButton extends View {
    public interface OnToggleSwitchListener {
        void onSwitch(View view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnToggleSwitchListener listener;
    private boolean checked;
    private float knob;
    private int borderColor = Color.LTGRAY;
    private int onColor = 0xFF4CD964;
    private int indicatorColor = Color.WHITE;
    private int offColor = Color.WHITE;
    private int borderWidth = 2;

    public SmoothToggleButton(Context context) {
        this(context, null);
    }

    public SmoothToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    public void setOnToggleSwitchListener(OnToggleSwitchListener l) {
        listener = l;
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state without telling the listener. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        knob = checked ? 1f : 0f;
        invalidate();
    }

    /** Sets the state, sliding the knob when animate is set, without telling the listener. */
    public void setChecked(boolean checked, boolean animate) {
        if (animate && checked != this.checked) slideTo(checked);
        else setChecked(checked);
    }

    /** Sets the state; the listener is told only when notify is set and the state changed. */
    public void toggle(boolean checked, boolean notify) {
        boolean changed = checked != this.checked;
        setChecked(checked);
        if (notify && changed && listener != null) listener.onSwitch(this, checked);
    }

    public void setIndictorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setStatusOnColor(int color) {
        onColor = color;
        invalidate();
    }

    public void setStatusOffColor(int color) {
        offColor = color;
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    /** Flips the state with a short slide and tells the listener. */
    public void toggle() {
        slideTo(!checked);
        if (listener != null) listener.onSwitch(this, checked);
    }

    private void slideTo(boolean on) {
        checked = on;
        ValueAnimator a = ValueAnimator.ofFloat(knob, checked ? 1f : 0f);
        a.addUpdateListener(an -> {
            knob = (Float) an.getAnimatedValue();
            invalidate();
        });
        a.setDuration(150);
        a.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(1, 1, w - 1, h - 1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(knob > 0.5f ? onColor : offColor);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(knob > 0.5f ? onColor : borderColor);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(indicatorColor);
        canvas.drawCircle(r + (w - 2 * r) * knob, r, r - 3, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        canvas.drawCircle(r + (w - 2 * r) * knob, r, r - 3, paint);
    }
}
