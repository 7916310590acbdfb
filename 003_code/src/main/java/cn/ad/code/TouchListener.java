/*
 * Records where and when a touch on an ad view starts and ends, writing into the view's
 * listenerSet. A down event fills the down fields and an up event fills the up fields, and any
 * other action is ignored. The method returns false for every event, whether or not it recorded
 * anything.
 */
package cn.ad.code;

import android.view.MotionEvent;
import android.view.View;

public class TouchListener implements OnTouchListener {
    public final AdView adView;

    public TouchListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public boolean onTouch(MotionEvent event, View view) {
        try {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // getX and getY are relative to the view and fill the plain fields. getRawX and
                    // getRawY fill the screen fields.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // If listenerSet is null, nothing is recorded, but the coordinates are still
                    // read.
                    if (adView.listenerSet != null) {
                        adView.listenerSet.downScreenX = (int) event.getRawX();
                        adView.listenerSet.downScreenY = (int) event.getRawY();
                        adView.listenerSet.downX = x;
                        adView.listenerSet.downY = y;
                        // Wall-clock milliseconds, so upTime minus downTime gives the press
                        // length. For example, 1000 and 1150 give 150 ms.
                        adView.listenerSet.downTime = System.currentTimeMillis();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    int x1 = (int) event.getX();
                    int y1 = (int) event.getY();
                    if (adView.listenerSet != null) {
                        adView.listenerSet.upScreenX = (int) event.getRawX();
                        adView.listenerSet.upScreenY = (int) event.getRawY();
                        adView.listenerSet.upX = x1;
                        adView.listenerSet.upY = y1;
                        adView.listenerSet.upTime = System.currentTimeMillis();
                    }
                    break;
            }
        } catch (Exception e) {
            // 忽略异常
        }
        // Exceptions are swallowed above, so a failure while recording still ends here and returns
        // false.
        return false;
    }
}
