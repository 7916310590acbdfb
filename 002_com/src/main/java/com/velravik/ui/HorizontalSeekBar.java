/*
 * Draws a row of spaced rectangular blocks, lit up to the current progress, and turns a touch's x
 * position into a progress value out of mMax. Each constructor installs a touch listener that
 * passes every event to onTouchReceived, which calls setProgress. setProgress stores the value,
 * posts a redraw and reports it to the listener, and onDraw then recomputes the block count and
 * paints the blocks. Direction decides which end the lit run starts from and which end getProgress
 * counts from.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalSeekBar extends View {
	public static final int START_LEFT = 1;
	public static final int START_RIGHT = 2;

	private int mDirection = START_LEFT;
	private int mWidth = 300;

	int mProgress = 50;

	int mMax = 100;

	int blocksCount;

	int mBlocksHeight = 8;

	int mBlocksWidth = 24;

	int defaultPadding = 1;

	private OnSeekBarChangeListener mListener;

	public interface OnSeekBarChangeListener {
		void onProgressChanged(HorizontalSeekBar seekBar, int per);

		void onStartTrackingTouch(HorizontalSeekBar seekBar);

		void onStopTrackingTouch(HorizontalSeekBar seekBar);
	}

	public HorizontalSeekBar(Context context) {
		super(context);
		firstInflate();
	}

	public HorizontalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		firstInflate();
	}

	public HorizontalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		firstInflate();
	}

	public void firstInflate() {
		this.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Progress is applied before the start and stop callbacks, so on ACTION_DOWN the
				// listener gets onProgressChanged ahead of onStartTrackingTouch.
				boolean val = onTouchReceived(event);
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (mListener != null) {
						mListener.onStartTrackingTouch(HorizontalSeekBar.this);

					}
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (mListener != null) {
						mListener.onStopTrackingTouch(HorizontalSeekBar.this);
					}
				}
				return val;
			}
		});
	}

	public void setDirection(int direction) {
		mDirection = direction;
	}

	public int getDirection() {
		return mDirection;
	}

	private boolean onTouchReceived(MotionEvent ev) {

		float x = ev.getX();
		ev.getY();

		// The fraction uses the configured bar width, not the laid-out view width: with the
		// default 300 and padding 1, x = 149 gives 149 / 298 = 0.5 and progress 50. Any x past 298
		// is capped at 1, which gives mMax.
		float per = x / (getBarWidth() - (defaultPadding * 2));

		per = (per > 1) ? 1 : per;

		setProgress((int) (per * mMax));

		return true;
	}

	public void setProgress(int progress) {
		// Values above mMax are dropped with no redraw or callback, while lower values, including
		// negative ones, are stored as given.
		if (progress > mMax) {
			return;
		}
		mProgress = progress;
		postInvalidate();

		if (mListener != null) {
			mListener.onProgressChanged(HorizontalSeekBar.this, getProgress());
		}
	}

	public int getProgress() {

		// With START_RIGHT the stored value is counted from the other end, so a stored 30 of 100
		// returns 70. Results below zero come back as 0.
		if (mDirection == START_LEFT) {
			return (mProgress >= 0) ? mProgress : 0;
		} else {
			return (mMax - mProgress >= 0) ? mMax - mProgress : 0;
		}
	}

	public int getMax() {
		return mMax;
	}

	public void setBarWidth(int width) {
		mWidth = width;
	}

	public int getBarWidth() {
		return mWidth;
	}

	public int getDefaultPadding() {
		return defaultPadding;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		
		blocksCount = calculateBlocksCount();

		drawProgress(canvas);
	}

	public int calculateBlocksCount() {
		// Each block takes mBlocksHeight pixels plus an equal gap, so the defaults give (300 - 2)
		// / 16 = 18.
		return (getBarWidth() - (defaultPadding * 2)) / (mBlocksHeight * 2);
	}

	public void drawProgress(Canvas canvas) {

		// With progress 50 of 100 and 18 blocks this yields 9. Both loops use inclusive bounds, so
		// indices 0 to 9 get one paint and 10 to 18 get the other.
		int activeBlocksCount = (int) ((float) mProgress / (float) mMax * (float) blocksCount);

		getBarWidth();
		Paint activePaint = new Paint();
		activePaint.setColor(0xffffffff);

		Paint inactivePaint = new Paint();
		inactivePaint.setColor(Color.GRAY);

		int strtX = 0;

		if (mDirection == START_LEFT) {
			for (int i = 0; i <= activeBlocksCount; i++) {
				int left = (defaultPadding + mBlocksHeight * 2 * i);
				canvas.drawRect(left, strtX, left + mBlocksHeight, strtX + mBlocksWidth, activePaint);
			}

			for (int i = activeBlocksCount + 1; i <= blocksCount; i++) {
				int left = (defaultPadding + mBlocksHeight * 2 * i);
				canvas.drawRect(left, strtX, left + mBlocksHeight, strtX + mBlocksWidth, inactivePaint);
			}
		}

		else {
			// For START_RIGHT the paints are swapped, so the lit blocks run from activeBlocksCount
			// + 1 to the right end.
			for (int i = 0; i <= activeBlocksCount; i++) {
				int left = (defaultPadding + mBlocksHeight * 2 * i);
				canvas.drawRect(left, strtX, left + mBlocksHeight, strtX + mBlocksWidth, inactivePaint);
			}

			for (int i = activeBlocksCount + 1; i <= blocksCount; i++) {
				int left = (defaultPadding + mBlocksHeight * 2 * i);
				canvas.drawRect(left, strtX, left + mBlocksHeight, strtX + mBlocksWidth, activePaint);
			}
		}
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		this.mListener = listener;
	}
}
