/*
 * Extends the platform SeekBar to place a popup view near the thumb. getFollowPosition turns
 * progress into a pixel offset along the track; getFollowHintOffset turns it into an x,y offset
 * that puts the popup above the bar, and updateHint writes the percentage into the popup and lays
 * it out again horizontally. Both read mPopupView, so setPopupView must come first.
 */
package com.velravik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * SeekBar with a popup hint view that follows the thumb position.
 * Configure it with {@link #setPopupView(View)} and {@link #setHintLeft(int)}.
 */
@SuppressLint("AppCompatCustomView")
public class SeekBar extends android.widget.SeekBar {
    View mPopupView;
    int mPopupOffset=10;
    private int mHintLeft;


    public SeekBar(Context context) {
        super(context);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Example: width 220, padding 10 each side, max 100, progress 50 gives 50 * 200 / 100 = 100
     * px; the product is an int and the quotient is truncated.
     */
    private int getFollowPosition(int pro) {
        return (int) (
                (float) (pro * (getWidth() - getPaddingLeft() - getPaddingRight()))
                        / getMax());
    }

    public Point getFollowHintOffset() {
        final int x = getHorizontalOffset(getProgress());
        final int y = getVerticalOffset();
        return new Point(x, y);
    }

    /**
     * Moves left by half the popup's measured width so the popup centers on the position, then
     * right by half the bar height.
     */
    private int getHorizontalOffset(int pro) {
        return getFollowPosition(pro)
                - mPopupView.getMeasuredWidth() / 2
                + getHeight() / 2;
    }

    /**
     * Negative, putting the popup's bottom 10 px above the bar's top: bar height 40 with popup
     * height 30 gives -80.
     */
    private int getVerticalOffset() {
        int y;
        y = getHeight() + mPopupView.getMeasuredHeight()
                + mPopupOffset;
        y = -y;
        return y;
    }

    @Override
    public synchronized void setProgress(int progress) {

        super.setProgress(progress);
    }

    /**
     * Added to the popup's left edge in updateHint.
     */
    public void setHintLeft(int hintLeft) {
        mHintLeft = hintLeft;
    }

    public void setPopupView(View mPopupView) {
        this.mPopupView = mPopupView;

    }

    /**
     * Reset the hint position after the progress change to ensure that the hint view follows
     * the thumb.
     */
    public void updateHint() {
        int pos = getFollowPosition(getProgress());
        // With no popup nothing happens; otherwise the popup must be a TextView and shows text
        // like "50%".
        if(mPopupView!=null) {
            ((TextView) mPopupView).setText(getProgress() + "%");
            // Only the horizontal placement changes: position 100, left padding 10, progress 50,
            // mHintLeft 0 gives a left edge of 105, and top and bottom stay as they were.
            mPopupView.layout((int) (pos + getPaddingLeft() - getProgress() * 0.1) + mHintLeft, mPopupView.getTop(),
                    getRight() + 34, mPopupView.getBottom());
        }

    }
}
