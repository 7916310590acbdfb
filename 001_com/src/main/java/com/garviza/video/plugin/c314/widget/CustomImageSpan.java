/*
 * An ImageSpan that adds a centre-on-font alignment and reports line metrics sized to its
 * drawable. getSize fits the line to the drawable's height, and draw then shifts the canvas so the
 * drawable lands at the line bottom, the baseline or the font middle, according to the alignment
 * mode.
 */
package com.garviza.video.plugin.c314.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CustomImageSpan extends ImageSpan {

    /**
     * Value 2 selects centring on the font in draw; other values fall back to the bottom or
     * baseline placement.
     */
    private static final int ALIGN_FONTCENTER = 2;

    public CustomImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public CustomImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CustomImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }


    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom,
                     Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // Default case puts the drawable's bottom on the line bottom. ALIGN_BASELINE then lifts it
        // by the font descent.
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fm.descent;
        } else if (mVerticalAlignment == ALIGN_FONTCENTER) {
            // 与字体中部对齐
            transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // fm is null when the caller wants only the width, and the metrics are then left
        // untouched.
        if (fm != null) {
            Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
            int fontHeight = fmi.bottom - fmi.top;
            int drHeight = rect.bottom - rect.top;

            int fontHalf = fontHeight / 4;

            // Descent and ascent together span the drawable's height, shifted up by fontHalf. For
            // example, drawable height 40 and font height 48 give fontHalf 12, descent 8 and
            // ascent -32.
            int descent = drHeight / 2 - fontHalf;
            fm.bottom = descent; // 设置descent
            fm.descent = descent;

            int ascent = -drHeight / 2 - fontHalf; // 设置ascent
            fm.top = fm.ascent = ascent;
        }

        // The reported width is the bounds' right edge, which equals the drawable's width only
        // when its bounds start at 0.
        return rect.right;
    }

}
