/*
 * Sets the underline colour field of a given TextPaint directly.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextPaint;

public final class TextPaintUtil {
    public static void setUnderlineColor(TextPaint paint, int color) {
        paint.underlineColor = color;
    }
}
