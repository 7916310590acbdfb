/*
 * Tracks which part of a width-by-height area stays visible while the user zooms and drags, and
 * reports it as a Rect to the listener after each event. posX and offsetX hold how much is cut off
 * on the left and right as of the last scale change, and posY and offsetY do the same for top and
 * bottom. onDrag only shows a shifted window and records the shift it actually applied in
 * pendingDx and pendingDy. The next onScaleChanged folds that shift into the stored clips. Scale 1
 * clears the Rect to null.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.PointF;
import android.graphics.Rect;

public class ZoomBoundsTracker implements TargetGestureListener {
    public float width;
    public float height;
    /**
     * Mutated in place once created, so a listener that keeps the reference sees later updates; it
     * is null before any zoom and after a reset.
     */
    public volatile Rect bounds;
    public float marginX;
    public float marginY;
    public final float maxScale = 4.0f;
    /**
     * posX and posY are the left and top clips, and offsetX and offsetY are the right and bottom
     * clips, in the same units as width and height.
     */
    public float posX, posY, offsetX, offsetY, pendingDx, pendingDy;
    public BoundsListener listener;

    public ZoomBoundsTracker(float width, float height, float marginX, float marginY) {
        this.width = width;
        this.height = height;
        this.marginX = marginX;
        this.marginY = marginY;
    }

    @Override
    public void onScaleChanged(PointF point, float scaleFactor) {
        if (scaleFactor > 1.0f && scaleFactor <= maxScale) {
            if (this.bounds == null) {
                bounds = new Rect();
            }
            // Hidden size per side. For example, width 1000 at scale 2 gives clipX 250, which
            // leaves a window 500 wide.
            float clipX = width / 2 * (1 - 1 / scaleFactor);
            float ratio = height / width;
            float clipY = ratio * clipX;
            // apply the translation left over from the last drag before rescaling around the focus point
            float dx = pendingDx;
            float dy = pendingDy;
            // Moving the window right by dx shrinks the left clip and grows the right clip by the
            // same amount, so their sum is kept.
            posX -= dx;
            offsetX += dx;
            posY -= dy;
            offsetY += dy;
            float spanX = 2 * clipX;
            // Splits the new total clip spanX between left and right, weighted by the focus point
            // and the margin. For example, with marginX 1000, focus x 500 and both clips 0, scale
            // 2 gives spanX 500, posX = (500*500 + 500*0) / 1000 = 250 and offsetX 250, a window
            // from 250 to 750.
            posX = ((point.x + posX) * (spanX - offsetX) + (marginX - point.x + offsetX) * posX) / (marginX + offsetX + posX);
            // The left and right clips always sum to spanX, so the visible width is width /
            // scaleFactor, for example 500 of 1000 at scale 2.
            offsetX = spanX - posX;
            float spanY = 2 * clipY;
            posY = ((point.y + posY) * (spanY - offsetY) + (marginY - point.y + offsetY) * posY) / (marginY + offsetY + posY);
            offsetY = spanY - posY;
            if (dx != 0) {
                pendingDx = 0;
            }
            if (dy != 0) {
                pendingDy = 0;
            }

            // Clamping slides the window back inside 0..width and 0..height without resizing it;
            // only the Rect moves, and posX, offsetX, posY and offsetY keep their unclamped
            // values.
            float left = posX, top = posY, right = width - offsetX, bottom = height - offsetY;
            if (left < 0) {
                right -= left;
                left = 0;
            }
            if (right > width) {
                left -= right - width;
                right = width;
            }
            if (top < 0) {
                bottom -= top;
                top = 0;
            }
            if (bottom > height) {
                top -= bottom - height;
                bottom = height;
            }

            this.bounds.left = (int) left;
            this.bounds.top = (int) top;
            this.bounds.right = (int) right;
            this.bounds.bottom = (int) bottom;
        } else if (scaleFactor == 1.0f) {
            this.bounds = null;
            posX = 0;
            offsetX = 0;
            posY = 0;
            offsetY = 0;
        }

        if (listener != null) {
            listener.onBoundsChanged(bounds);
        }
    }

    @Override
    public void onDrag(PointF point, float scaleFactor) {
        // point is a translation, not a position, and the window moves by minus point. Each drag
        // starts from the clips stored at the last scale change, and pendingDx and pendingDy are
        // overwritten each time, not added to.
        if (scaleFactor > 1.0f && scaleFactor <= maxScale) {
            if (this.bounds == null) {
                bounds = new Rect();
            }
            float left = posX, top = posY, right = width - offsetX, bottom = height - offsetY;
            left -= point.x;
            top -= point.y;
            right -= point.x;
            bottom -= point.y;
            pendingDx = point.x;
            pendingDy = point.y;
            // Overshoot past an edge pushes the window back and reduces the pending shift by the
            // same amount: with posX 250, right edge 750 and a drag of x 300, left becomes -50, so
            // the Rect is 0..500 and pendingDx is 250.
            if (left < 0) {
                right -= left;
                pendingDx += left;
                left = 0;
            }
            if (right > width) {
                left -= right - width;
                pendingDx += right - width;
                right = width;
            }
            if (top < 0) {
                bottom -= top;
                pendingDy += top;
                top = 0;
            }
            if (bottom > height) {
                top -= bottom - height;
                pendingDy += bottom - height;
                bottom = height;
            }

            this.bounds.left = (int) left;
            this.bounds.top = (int) top;
            this.bounds.right = (int) right;
            this.bounds.bottom = (int) bottom;
        }
        // Called even when the scale is out of range, passing the current Rect, which may be null.
        if (listener != null) {
            listener.onBoundsChanged(bounds);
        }
    }

    /**
     * New margins and sizes take effect at the next event; the current bounds are not recomputed.
     */
    public void setMargin(float marginX, float marginY) {
        this.marginX = marginX;
        this.marginY = marginY;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setListener(BoundsListener listener) {
        this.listener = listener;
    }

    public interface BoundsListener {
        void onBoundsChanged(Rect rect);
    }

}
