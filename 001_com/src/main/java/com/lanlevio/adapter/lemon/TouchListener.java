/*
 * Forwards touch-down and touch-up coordinates, truncated to int, to the owner's touchCallback.
 * The field is read on every event, so a callback set or cleared later takes effect at once.
 */
package com.lanlevio.adapter.lemon;

import android.view.MotionEvent;
import android.view.View;

public class TouchListener implements View.OnTouchListener {

    public TouchListener(DisposeOwner owner) {
        this.owner = owner;
    }

    public final DisposeOwner owner;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (owner.touchCallback != null) {
                    owner.touchCallback.onTouchDown((int) event.getX(), (int) event.getY());
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (owner.touchCallback != null) {
                    owner.touchCallback.onTouchUp((int) event.getX(), (int) event.getY());
                }
                break;
            }
        }
        // Returning false leaves the event unconsumed, so other touch handling still runs; move
        // and cancel actions are ignored.
        return false;
    }
}
