/*
 * Draws a fixed gauge in white strokes: three concentric upper semicircles over a horizontal
 * baseline, all sized from the view height. onSizeChanged computes the arc bounds on each size
 * change and onDraw reuses them.
 */
package com.velravik.video.settings.doorbell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class BellSensitivityView extends View {
    private Paint whiteLinePaint;
    private RectF bigRect;
    private RectF smallRect;
    private RectF middleRect;
    /**
     * Set to the view height. The arcs are centred at (radius, radius), so the baseline lies along
     * the bottom edge.
     */
    private int radius;


    public BellSensitivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        whiteLinePaint = new Paint();
        whiteLinePaint.setColor(Color.WHITE);
        whiteLinePaint.setStrokeWidth(5);
        whiteLinePaint.setAntiAlias(true);
        whiteLinePaint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        radius=getHeight();
        // Each bound is a fraction of 2*radius out of 360. With height 180, big spans 15..345,
        // middle 70..290 and small 125..235, all centred at 180. Multiplying by 1.0f first keeps
        // the division in float.
        bigRect = new RectF(1.0f * radius*2 * 15 / 360, 1.0f * radius*2 * 15 / 360, 1.0f * radius*2 * 345 / 360, 1.0f * radius*2 * 345 / 360);
        middleRect = new RectF(1.0f * radius*2 * 70 / 360, 1.0f * radius*2 * 70 / 360, 1.0f * radius*2 * 290 / 360, 1.0f * radius*2 * 290 / 360);
        smallRect = new RectF(1.0f * radius*2 * 125 / 360, 1.0f * radius*2 * 125 / 360, 1.0f * radius*2 * 235 / 360, 1.0f * radius*2 * 235 / 360);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline at y=radius runs across the big arc's diameter.
        canvas.drawLine(radius*1.0f*2*15/360,radius*1.0f,radius*1.0f*2*345/360,radius*1.0f,whiteLinePaint);
        // Start angle 0 with sweep -180 runs counterclockwise from the right end over the top,
        // which gives the upper half.
        canvas.drawArc(bigRect, 0, -180, false, whiteLinePaint);
        canvas.drawArc(middleRect, 0, -180, false, whiteLinePaint);
        canvas.drawArc(smallRect, 0, -180, false, whiteLinePaint);
    }
}
