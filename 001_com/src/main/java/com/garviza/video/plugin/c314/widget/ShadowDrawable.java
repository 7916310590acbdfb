/*
 * Paints a rounded rectangle in bgColor with a blurred shadow below it. The rectangle is inset
 * from the bounds by the shadow radius on every side, so the blur has room to show. Pixel sizes
 * come from fixed dp constants and the display density given at construction.
 */
package com.garviza.video.plugin.c314.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ShadowDrawable extends Drawable {

    /**
     * Also the inset on each side, so the drawn shape is 100dp smaller than the bounds in each
     * direction.
     */
    public static final int SHADOW_RADIUS_DP = 50;
    private static final int CORNER_RADIUS_DP = 16;
    private static final int SHADOW_OFFSET_Y_DP = 10;

    private final Paint shadowPaint = new Paint();
    private final float radiusPx;
    private final float cornerRadiusPx;

    public ShadowDrawable(DisplayMetrics displayMetrics, int bgColor, int shadowColor) {
        shadowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(bgColor);

        radiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SHADOW_RADIUS_DP, displayMetrics);
        cornerRadiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP, displayMetrics);

        final float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SHADOW_OFFSET_Y_DP, displayMetrics);
        // The shadow is drawn 10dp below the shape, with a blur equal to the inset radius.
        shadowPaint.setShadowLayer(radiusPx, 0, offset, shadowColor);
    }

    @Override
    public void draw(Canvas canvas) {
        final int width = getBounds().width();
        final int height = getBounds().height();

        // At density 2, for example, the inset is 100px, so bounds of 472 by 400 give a rectangle
        // from (100,100) to (372,300) with 32px corners.
        canvas.drawRoundRect(radiusPx, radiusPx, width - radiusPx, height - radiusPx, cornerRadiusPx, cornerRadiusPx, shadowPaint);
    }

    /**
     * Alpha and colour filters are ignored, so the paint keeps the colours set at construction.
     */
    @Override
    public void setAlpha(int alpha) {
        //Disregard
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        //Disregard
    }

    @Override
    public int getOpacity() {
        // Reported as transparent because the inset area around the shape is covered only by the
        // shadow.
        return PixelFormat.TRANSPARENT;
    }
}
