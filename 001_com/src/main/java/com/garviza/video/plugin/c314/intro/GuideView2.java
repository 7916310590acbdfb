/*
 * Dims its whole area with a translucent black mask and cuts a rounded, pill-shaped clear hole at
 * the point set by setHighlightPosition. onDraw works in an offscreen layer: drawMask fills it,
 * drawHighlight erases the hole with PorterDuff CLEAR, and restoring the layer composites the
 * result onto the window.
 */
package com.garviza.video.plugin.c314.intro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaterel.timeline.util.DensityUtil;

public class GuideView2 extends View {

    private Paint mPaint;
    /**
     * ARGB colour: alpha 0xcc over black.
     */
    private int mMaskColor = 0xcc000000;
    private int mHighlightX;
    private int mHighlightY;

    public GuideView2(@NonNull Context context) {
        this(context, null);
    }

    public GuideView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void drawMask(Canvas canvas) {
        // The shared paint still carries CLEAR from the last highlight draw, so it is reset before
        // filling.
        mPaint.setXfermode(null);
        mPaint.setColor(mMaskColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }

    private void drawHighlight(Canvas canvas) {
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The hole is 100dp wide and 36dp tall, starting 6dp below mHighlightY, and its 18dp radii
        // give round ends; at 1 px per dp, (50, 200) gives the rect 50,206 to 150,242.
        canvas.drawRoundRect(new RectF(mHighlightX, mHighlightY + DensityUtil.dp2px(6), mHighlightX + DensityUtil.dp2px(100), mHighlightY + DensityUtil.dp2px(36) + DensityUtil.dp2px(6)), DensityUtil.dp2px(18), DensityUtil.dp2px(18), mPaint);
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Takes effect on the next draw, so callers invalidate afterwards.
     */
    public void setHighlightPosition(int x, int y) {
        mHighlightX = x;
        mHighlightY = y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer lets CLEAR erase only the mask, not what is already drawn beneath
        // this view.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        Log.i("GuideView", " getWidth(): " + getWidth() + "  getHeight: " + getHeight());
        drawMask(canvas);
        drawHighlight(canvas);
        canvas.restoreToCount(saveCount);
    }
}
