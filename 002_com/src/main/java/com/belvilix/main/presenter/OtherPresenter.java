/*
 * Runs a one-second timer that turns a start timestamp into an advancing progress time and posts
 * it to the view on the main thread. startTimer creates the task and the timer only when they are
 * absent, so repeated calls do not stack. stopTimer cancels and clears both and resets the tick
 * count.
 */
package com.belvilix.main.presenter;

import android.os.Handler;
import android.os.Looper;

import com.garviza.foundation.logger.Log;
import com.belvilix.player.view.IOtherView;

import java.util.Timer;
import java.util.TimerTask;

public class OtherPresenter implements IOtherPresenter {
    Timer timer;
    TimerTask timerTask;
    Timer phoneTimer;
    TimerTask phoneTimerTask;
    int count;
    IOtherView otherView;

    public OtherPresenter(IOtherView otherView){
        this.otherView = otherView;
    }

    @Override
    public long startTimer(long startStamp) {
        if(timerTask == null){
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.e("OtherPresenter","startTimer" + startStamp);
                    count++;
                    sendTimeProgress(startStamp);
                }

            };
        }
        if(timer == null){
            timer = new Timer();
            // The first tick fires after 1000 ms and then every 1000 ms, on the timer's own
            // background thread.
            timer.schedule(timerTask, 1000, 1000);
        }
        return 0;
    }

    private void sendTimeProgress(long startStamp) {
        // The progress time is the start plus elapsed ticks in milliseconds. For example, start
        // 5000 after 3 ticks gives 8000.
        final long timestamp = startStamp + count * 1000;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.e("OtherPresenter","sendTimeProgress" + startStamp);
                if(otherView!=null){
                    otherView.showTimeProgress(timestamp);
                }
            }
        });
    }

    @Override
    public void stopTimer() {
        if(timerTask != null){
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
            count = 0;
        }
    }

}
