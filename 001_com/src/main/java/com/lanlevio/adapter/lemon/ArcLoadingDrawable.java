/*
 * Draws a pull-to-refresh indicator as a rounded, stroked arc. While pulling, setPercent grows the
 * arc and blends the first two scheme colors. After start, each draw advances phase by one,
 * updates color and rotation, and invalidates itself, so frames keep coming until stop.
 * onBoundsChange and setColorSchemeColors must run before drawing.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.TypedValue;

import com.baoyz.widget.PullRefreshLayout;

public class ArcLoadingDrawable extends RefreshDrawableBase {
	/**
	 * Running draws step phase from 0 to 200, crossing four 50-step segments, so colors needs at
	 * least four entries.
	 */
	public static final int CYCLE_LENGTH = 200;
	public RectF arcBounds;
	public int arcWidth;
	public int arcHeight;
	public Paint paint;
	public int[] colors;
	public Path arcPath;
	public int phase;
	public float rotation;
	public float sweepAngle;

	public Handler handler = new Handler();
	public boolean running;

	public ArcLoadingDrawable(Context context, PullRefreshLayout layout) {
		super(context, layout);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(dpToPx(3));
		paint.setStrokeCap(Paint.Cap.ROUND);
		arcPath = new Path();
	}

	public final void drawArc(Canvas canvas) {
		arcPath.reset();
		// Starts at 270 degrees, the top of the oval, and sweeps clockwise by sweepAngle.
		arcPath.arcTo(arcBounds, 270, sweepAngle, true);
		canvas.drawPath(arcPath, paint);
	}

	// Each color segment spans 50 steps of the cycle.
	public final void updateColorPhase(int phase) {
		// Phase 200 maps to index 0, keeping the index within 0 to 3. For example, phase 75 gives
		// index 1 and percent 0.5, which is halfway from colors[1] to colors[2] with a rotation of
		// 180 degrees.
		int currentIndex = (phase == CYCLE_LENGTH ? 0 : phase) / 50;
		float currentPercent = (phase % 50) / 50f;
		int currentColor = colors[currentIndex];
		int nextColor = colors[(currentIndex + 1) % colors.length];
		paint.setColor(interpolateColor(currentPercent, currentColor, nextColor));

		rotation = currentPercent * 360;
	}

	@Override
	public void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);

		arcWidth = getRefreshLayout().getFinalOffset();
		arcHeight = arcWidth;
		arcBounds = new RectF(bounds.width() / 2 - arcWidth / 2, bounds.top,
				bounds.width() / 2 + arcWidth / 2, bounds.top + arcHeight);
		// The box is a square whose side is the final offset, centered horizontally at the top.
		// The inset makes the arc's diameter the final offset minus 30 dp.
		arcBounds.inset(dpToPx(15), dpToPx(15));
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.rotate(rotation, arcBounds.centerX(), arcBounds.centerY());
		drawArc(canvas);
		canvas.restore();

		if (running) {
			// Phase wraps from 200 back to 0, and invalidateSelf requests the next frame, which
			// repeats this step.
			phase = phase >= CYCLE_LENGTH ? 0 : phase + 1;
			updateColorPhase(phase);
			invalidateSelf();
		}
	}

	@Override
	public void onOffsetChanged(int offset) {
		invalidateSelf();
	}

	@Override
	public void setPercent(float percent) {
		paint.setColor(interpolateColor(percent, colors[0], colors[1]));
		// A full pull of 1.0 gives a 340 degree arc, leaving a 20 degree gap.
		sweepAngle = 340 * percent;
	}

	@Override
	public void setColorSchemeColors(int[] colors) {
		this.colors = colors;
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void start() {
		// Beginning at 50 starts the spin on colors[1].
		phase = 50;

		running = true;
		invalidateSelf();
	}

	@Override
	public void stop() {
		running = false;
		rotation = 0;
	}

	public final int dpToPx(int px) {
		// Converts a dp value to whole pixels using the display density, so 3 at density 2.0 gives
		// 6.
		return (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						px, getContext().getResources().getDisplayMetrics());
	}

	public final int interpolateColor(float fraction, int startColor, int endColor) {
		int startA = (startColor >> 24) & 0xff;
		int startR = (startColor >> 16) & 0xff;
		int startG = (startColor >> 8) & 0xff;
		int startB = startColor & 0xff;

		int endA = (endColor >> 24) & 0xff;
		int endR = (endColor >> 16) & 0xff;
		int endG = (endColor >> 8) & 0xff;
		int endB = endColor & 0xff;

		// Each ARGB channel moves linearly and truncates toward zero, so fraction 0.5 from red 0
		// to 255 gives 127.
		return (startA + (int) (fraction * (endA - startA))) << 24 |
				(startR + (int) (fraction * (endR - startR))) << 16 |
				(startG + (int) (fraction * (endG - startG))) << 8 |
				(startB + (int) (fraction * (endB - startB)));
	}
}
