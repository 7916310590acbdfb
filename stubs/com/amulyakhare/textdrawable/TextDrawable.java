/* Stand-in for TextDrawable (com.amulyakhare, not served on Maven Central): a rounded rectangle in
 * one colour with centred text, built with TextDrawable.builder(). */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class TextDrawable extends ShapeDrawable {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width, height;

    private TextDrawable(Builder b, String text, int color, int radius) {
        super(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
        this.text = b.toUpperCase ? text.toUpperCase() : text;
        width = b.width;
        height = b.height;
        getPaint().setColor(color);
        textPaint.setColor(b.textColor);
        textPaint.setTextSize(b.fontSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(b.bold ? Typeface.create(b.font, Typeface.BOLD) : b.font);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        canvas.drawText(text, r.centerX(), r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public interface IConfigBuilder {
        IConfigBuilder textColor(int color);

        IConfigBuilder useFont(Typeface font);

        IConfigBuilder fontSize(int size);

        IConfigBuilder width(int width);

        IConfigBuilder height(int height);

        IConfigBuilder bold();

        IConfigBuilder toUpperCase();

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        TextDrawable buildRoundRect(String text, int color, int radius);
    }

    private static class Builder implements IConfigBuilder, IShapeBuilder {
        int textColor = 0xFFFFFFFF, fontSize = -1, width = -1, height = -1;
        Typeface font = Typeface.DEFAULT;
        boolean bold, toUpperCase;

        public IConfigBuilder beginConfig() { return this; }
        public IShapeBuilder endConfig() { return this; }
        public IConfigBuilder textColor(int color) { textColor = color; return this; }
        public IConfigBuilder useFont(Typeface f) { font = f; return this; }
        public IConfigBuilder fontSize(int size) { fontSize = size; return this; }
        public IConfigBuilder width(int w) { width = w; return this; }
        public IConfigBuilder height(int h) { height = h; return this; }
        public IConfigBuilder bold() { bold = true; return this; }
        public IConfigBuilder toUpperCase() { toUpperCase = true; return this; }

        public TextDrawable buildRoundRect(String text, int color, int radius) {
            if (fontSize < 0) fontSize = Math.max(12, Math.min(width, height) / 2);
            return new TextDrawable(this, text, color, radius);
        }
    }
}
