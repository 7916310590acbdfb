package com.garviza.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView (the NPS/questionnaire button) that can show a small red dot in its top right corner.
 */
public class BadgeView extends AppCompatImageView {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showCircle;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    /** Shows or hides the red dot. */
    public void setShowCilcle(boolean show) {
        if (showCircle != show) {
            showCircle = show;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showCircle) {
            // The dot's diameter is a fifth of the smaller side, drawn inside the top right corner.
            float r = Math.min(getWidth(), getHeight()) / 10f;
            canvas.drawCircle(getWidth() - r, r, r, dotPaint);
        }
    }
}
