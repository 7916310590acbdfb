/*
 * Turns rocker events into repeated calls on a ChangePTZCallBack. Each direction event sends the
 * direction at once, then resends it every 150 ms on an RxJava interval. The next direction event
 * or onFinish cancels that interval, and onFinish also tells the callback the gesture is over. The
 * channel is stored but not read here.
 */
package com.garviza.video.plugin.c314.test.listener;

import com.garviza.foundation.logger.Log;
import com.fenravio.libijkplayer.widget.RockerView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class ShakeListener implements RockerView.OnShakeListener {

    static String TAG = "ShakeListener";
    Subscription interval = null;
    int channel;
    ChangePTZCallBack callBack;
    RockerView.Direction lastDirection;

    public ShakeListener(int channel,ChangePTZCallBack callBack) {
        this.channel = channel;
        this.callBack = callBack;
    }

    @Override
    public void onStart() {
        Log.w(TAG, "rockerview onStart =");
    }

    @Override
    public void direction(final RockerView.Direction direction) {
        Log.w(TAG, "rockerview direction =" + direction);
        // lastDirection is set only on the first call and never cleared, so from the second call
        // on the previous interval is cancelled before a new one starts.
        if (lastDirection != null) {
            interval.unsubscribe();
        } else {
            lastDirection = direction;
        }
        sendDirection(direction, "change");
        // The first repeat fires 150 ms after subscribing. By default it runs on RxJava's
        // computation scheduler, so the callback may be called off the UI thread.
        interval = Observable.interval(150, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> sendDirection(direction, "interval"));

    }

    private void sendDirection(RockerView.Direction direction, String tag) {
        Log.i(TAG, "sendDirection direction=" + direction + " tag =" + tag);
        if (callBack != null) {
            callBack.changDeviceDirection(direction);
        } else {
            Log.e(TAG, "initRemoteControl, direction, player frag is null");
        }
    }


    @Override
    public void onFinish() {
        Log.w(TAG, "rockerview onFinish ");
        if (callBack != null) {
            callBack.onChangeDirectionFinsh();
        } else {
            Log.e(TAG, "initRemoteControl, onFinish, player frag is null");
        }
        // interval is still null if onFinish arrives before any direction event.
        if (interval != null) {
            interval.unsubscribe();
        }
    }
}
