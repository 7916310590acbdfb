/*
 * Draws a circular progress ring: a faint full-circle track, a colored arc whose sweep is the
 * progress value as a percentage of 360 degrees, and a small filled dot at the center.
 * onSizeChanged derives the radius, center and arc bounds from the view size, builds the gradient
 * shader and recomputes the start angle offset. The color, width and padding setters re-run it
 * with the current size so these values stay in step. Progress is a float that is either set
 * directly or animated by one reused ValueAnimator, and a listener receives whole-number updates.
 */
package com.garviza.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.VelravikApplication;

import com.garviza.common.R;

public class CircleProgress extends View {

    public int ringPadding = 0;
    public int startColor;
    public int endColor;
    public int trackColor;
    public int lineWidth = 10;

    public Paint progressPaint;
    public Paint trackPaint;
    public Paint endPaint;
    public Paint centerPaint;

    /**
     * Kept as a float so animation frames can land between whole percentages.
     */
    public float currentProgress = 0;
    public RectF arcBounds = new RectF();
    public int radius = 0, centerX = 0, centerY = 0;
    /**
     * Angle offset in degrees from updateStartOffset, separate from ringPadding, which is in
     * pixels.
     */
    public float padding;

    public ValueAnimator animator;
    public ProgressListener progressListener;
    /**
     * Last rounded progress reported by the animation, used to skip duplicate callbacks.
     */
    public int displayedProgress = 0;

    public CircleProgress(Context context) {
        this(context, null);
    }

    /**
     * Context.getColor(int) exists only from API 23.
     */
    @RequiresApi(api = 23)
    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        startColor = VelravikApplication.get().getColor(R.color.down_progress_blue);
        endColor = VelravikApplication.get().getColor(R.color.down_progress_blue);
        trackColor = Color.parseColor("#33888888");

        progressPaint = new Paint();

        centerPaint = new Paint();
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(startColor);

        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(lineWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        endPaint = new Paint();
        endPaint.setAntiAlias(true);
        endPaint.setStyle(Paint.Style.STROKE);
        endPaint.setStrokeWidth(lineWidth);
        endPaint.setStrokeCap(Paint.Cap.ROUND);
        endPaint.setColor(endColor);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(lineWidth);
        trackPaint.setColor(trackColor);

        animator = new ValueAnimator();
    }

    // Angle offset so the round stroke cap does not start before the top of the circle
    public final void updateStartOffset() {
        // Uses 6.3 as roughly 2π to estimate the circumference. For radius 100 and lineWidth 10:
        // 630, pointGap ceil(1.75)=2, radiusLine 5, padding ceil(2.5)+1 = 4 degrees.
        double fullCircle = radius * 6.3;
        int angleGap = 1;
        double pointGap = Math.ceil(fullCircle * angleGap / 360);
        double radiusLine = lineWidth / 2.0;
        padding = (float) Math.ceil(radiusLine / pointGap) + angleGap;
    }

    public void animateProgress(int endProgress, long duration) {

        // A call while the animator is running is ignored, not queued.
        if (!animator.isStarted() && !animator.isRunning()) {

            displayedProgress = getCurrentProgress();
            // Starts from the current float value, so a new animation continues from wherever the
            // ring is.
            animator.setFloatValues(currentProgress, endProgress);
            animator.setDuration(duration);
            // The same animator is reused, so old listeners must go or each call would stack
            // another one.
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    currentProgress = (float) animation.getAnimatedValue();

                    // Fires only when the rounded value changes; 41.2 and 41.4 both round to 41
                    // and give no callback.
                    if (displayedProgress != getCurrentProgress()) {
                        displayedProgress = getCurrentProgress();
                        if (progressListener != null) {
                            progressListener.onProgressChanged(displayedProgress);
                        }
                    }
                   invalidate();
                }
            });
            animator.start();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        canvas.drawOval(arcBounds, trackPaint);
        // The rotation of -90 - padding plus the start angle of padding places the arc's start at
        // -90 degrees, the top of the circle.
        canvas.rotate(-90 - padding, centerX, centerY);
        // For example, progress 50 gives a 180 degree sweep.
        float currentAngle = (currentProgress / 100) * 360;
        // Above 95 the arc uses the solid endColor paint instead of the gradient; 96 gives 345.6
        // degrees.
        if (currentProgress > 95) {
            canvas.drawArc(arcBounds, padding, currentAngle, false, endPaint);
        } else {
            canvas.drawArc(arcBounds, padding, currentAngle, false, progressPaint);
        }

        canvas.drawCircle(centerX, centerY, 10.0F, centerPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centered on the path, so half the line width is kept inside the view. With
        // w=200, h=300, ringPadding 0 and lineWidth 10, the radius is (200-0-10)/2 = 95, using
        // integer division.
        radius = (Math.min(w, h) - ringPadding*2 - lineWidth) / 2;
        centerX = w / 2;
        centerY = h / 2;
        arcBounds.left = centerX - radius;
        arcBounds.right = centerX + radius;
        arcBounds.top = centerY - radius;
        arcBounds.bottom = centerY + radius;
        Shader shader;
        // With null positions the two colors are spread evenly around the sweep.
        shader = new SweepGradient(centerX, centerY, new int[]{startColor, endColor}, null);
        progressPaint.setShader(shader);

        // Runs last because the offset depends on the new radius.
        updateStartOffset();
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        centerPaint.setColor(startColor);
        // Re-runs the size logic with the current size so the shader is rebuilt with the new
        // color.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        endPaint.setColor(endColor);
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    public void setCurrentProgress(int currentProgress) {
        // Jumps without animating and always notifies the listener, even if the value is
        // unchanged.
        this.currentProgress =  currentProgress;
        if (null != progressListener) {
            progressListener.onProgressChanged(currentProgress);
        }

        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        progressPaint.setStrokeWidth(lineWidth);
        endPaint.setStrokeWidth(lineWidth);
        trackPaint.setStrokeWidth(lineWidth);
        // Line width changes both the radius and the start offset, so the size logic runs again.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    public void setPadding(int padding) {
        this.ringPadding = padding;
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    public int getEndColor() {
        return endColor;
    }

    public int getPadding() {
        return ringPadding;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public int getCurrentProgress() {
        // Rounds half up, so 49.5 reports 50.
        return Math.round(currentProgress);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public static abstract class ProgressListener {
        public abstract void onProgressChanged(int currentProgress);
    }
}
