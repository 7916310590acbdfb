/*
 * Touch listener that tells taps from drags. It records the down position, and on release counts
 * the gesture as a click only when the finger moved less than the system touch slop on both axes.
 * On a click it passes the view and the down position to handleItemClick.
 */
package com.velravik.video.mainpage.category;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class MyGestureListener implements View.OnTouchListener {
    private Context context;
    private final int mTouchSlop;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private float mDownX;
    private float mDownY;

    public MyGestureListener(Context context) {
        this.context = context;
        // Touch slop is scaled for screen density, so the threshold is in pixels for this device.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                // Returning true on down lets the view receive the later move and up events of the
                // same gesture. All other actions return false.
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Example with a slop of 8: down at (100,50) and up at (105,57) gives deltas of 5
                // and 7, both under 8, so it is a click. Up at (100,58) gives a y delta of 8, so
                // it is not.
                if (isClick(x, y, mDownX, mDownY)) {
                    handleItemClick(v, mDownX, mDownY);
                }
                break;
        }
        return false;
    }

    public void onItemClick(View view, int position) {


    }

    private void handleItemClick(View v, float downX, float downY) {
        if (v instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) v;


        }
    }

    /**
     * Uses a strict less-than, so a movement exactly equal to the slop is not a click.
     */
    private boolean isClick(float curX, float curY, float downX, float downY) {
        return (Math.abs(curX - downX) < mTouchSlop &&
                (Math.abs(curY - downY) < mTouchSlop));
    }

}
