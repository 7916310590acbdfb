/*
 * Turns touches on a view into three gestures for a callback: left swipe, up swipe or tap.
 * ACTION_DOWN records the start point and time, and ACTION_MOVE updates the last point. ACTION_UP
 * compares the two points against a 32dp threshold converted to pixels to decide which callback
 * fires.
 */
package com.lanlevio.adapter.lemon;

import android.view.MotionEvent;
import android.view.View;

import com.garviza.foundation.logger.Log;

/**
 * 预览界面手势监听
 */
public class PreviewGestureListener implements View.OnTouchListener {
    public String tag = "PreviewGestureListener";

    public PreviewGestureListener(GestureCallback callback) {
        this.callback = callback;
    }

    public interface GestureCallback {

        void onSwipeLeft();

        void onSwipeUp();

        void onTap();
    }

    public GestureCallback callback;

    public float downX, downY;
    public float lastX, lastY;
    public long downTime;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (null == v.getContext()) {
            Log.save(tag,"setGestureListener, onTouch, activity == null");
        }

        //  在这里实现手势逻辑  
        switch (event.getAction()) {  
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = event.getX();
                lastY = event.getY();
                downTime = System.currentTimeMillis();
                // Returning false leaves the down event unconsumed, so the view's own onTouchEvent
                // still runs.
                return false;
            case MotionEvent.ACTION_MOVE:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:  
                Log.d(tag,"("+lastX+","+lastY+"),("+downX+","+downY+"),");
                // A left swipe needs leftward travel over 32dp and vertical drift under 32dp. If
                // 32dp converts to 64px, a move from x=300 to x=200 with 10px of drift qualifies,
                // and running SyviRiaHelper animators are cancelled first.
                if ((lastX - downX) < 0 && (Math.abs(lastX - downX) > ScreenUtil.dpToPxContext(v.getContext(), 32.0F))
                        && Math.abs(lastY - downY) < ScreenUtil.dpToPxContext(v.getContext(), 32.0F)) {
                    if (SyviRiaHelper.getScaleAnimator() != null) {
                        SyviRiaHelper.getScaleAnimator().cancel();
                    }
                    if (SyviRiaHelper.getFadeAnimator() != null) {
                        SyviRiaHelper.getFadeAnimator().cancel();
                    }
                    if (callback != null) {
                        callback.onSwipeLeft();
                    }
                    Log.d(tag,"左滑←");
                } else if ((lastY - downY) < 0 && (Math.abs(lastY - downY) > ScreenUtil.dpToPxContext(v.getContext(), 32.0F))) {
                    // An up swipe needs only upward travel over 32dp, with no check on horizontal
                    // drift. It is tested after the left swipe, so a move that meets both
                    // conditions counts as a left swipe.
                    if (callback != null) {
                        callback.onSwipeUp();
                    }
                    Log.d(tag,"上滑↑");
                } else if (Math.abs(lastX - downX) < ScreenUtil.dpToPxContext(v.getContext(), 32.0F)
                        && Math.abs(lastY - downY) < ScreenUtil.dpToPxContext(v.getContext(), 32.0F)
                        && (System.currentTimeMillis() - downTime < 400)) {
                    // A tap means both drifts stay under 32dp and the finger lifts within 400 ms
                    // of ACTION_DOWN.
                    Log.d(tag,"单击");
                    if (callback != null) {
                        callback.onTap();
                    }
                    return false;
                } else {
                    // Any other release, such as a slow short press or a rightward or downward
                    // swipe, also fires onTap.
                    if (callback != null) {
                        callback.onTap();
                    }
                    return false;
                }
                break;
        }
        // Moves, swipes and other actions return true and consume the event; the two tap branches
        // return false instead.
        return true;
    }
}
