/*
 * Draws a speaker icon scaled to the drawable's bounds: a filled white body polygon, then, with a
 * round-capped stroke, either an X when muted or two arcs for sound waves. setAlpha and
 * setColorFilter only change the shared Paint, which draw reads on every call.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public final class SpeakerIconDrawable extends Drawable {

  public final Paint paint;
  public final Path path;
  public boolean muted;

  public SpeakerIconDrawable(boolean muted) {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    path = new Path();
    this.muted = muted;
  }

  @Override
  public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    float w = bounds.width();
    float h = bounds.height();
    float left = bounds.left;
    float top = bounds.top;

    // The stroke is 8% of the width but never below 1.5 px. For example, a 40 px wide icon gets
    // 3.2 px, and a 10 px one gets 1.5 px instead of 0.8 px.
    float stroke = Math.max(1.5f, w * 0.08f);

    // Body (polygon)
    int alpha = paint.getAlpha();
    paint.setColor(Color.WHITE);
    paint.setAlpha(alpha);
    paint.setStyle(Paint.Style.FILL);
    // The same Path object is reused on every draw, so it must be cleared before the new outline
    // is built.
    path.reset();
    path.moveTo(left + w * 0.16f, top + h * 0.38f);
    path.lineTo(left + w * 0.32f, top + h * 0.38f);
    path.lineTo(left + w * 0.52f, top + h * 0.20f);
    path.lineTo(left + w * 0.52f, top + h * 0.80f);
    path.lineTo(left + w * 0.32f, top + h * 0.62f);
    path.lineTo(left + w * 0.16f, top + h * 0.62f);
    path.close();
    canvas.drawPath(path, paint);

    // Waves / X
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(stroke);
    paint.setStrokeCap(Paint.Cap.ROUND);
    // The X spans from 0.62 to 0.86 of the width and from 0.36 to 0.64 of the height, to the right
    // of the body.
    if (muted) {
      float x1 = left + w * 0.62f;
      float x2 = left + w * 0.86f;
      float y1 = top + h * 0.36f;
      float y2 = top + h * 0.64f;
      canvas.drawLine(x1, y1, x2, y2, paint);
      canvas.drawLine(x2, y1, x1, y2, paint);
    } else {
      float cx = left + w * 0.52f;
      float cy = top + h * 0.50f;
      for (int i = 1; i <= 2; i++) {
        // Radii are 0.21 and 0.32 of the width, for example 21 and 32 px at width 100, centred at
        // the body's right edge, 0.52 of the width.
        float r = w * (0.10f + i * 0.11f);
        RectF arc = new RectF(cx - r, cy - r, cx + r, cy + r);
        // The arc starts at -55 degrees and sweeps 110, so it opens to the right, symmetric about
        // the horizontal centre line.
        canvas.drawArc(arc, -55f, 110f, false, paint);
      }
    }
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(@Nullable ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
