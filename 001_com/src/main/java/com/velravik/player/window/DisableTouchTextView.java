/*
 * A TextView that ignores every touch, used for the terms tip.
 */
package com.velravik.player.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class DisableTouchTextView extends AppCompatTextView {

    public DisableTouchTextView(Context context) {
        super(context);
    }

    public DisableTouchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableTouchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false reports each touch as unhandled. Neither this view nor its text spans act on
     * it, and the event goes back to the parent.
     */
    @Override
    public boolean dispatchTouchEvent( MotionEvent event ) {
        return false;
    }

}
