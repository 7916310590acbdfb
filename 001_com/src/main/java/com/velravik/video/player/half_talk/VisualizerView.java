package com.velravik.video.player.half_talk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Talk volume meter: a row of bars whose height follows the last volume (decibels, 0 = silence)
 * that the recording sampler passed to receive.
 */
public class VisualizerView extends View {
    private static final int BARS = 5;
    private static final float MAX_DB = 45f; // 16-bit samples give at most 10*log10(1 + 16384), about 42
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int volume;

    public VisualizerView(Context context) {
        this(context, null);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2196F3);
    }

    /** Shows volume (decibels); 0 draws the silent bars. */
    public void receive(int volume) {
        this.volume = volume;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() / (BARS * 2f - 1);
        float level = Math.min(volume, MAX_DB) / MAX_DB;
        for (int i = 0; i < BARS; i++) {
            // the middle bar is the tallest, the outer ones shorter
            float scale = 1f - Math.abs(i - BARS / 2) / (float) BARS;
            float h = Math.max(w, getHeight() * level * scale);
            float top = (getHeight() - h) / 2;
            canvas.drawRect(i * 2 * w, top, i * 2 * w + w, top + h, paint);
        }
    }
}
