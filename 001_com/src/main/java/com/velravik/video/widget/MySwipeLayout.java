/*
 * A SwipeLayout that keeps its own closed flag, which reads as closed only once 200 ms have passed
 * since the last change. Touch events go straight to the parent class.
 */
package com.velravik.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.daimajia.swipe.SwipeLayout;

public class MySwipeLayout extends SwipeLayout {

    public MySwipeLayout(Context context) {
        super(context);
    }

    public MySwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    boolean isClose=true;
    long lastTime;
    public void setClose(boolean close){
        // The timestamp is updated on every call, whether opening or closing.
        this.lastTime=System.currentTimeMillis();
        isClose=close;
    }

    // 关闭后200毫秒内仍视为未关闭
    public boolean isClose(){
        // For example, 150 ms after setClose(true) this returns false, and at 200 ms it returns
        // true.
        return isClose&&System.currentTimeMillis()-lastTime>=200;
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {



        return super.onTouchEvent(event);

    }


}
