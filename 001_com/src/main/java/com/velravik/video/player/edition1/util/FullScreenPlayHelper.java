/*
 * Resizes and transforms an SPlayer view. cancelFullScreen restores a full-width 16:9 frame with
 * no zoom or offset. The inner PlayerTouchListener turns two-finger pinches into uniform scaling
 * and one-finger drags into horizontal translation. The scale field is shared by both gestures and
 * by cancelFullScreen, and the same translation clamp runs after each drag step and at the end of
 * each pinch.
 */
package com.velravik.video.player.edition1.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.velravik.player.SPlayer;

public class FullScreenPlayHelper {

    private Context context;
    private float maxScale;// 最大缩放倍数
    private float scale = 1.0f;// 当前缩放倍数
    private float distance = 0;
    /**
     * Raw X of the previous touch; set to NaN during a pinch so the next drag step starts from
     * zero distance.
     */
    private float lastX;
    private float currentX;
    private boolean isFullScreen;
    private SPlayer sPlayer;

    public FullScreenPlayHelper(SPlayer sPlayer) {
        this.sPlayer = sPlayer;
        this.context = sPlayer.getContext();
    }

    /**
     * 得到状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; the result stays 0 when no
        // such id exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void cancelFullScreen() {
        ViewGroup.LayoutParams layoutParams = sPlayer.getLayoutParams();
        // Height follows 16:9 from the real screen width with integer division, e.g. a width of
        // 1080 gives 9720 / 16 = 607.
        layoutParams.height = 9 * ScreenUtil.getRealScreenWidth(context) / 16;
        layoutParams.width = ScreenUtil.getRealScreenWidth(context);
        sPlayer.setLayoutParams(layoutParams);
        // Zoom and offset are reset together, so the next pinch starts from 1 and the clamps see
        // an unshifted view.
        scale = 1.0f;
        sPlayer.setTranslationX(0);
        sPlayer.setScaleX(1);
        sPlayer.setScaleY(1);
        sPlayer.setScrollX(0);
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public class PlayerTouchListener implements View.OnTouchListener {
        ScaleGestureDetector.SimpleOnScaleGestureListener listener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                Log.d("OnScaleGestureListener", "scaleFactor = " + scaleFactor + "; scale = " + scale);
                scale *= scaleFactor;
                // Multiplies in the detector's per-event factor, then clamps; the max with 1 is
                // applied last, so scale never drops below 1.
                scale = Math.max(1, Math.min(scale, maxScale));
                sPlayer.setScaleX(scale);
                sPlayer.setScaleY(scale);
                Log.d("OnScaleGestureListener", sPlayer.getScrollX() + "");
                return true;
            }


            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                Log.d("OnScaleGestureListener", "onScaleBegin");
                return super.onScaleBegin(detector);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
                Log.d("OnScaleGestureListener", "tranX = " + sPlayer.getTranslationX());
                float rightMax = (maxScale - 1) * ScreenUtil.getRealScreenWidth(context);
                float tranx = sPlayer.getTranslationX();
                float bound = (scale - maxScale) * ScreenUtil.getRealScreenWidth(context) / 2;
                // Same clamp as for drags, rerun here because the zoom just changed bound.
                tranx = Math.min(bound, Math.max(tranx, -rightMax - bound));
                sPlayer.setTranslationX(tranx);
                Log.d("OnScaleGestureListener", "onScaleEnd");
            }
        };
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, listener);

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Events with two pointers go only to the pinch detector, and lastX is cleared so a
            // later one-finger move does not jump.
            if (event.getPointerCount() == 2) {
                scaleGestureDetector.onTouchEvent(event);
                lastX = Float.NaN;
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        Log.d("onTouch", "tranx = " + sPlayer.getTranslationX());
                        currentX = event.getRawX();
                        // The first move after a pinch seeds lastX, so that step moves by 0.
                        if (Float.isNaN(lastX)) {
                            lastX = currentX;
                        }
                        distance = currentX - lastX;
                        float rightMax = (maxScale - 1) * ScreenUtil.getRealScreenWidth(context);


                        float tranx = sPlayer.getTranslationX() + distance;
                        float bound = (scale - maxScale) * ScreenUtil.getRealScreenWidth(context) / 2;

                        // Keeps the offset in [-rightMax - bound, bound]; e.g. with scale equal to
                        // maxScale = 2 on a 1080-pixel width, bound is 0 and rightMax is 1080,
                        // giving [-1080, 0].
                        tranx = Math.min(bound, Math.max(tranx, -rightMax - bound));

                        sPlayer.setTranslationX(tranx);
                        lastX = currentX;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        if (event.getPointerCount() > 2) {
                            return false;
                        }
                        lastX = event.getRawX();
                        break;
                }
            }
            // Returning true keeps the later events of the gesture coming to this listener.
            return true;
        }

    }
}
