/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.utils;

import android.os.CountDownTimer;

public class CountDownTimer2 {
    public interface Listener {
        void onTick(long millisLeft);

        void onFinish();
    }

    public Listener listener;
    private final CountDownTimer timer;

    public CountDownTimer2(long millis) {
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisLeft) {
                if (listener != null) listener.onTick(millisLeft);
            }

            @Override
            public void onFinish() {
                if (listener != null) listener.onFinish();
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
