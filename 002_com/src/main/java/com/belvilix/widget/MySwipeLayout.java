/*
 * Extends the swipe library's layout with a closed flag and the time it was last set, so isClose
 * reports closed only after the flag has stayed true for at least 200 ms.
 */
package com.belvilix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.daimajia.swipe.SwipeLayout;

public class MySwipeLayout extends SwipeLayout {
    boolean isClose = true;

    public MySwipeLayout(Context context) {
        super(context);
    }

    public MySwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts at 0, so before any setClose call the elapsed time is large and isClose returns true.
     */
    long lastTime;

    public void setClose(boolean close) {
        lastTime = System.currentTimeMillis();
        isClose = close;
    }

    /**
     * E.g. setClose(true) at time t: a call at t+150 returns false, and one at t+200 returns true.
     */
    public boolean isClose() {
        if (isClose && System.currentTimeMillis() - lastTime >= 200) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);

        return result;
    }

}
