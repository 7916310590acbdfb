/*
 * Shows a row of three circles in which one at a time is orange and the rest are blue, stepping
 * the orange one every 800 ms. Each constructor starts a java.util.Timer whose background task
 * advances diffIndex and calls postInvalidate. onDraw reads that index together with the size
 * captured in onLayout.
 */
package com.velravik.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.garviza.smarthome.R;

import java.util.Timer;
import java.util.TimerTask;

public class LinkView extends View {
    private Paint mPaint;
    private int mWidth, mHeigth;
    private int diffIndex = 0;
    Timer t;
    private int circleNum = 0;
    private static final String TAG = "LinkView";

    public LinkView(Context context) {
        super(context);
        initView();
    }

    public LinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public LinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    void initView() {
        Log.e(TAG, "initView()");
        circleNum = 3;

        mPaint = new Paint();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.blue_00b9f0));
        // Animation starts as soon as the view is constructed; stopRun must be called to end the
        // timer thread.
        startRun();
    }

    public void startRun() {
        t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cycles diffIndex 0 → 1 → 2 → 0, matching the three circles.
                if (diffIndex + 1 > 2) {
                    diffIndex = 0;
                } else {
                    diffIndex++;
                }
                // The task runs on the timer thread, so postInvalidate is used to schedule the
                // redraw on the UI thread.
                postInvalidate();
            }
        }, 0, 800);
    }
    /**
     * A cancelled Timer cannot be rescheduled, but startRun creates a new Timer on each call, so
     * restarting after stopRun works.
     */
    public void stopRun() {
        if (t != null) {
            t.cancel();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is taken from the layout bounds because onDraw positions the circles from these
        // fields.
        mWidth = right - left;
        mHeigth = bottom - top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e(TAG, "onDraw,W = "+mWidth+",h = "+mHeigth);
        for (int i = 0 ; i < circleNum ; i++) {
            if (i == diffIndex) {
                mPaint.setColor(getResources().getColor(R.color.orange));
            }else{
                mPaint.setColor(getResources().getColor(R.color.blue_00b9f0));
            }
            // The centers lie at 1/8, 4/8 and 7/8 of the width, and the radius is half the height.
            // A width of 80 gives x positions 10, 40 and 70 (integer math).
            canvas.drawCircle(mWidth / 8 + mWidth * i * 3 / 8, mHeigth / 2, mHeigth / 2, mPaint);
        }

    }

}
