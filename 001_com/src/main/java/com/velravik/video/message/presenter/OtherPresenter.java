/*
 * Counts seconds on a java.util.Timer thread and posts startTimeStamp plus the elapsed seconds, in
 * milliseconds, to the view on the main thread through a Handler. pasueTimer cancels the timer and
 * resets the count, so a later startTimer counts again from its own start timestamp. stopTimer
 * does the same, and also drops pending posts and the handler; startTimer recreates the handler.
 */
package com.velravik.video.message.presenter;

import android.os.Handler;
import android.os.Looper;

import com.garviza.foundation.logger.Log;
import com.velravik.video.message.view.IOtherView;

import java.util.Timer;
import java.util.TimerTask;

public class OtherPresenter implements IOtherPresenter {

    /**
     * timer and timerTask are always created, cancelled and nulled together, so the cancel paths
     * can treat them as a pair.
     */
    Timer timer;
    TimerTask timerTask;
    int count;
    IOtherView otherView;


    public OtherPresenter(IOtherView otherView) {
        this.otherView = otherView;
        handler = new Handler(Looper.getMainLooper());
    }

    private Handler handler;

    private void sendTimeProgress(final long startTimeStamp) {

        // count * 1000 is computed in int before being widened to long. Example: start 10000 with
        // count 3 gives 13000.
        final long loadingTimeStamp = startTimeStamp + count * 1000;
        final Handler mainHandler = handler;
        // stopTimer nulls the handler, so a tick already running when the presenter stops posts
        // nothing.
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("OtherPresenter", "sendTimeProgress" + startTimeStamp);
                if (otherView != null)
                    otherView.showTimeProgress(loadingTimeStamp);
            }
        });
    }

    @Override
    public void pasueTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
            count = 0;

        }
    }

    @Override
    public long startTimer(final long startTimeStamp) {
        // The handler is recreated here because stopTimer nulls it.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // The count is updated on the timer thread and read in sendTimeProgress on the same
        // thread.
        if (timerTask == null) {

            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.e("OtherPresenter", "startTimer" + startTimeStamp);
                    count += 1;
                    sendTimeProgress(startTimeStamp);

                }
            };

        }
        if (timer == null) {
            timer = new Timer();
            try {
                // The first tick comes after one second, so the view first sees startTimeStamp +
                // 1000. Timer.schedule throws IllegalStateException when the task or timer was
                // already scheduled or cancelled; it is logged here instead of propagated.
                timer.schedule(timerTask, 1000, 1000);
            } catch (IllegalStateException e) {
                Log.e("OtherPresenter", "unexpected illegal state exception",e);
            }
        }
        // The return value is always 0; progress reaches the caller only through the view.
        return 0;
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
            // Removes posts still queued, so no progress reaches the view after a stop.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }


}
