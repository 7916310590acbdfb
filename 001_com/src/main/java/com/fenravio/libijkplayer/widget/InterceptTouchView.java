/*
 * A plain view that reports every touch event as handled without delivering it, so touches on it
 * are consumed and never reach the views beneath.
 */
package com.fenravio.libijkplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class InterceptTouchView extends View {

    public InterceptTouchView(Context context) {
        super(context);
    }

    /**
     * Returning true without calling super means no OnTouchListener, onTouchEvent or click
     * handling on this view ever runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //不分发触摸事件
        return true;
    }

    public InterceptTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InterceptTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
