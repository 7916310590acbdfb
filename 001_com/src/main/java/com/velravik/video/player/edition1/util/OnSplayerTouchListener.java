/*
 * Touch listener that matches the down, move and up actions but does nothing in any branch.
 */
package com.velravik.video.player.edition1.util;

import android.view.MotionEvent;
import android.view.View;

public class OnSplayerTouchListener implements View.OnTouchListener {


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:

                break;
            default:
                break;
        }

        // Returning true consumes every event, so the view's own touch handling and click
        // listeners never see it.
        return true;
    }

}
