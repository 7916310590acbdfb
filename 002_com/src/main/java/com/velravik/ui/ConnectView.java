/*
 * Inflates a layout into itself and exposes its two StateImage indicators and its DotProgressBar,
 * forwarding progress and dot-colour calls to the bar. Every constructor calls inflate(), so the
 * child references are set before any public method can run.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class ConnectView extends LinearLayout{

    private StateImage mLeftImage;
    private StateImage mRightImage;
    private DotProgressBar mDotProgressBar;
    private View mRootView;

    public ConnectView(Context context) {
        super(context);
        inflate();
    }

    public ConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ConnectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        // With this view as root, the inflated children are attached here and the call returns
        // this view, so mRootView is the ConnectView itself.
        mRootView = LayoutInflater.from(getContext()) .inflate(R.layout.connect_view, this);
        mLeftImage = findViewById(R.id.left_image);
        mRightImage = findViewById(R.id.right_image);
        mDotProgressBar = mRootView.findViewById(R.id.dot_progress);

    }

    /**
     * 设置DotProgressBar进度
     * @param dotNum
     */
    public void setProgress(int dotNum) {
        // The bar stores the value and invalidates, so the new dot count shows on the next draw.
        mDotProgressBar.setProgressDot(dotNum);
    }

    public int getProgress() {
        return mDotProgressBar.getProgressDot();
    }

    /**
     * 设置状态
     * @param statiImage
     * @param state
     */
    public void setState(StateImage statiImage, int state) { statiImage.setState(state); }

    /**
     * 设置DotProgressBar点的颜色
     * @param state
     */
    public void setDotProgressBarState(int state) {
        // States 1 and 3 give green and 2 gives red; any other state leaves the current colour
        // unchanged. The bar does not redraw on a colour change, so the new colour appears at the
        // next draw.
        if (state == 3 || state == 1) {// 绿色
            mDotProgressBar.setDotColor(Color.GREEN);
        } else if (state == 2) {// 红色
            mDotProgressBar.setDotColor(Color.RED);
        }
    }

    /**
     * 返回各个状态指示View
     * @return
     */
    public StateImage getLeftStateImage() {
        return mLeftImage;
    }

    public StateImage getRightStateImage() {
        return mRightImage;
    }

}
