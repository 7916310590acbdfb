/*
 * Draws the pull-to-refresh indicator for a PullRefreshLayout: two vertical lines with arrow heads
 * at the left and right of a circle. During the first half of progress the lines slide into place,
 * and during the second half they shrink while arcs grow from them. The pull offset moves and
 * spins the drawing. After start, each draw adds 10 degrees and requests another frame until stop.
 * onBoundsChange must run before the first draw, because it sets arcRect, the center and
 * finalOffset, which draw reads.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

import com.baoyz.widget.PullRefreshLayout;

public class CircleRefreshDrawable extends RefreshDrawableBase {

    /**
     * These are degrees at full progress. Arcs starting at 180° and 0° each reach 153°, so the
     * circle stays open by 27° on each side.
     */
    public final float maxArcSweep = 153;

    public final float radius;
    public final float strokeWidth;
    public final float arrowSize;
    public final float arrowAngle;
    public final float arrowOffsetX;
    public final float arrowOffsetY;
    public final float arrowLength;
    public final Paint paint;

    public float finalOffset;
    public int pullOffset;
    public float progress;
    public boolean running;
    public RectF arcRect;
    public float arcWidth;
    public float rotation;
    public float centerX;
    public float centerY;

    public CircleRefreshDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);

        radius = dpToPx(12);
        // At density 1, radius is 12 px and arrowLength is about 32.04 px.
        arrowLength = (float) (radius * 2.670353755551324);
        strokeWidth = dpToPx(3);

        // The int cast truncates, so at density 1 the size is 32.04 × 0.15 = 4.8, which becomes 4.
        arrowSize = (int) (arrowLength * 0.15);
        // π/7.2 radians is 25°. With arrowSize 4 this gives arrowOffsetX = (int) 1.69 = 1 and
        // arrowOffsetY = (int) 3.62 = 3.
        arrowAngle = (float) Math.PI / 7.2f;
        arrowOffsetX = (int) (arrowSize * Math.sin(arrowAngle));
        arrowOffsetY = (int) (arrowSize * Math.cos(arrowAngle));


        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
    }

    @Override
    public void addPullOffset(int offset) {
        // Offsets accumulate, so a negative offset moves the drawing back up.
        pullOffset += offset;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Integer division moves the drawing at half the pull distance, rounding odd offsets
        // toward zero.
        canvas.translate(0, pullOffset / 2);
        // arcRect is set only in onBoundsChange, so it must have run by now.
        canvas.clipRect(arcRect);

        // Pulling past finalOffset spins the idle indicator. For example, finalOffset 100 and
        // pullOffset 150 give scale 0.5, which is a 180° turn.
        if (pullOffset > finalOffset && !isRunning()) {
            float scale = (pullOffset - finalOffset) / finalOffset;
            canvas.rotate(360 * scale, centerX, centerY);
        }

        if (isRunning()) {
            canvas.rotate(rotation, centerX, centerY);
            // Rotation steps 0, 10, … 360 and then back to 0. The invalidateSelf call inside draw
            // is what keeps the animation running frame after frame.
            rotation = (rotation < 360) ? rotation + 10f : 0;
            invalidateSelf();
        }

        float leftX = centerX - radius;
        float rightX = centerX + radius;
        if (progress <= 0.5f) {
            // As p goes from 0 to 1, the left line's top moves from centerY + arrowLength up to
            // centerY and the right line's bottom moves down to centerY. At progress 0.25 each has
            // moved half way.
            float p = progress / 0.5f;

            float topY = centerY + arrowLength - arrowLength * p;
            // draw left side
            canvas.drawLine(leftX, topY,
                    leftX, topY + arrowLength, paint); //vertical line
            canvas.drawLine(leftX, topY,
                    leftX - arrowOffsetX, topY + arrowOffsetY, paint); //top arrow

            float bottomY = p * arrowLength + (centerY - arrowLength);
            // draw right side
            canvas.drawLine(rightX, bottomY,
                    rightX, bottomY - arrowLength, paint);  // vertical line
            canvas.drawLine(rightX, bottomY,
                    rightX + arrowOffsetX, bottomY - arrowOffsetY, paint);  // bottom arrow
        } else {
            // In the second half the lines shrink toward centerY while the arcs grow. At progress
            // 1 the lines have zero length and each arc sweeps 153°.
            float p = (progress - 0.5f)/0.5f;

            canvas.drawLine(leftX, centerY,
                    leftX, centerY + arrowLength - arrowLength * p, paint);

            RectF rect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            float arcSweep = maxArcSweep * p;
            canvas.drawArc(rect, 180, arcSweep, false, paint);

            canvas.drawLine(rightX, centerY,
                    rightX, centerY - arrowLength + arrowLength * p, paint);

            canvas.drawArc(rect, 0, arcSweep, false, paint);

            // Rotating by arcSweep around the center carries the arrow heads from the circle's
            // side points to the arcs' leading ends; save and restore keep this rotation local.
            canvas.save();
            canvas.rotate(arcSweep, centerX, centerY);
            canvas.drawLine(leftX, centerY, leftX - arrowOffsetX, centerY + arrowOffsetY, paint);  // top arrow
            canvas.drawLine(rightX, centerY, rightX + arrowOffsetX, centerY - arrowOffsetY, paint);  // bottom arrow
            canvas.restore();

        }

        // This balances the save at the start of draw, undoing the translate, clip and rotations.
        canvas.restore();
    }


    // Colors

    @Override
    public void setColorSchemeColors(int[] colorSchemeColors) {
        // Only the first color is used. A null or empty array keeps the current color, gray by
        // default.
        if (colorSchemeColors != null && colorSchemeColors.length > 0) {
            paint.setColor(colorSchemeColors[0]);
        }
    }


    // Progress

    @Override
    public void setProgress(float progress) {
        // draw treats 0 to 0.5 as the sliding phase and 0.5 to 1 as the bending phase.
        this.progress = progress;
        invalidateSelf();
    }


    // Bounds

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // The clip box is a square of side finalOffset, centered horizontally and on bounds.top
        // vertically. For example, width 400 and finalOffset 100 give (150, top−50, 250, top+50)
        // with its center at (200, top).
        finalOffset = getRefreshLayout().getFinalOffset();
        arcWidth = finalOffset;
        arcRect = new RectF(bounds.width()/2 - arcWidth/2f, bounds.top - finalOffset/2f,
                bounds.width()/2 + arcWidth/2f, bounds.top + finalOffset/2f);
        centerX = arcRect.centerX();
        centerY = arcRect.centerY();
    }


    // Run

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        // Resetting rotation makes each run start at the same angle, and invalidateSelf starts the
        // frame loop.
        running = true;
        rotation = 0;
        invalidateSelf();
    }

    @Override
    public void stop() {
        // No redraw is requested; draw stops requesting frames on its next pass.
        running = false;
    }


    // Helpers

    public final int dpToPx(int dp) {
        // The pixel value is truncated to an int.
        Resources r = getContext().getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, r.getDisplayMetrics());
    }

}
