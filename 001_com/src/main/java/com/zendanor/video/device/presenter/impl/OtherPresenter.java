/*
 * Drives a one-second clock for a time-progress display. startTimer schedules a TimerTask that
 * increments count each second and posts startStamp plus count seconds to the view on the main
 * thread. pasueTimer and stopTimer both cancel and discard the task and timer and reset count.
 * stopTimer also removes pending posts and drops the handler, which startTimer recreates on the
 * next start.
 */
package com.zendanor.video.device.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.garviza.foundation.logger.Log;
import com.zendanor.video.device.presenter.IOtherPresenter;
import com.velravik.video.message.view.IOtherView;

import java.util.Timer;
import java.util.TimerTask;

public class OtherPresenter implements IOtherPresenter {
    IOtherView otherView;
    Timer timer;
    TimerTask timerTask;
    private Handler handler;

    public OtherPresenter(IOtherView iOtherView) {
        this.otherView = iOtherView;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Counts the ticks since the last start; the timer thread increments it, and a pause or stop
     * resets it to zero.
     */
    int count = 0;

    @Override
    public long startTimer(final long startStamp) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override           //要让时间自动推进, 我们就必须要另启一个线程.
                public void run() {
                    Log.e("OtherPresenter", "startTimer" + startStamp);
                    count++;
                    sendTimeProgress(startStamp);
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
            try {
                // The first tick comes one second after scheduling, so count is 1 when the first
                // progress value is posted.
                timer.schedule(timerTask, 1000, 1000);
            } catch (IllegalStateException e) {
                Log.e("OtherPresenter", "unexpected illegal state exception", e);
            }
        }
        return 0;
    }

    final private void sendTimeProgress(final long startStamp) {
        // For example, startStamp 10000 after three ticks gives 10000 + 3 × 1000 = 13000.
        final long curStamp = startStamp + count * 1000;  //当前时间戳为:起始时间戳加上已经播放的时间.
        final Handler mainHandler = handler;
        // After stopTimer the handler is null, so a tick that runs during the stop posts nothing.
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("OtherPresenter", "sendTimeProgress" + startStamp);
                if (otherView != null)
                    otherView.showTimeProgress(curStamp);
            }
        });
    }


    @Override
    public void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
            count = 0;
        }
        if (handler != null) {
            // Clears progress posts that are already queued, so the view receives no value after
            // stopping.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void pasueTimer() {
        // Unlike stopTimer, the handler is kept here, so a later start reuses it.
        if (timerTask != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
            count = 0;
        }
    }

}
