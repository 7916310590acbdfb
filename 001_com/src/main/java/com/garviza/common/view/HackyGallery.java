/*
 * A Gallery that hands every touch event to its own onTouchEvent before normal dispatch, so the
 * gallery reacts to touches even when a child view consumes them.
 */
package com.garviza.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class HackyGallery extends Gallery {


    public HackyGallery(Context context) {
        super(context);
    }

    public HackyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HackyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
