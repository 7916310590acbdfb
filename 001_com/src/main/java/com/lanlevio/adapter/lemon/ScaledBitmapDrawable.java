/*
 * Draws a bitmap into an ImageView at a fixed or bitmap-derived aspect ratio, resizing the view's
 * height to match and cropping the image through a cached scale-and-translate matrix. The
 * constructor switches the view to matrix scaling and tries to set its height; draw() then goes
 * through drawBitmapInView, which gets the matrix from computeMatrix and repeats the height update
 * until one call gets past its width and layout-params checks. The view is held weakly, and an
 * aspect ratio of 0 falls back to plain BitmapDrawable drawing.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ScaledBitmapDrawable extends BitmapDrawable {

    /**
     * Reused while the bitmap width equals cachedWidth; the view width is not part of this cache
     * key.
     */
    public Matrix scaleMatrix;
    public int cachedWidth;
    /**
     * Height-to-width ratio of the view; Float.MAX_VALUE means take it from the bitmap, and 0
     * disables the custom drawing.
     */
    public float aspectRatio;
    /**
     * For tall bitmaps, (1 - bias) / 2 sets the offset: 1 pins the top, 0 centers, -1 pins the
     * bottom; Float.MAX_VALUE derives it from the bitmap.
     */
    public float verticalBias;
    public boolean heightAdjusted;
    public WeakReference<ImageView> imageViewRef;

    public ScaledBitmapDrawable(Resources res, Bitmap bitmap, ImageView imageView, float aspectRatio, float verticalBias) {
        super(res, bitmap);
        this.imageViewRef = new WeakReference<>(imageView);
        this.aspectRatio = aspectRatio;
        this.verticalBias = verticalBias;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(new Matrix());
        updateViewHeight(imageView, bitmap, false);
    }

    public final void updateViewHeight(ImageView imageView, Bitmap bitmap, boolean markAdjusted) {
        final int viewWidth = getAvailableWidth(imageView);
        // Before layout and without an explicit width this is 0 or less, so the height waits for a
        // later draw.
        if (viewWidth <= 0) {
            return;
        }
        // E.g. viewWidth 300, ratio 0.5 and 10px top and bottom padding give a height of 170.
        int targetViewHeight = computeScaledHeight(bitmap.getWidth(), bitmap.getHeight(), viewWidth) + imageView
                .getPaddingTop() + imageView.getPaddingBottom();

        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Setting params only on a change avoids requesting a new layout on every draw.
        if (targetViewHeight != layoutParams.height) {
            layoutParams.height = targetViewHeight;
            imageView.setLayoutParams(layoutParams);
        }
        if (markAdjusted) {
            heightAdjusted = true;
        }
    }

    public final int computeScaledHeight(int bitmapWidth, int bitmapHeight, int viewWidth) {
        float aspectRatio = this.aspectRatio;

        // Float.MAX_VALUE means: use the bitmap's own aspect ratio.
        if (aspectRatio == Float.MAX_VALUE) {
            // E.g. a 400x300 bitmap gives 0.75.
            aspectRatio = (float) bitmapHeight / bitmapWidth;
        }

        // The cast truncates: 299 * 0.75 = 224.25 becomes 224.
        return (int) (viewWidth * aspectRatio);
    }

    public final void drawBitmapInView(Canvas canvas, ImageView imageView, Bitmap bitmap) {
        final Matrix matrix = computeMatrix(imageView, bitmap);
        if (matrix != null) {

            final int paddingVertical = imageView.getPaddingTop() + imageView.getPaddingBottom();
            final int paddingHorizontal = imageView.getPaddingLeft() + imageView.getPaddingRight();
            // Clipping to the view size minus padding keeps the scaled bitmap from spilling past
            // the content area.
            if (paddingVertical > 0 || paddingHorizontal > 0) {
                canvas.clipRect(
                        0,
                        0,
                        imageView.getWidth() - paddingHorizontal,
                        imageView.getHeight() - paddingVertical);
            }
            canvas.drawBitmap(bitmap, matrix, getPaint());
        }
        if (!heightAdjusted) {
            updateViewHeight(imageView, bitmap, true);
        }
    }

    public final Matrix computeMatrix(ImageView imageView, Bitmap bitmap) {
        final int bitmapWidth = bitmap.getWidth();
        // A cached matrix is returned before any view measurement, so a changed view width alone
        // does not rebuild it.
        if (scaleMatrix != null && bitmapWidth == cachedWidth) {
            return scaleMatrix;
        }

        final int bitmapHeight = bitmap.getHeight();
        final int viewWidth = getAvailableWidth(imageView);
        final int viewHeight = computeScaledHeight(bitmapWidth, bitmapHeight, viewWidth);

        // Also catches an unmeasured view, since getAvailableWidth then returns 0 or less.
        if (bitmapWidth <= 0 || bitmapHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return null;
        }

        if (scaleMatrix == null || bitmapWidth != cachedWidth) {
            scaleMatrix = new Matrix();

            float scale;
            float dx;
            float dy;
            // Cross-multiplying compares the bitmap ratio with the view ratio without dividing;
            // e.g. bitmap 400x300 in view 300x150 gives 60000 >= 45000, the wide branch.
            if (bitmapWidth * viewHeight >= viewWidth * bitmapHeight) {
                // The bitmap is wide. Scale to fill the height and center horizontally.
                scale = (float) viewHeight / bitmapHeight;
                dx = (viewWidth - (bitmapWidth * scale)) * 0.5f;
                dy = 0;
            } else {
                // The bitmap is tall. Scale to fill the width and apply the vertical offset.
                scale = (float) viewWidth / bitmapWidth;
                dx = 0;
                // The offset is negative here, since the scaled bitmap is taller than the view;
                // e.g. a 200px overflow at ratio 0.5 shifts it up 100px.
                dy = (viewHeight - bitmapHeight * scale) * getVerticalOffsetRatio(bitmapWidth, bitmapHeight);
            }
            scaleMatrix.setScale(scale, scale);
            scaleMatrix.postTranslate(dx, dy);
            cachedWidth = bitmapWidth;
        }
        return scaleMatrix;
    }

    public final float getVerticalOffsetRatio(int bitmapWidth, int bitmapHeight) {
        if (verticalBias != Float.MAX_VALUE) {
            return (1f - verticalBias) / 2f;
        }
        // No explicit bias: derive the offset from the bitmap's height/width ratio, clamped to [1, 1.5].
        return (1.5f - Math.max(1.0f, Math.min(1.5f, (float) bitmapHeight / bitmapWidth))) / 2f + 0.25f;
    }

    public final int getAvailableWidth(ImageView imageView) {
        int viewWidth = 0;
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams != null) {
            viewWidth = layoutParams.width;
        }
        // A non-positive layout width, as with MATCH_PARENT or WRAP_CONTENT, falls back to the
        // measured width.
        if (viewWidth <= 0) {
            viewWidth = imageView.getWidth();
        }
        if (viewWidth > 0) {
            viewWidth -= imageView.getPaddingLeft() + imageView.getPaddingRight();
        }
        return viewWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        ImageView imageView = null;

        if (imageViewRef != null) {
            imageView = imageViewRef.get();
        }

        // Without the view there is nothing to size against, so the plain BitmapDrawable drawing
        // is used.
        if (aspectRatio != 0.0f && imageView != null) {
            drawBitmapInView(canvas, imageView, this.getBitmap());
        } else {
            super.draw(canvas);
        }
    }
}
