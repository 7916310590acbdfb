/*
 * Extends the platform SeekBar with a popup TextView that follows the thumb: updateHint writes the
 * progress as a percentage into the popup and lays it out from the thumb's pixel position, while
 * getFollowHintOffset returns an offset placing the popup above the bar.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class SeekBar extends android.widget.SeekBar {
    public SeekBar(Context context) {
        super(context);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    View mPopupView;
    int mPopupOffset = 10;
    private int mHintLeft;

    public void setHintLeft(int hintLeft) {
        mHintLeft = hintLeft;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    public void updateHint() {
        int position = getFollowPosition(getProgress());

        if (mPopupView != null) {
            ((TextView) mPopupView).setText(getProgress() + "%");
            // Left edge is thumb position plus left padding, minus one pixel per 10 progress, plus
            // the hint offset. With width 300, paddings of 20, max 100 and progress 50, the
            // position is 130 and the left edge 145 plus mHintLeft.
            mPopupView.layout(
                    (int) (position + getPaddingLeft() - getProgress() * 0.1) + mHintLeft,
                    mPopupView.getTop(),
                    getRight() + 34,
                    mPopupView.getBottom());
        }
    }

    public Point getFollowHintOffset() {
        int horizontalOffset = getHorizontalOffset(getProgress());
        int verticalOffset = getVerticalOffset();
        return new Point(horizontalOffset, verticalOffset);
    }

    public void setPopupView(View pv) {
        mPopupView = pv;
    }


    private int getHorizontalOffset(int progress) {
        // Reads the popup's measured width, so setPopupView must have been called and the popup
        // measured first.
        return getFollowPosition(progress)
                - mPopupView.getMeasuredWidth() / 2
                + getHeight() / 2;
    }


    private int getVerticalOffset() {
        return -(getHeight() + mPopupView.getMeasuredHeight() + mPopupOffset);
    }

    private int getFollowPosition(int progress) {
        return (int) (((progress * (getWidth() - getPaddingLeft() - getPaddingRight())) / (float) (getMax())));
    }
}
