/*
 * Returns true for every touch event, marking each as handled, so the view's own touch handling
 * and click listeners do not run.
 */
package com.belvilix.player.edition1.util;

import android.view.MotionEvent;
import android.view.View;

public class OnSplayerTouchListener implements View.OnTouchListener {


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            //按下事件
            case MotionEvent.ACTION_DOWN:
                break;

                //抬起的触摸事件
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }
}
