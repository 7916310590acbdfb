/*
 * Draws a dotted pointer: a large dot in the lower-left corner, a curve of six small dots rising
 * from it, and a vertical line of ten dots running from the curve's end to the top edge. onDraw
 * always paints this lower-left form. draw then mirrors the canvas around the view's centre to
 * give the other three orientations.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LeadLine extends View {
	public static final int UP_LEFT = 1;
	public static final int UP_RIGHT = 2;
	public static final int DOWN_LEFT = 3;
	public static final int DOWN_RIGHT = 4;
	private static final int ARC_DOT_NUMBER = 6;
	private static final int LINE_DOT_NUMBER = 10;

	private int mPaddingDefault = 6;
	private float mBDotRadius = 6;
	private float mSDotRadius = 1;
	private float dot_u = 12;
	private float dot_v = 8;
	private int mDirection = DOWN_LEFT;

	public LeadLine(Context context) {
		super(context);
	}

	public LeadLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LeadLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDirection(int direction) {
		mDirection = direction;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = this.getMeasuredWidth();
		int height = this.getMeasuredHeight();

		Paint paint = new Paint();
		paint.setColor(0xffffffff);
		paint.setStyle(Paint.Style.FILL);
		
		// Draw big circle
		float cx = mPaddingDefault;
		float cy = height - mPaddingDefault;
		canvas.drawCircle(cx, cy, mBDotRadius, paint);

		// Draw arc of dots
		float rx = (width >> 1) - cx - mBDotRadius;
		dot_u = (rx / ARC_DOT_NUMBER);
		double bStatus = Math.pow(rx, 2);
		double centerX = cx + mBDotRadius + dot_u;
		double oy = cy - rx;

		float temp_dotX = 0, temp_dotY = 0;
		for (int i = 1; i < ARC_DOT_NUMBER + 1; i++) {
			temp_dotX = cx + mBDotRadius + (dot_u * i);
			temp_dotY = (float) (oy + Math.sqrt((bStatus - Math.pow((temp_dotX - centerX), 2))));
			canvas.drawCircle(temp_dotX, temp_dotY, mSDotRadius, paint);
		}

		// Draw line of dots
		dot_v = temp_dotY / LINE_DOT_NUMBER;
		for (int i = 1; i < LINE_DOT_NUMBER + 1; i++) {
			canvas.drawCircle(temp_dotX, temp_dotY - (dot_v * i), mSDotRadius, paint);
		}
	}

	public void draw(Canvas canvas) {
		// A direction other than the four constants skips super.draw, so nothing is drawn.
		if (mDirection == DOWN_LEFT) {
			super.draw(canvas);

		} else if (mDirection == DOWN_RIGHT) {
			canvas.save();
			canvas.scale(-1f, 1f, this.getWidth() / 2, this.getHeight() / 2);
			super.draw(canvas);
			canvas.restore();
			
		} else if (mDirection == UP_LEFT) {
			canvas.save();
			canvas.scale(1f, -1f, getWidth() / 2, getHeight() / 2);
			super.draw(canvas);
			canvas.restore();
			
		} else if (mDirection == UP_RIGHT) {
			canvas.save();
			canvas.scale(-1f, -1f, getWidth() / 2, getHeight() / 2);
			super.draw(canvas);
			canvas.restore();
		}

	}
}
