/*
 * Plays a ring sound for a limited time while the service is alive. onCreate builds the player and
 * calls startTime, which starts playback and a daemon Timer that ticks once a second. Once the
 * count passes 40, the tick cancels the timer and stops the ring. onDestroy does the same
 * shutdown. Both shutdowns hold the service's monitor, the same lock stopTime takes, so the timer
 * thread and the main thread never run them at once.
 */
package com.belvilix.call.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belvilix.util.PlayRingUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AudioService extends Service {

    private TimerTask timerTask;
    private Timer timer;
    private PlayRingUtil mPlayRingUtil;
    /**
     * Seconds counted by the timer task; stopTime resets it to 0.
     */
    private int timeCount;

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayRingUtil = new PlayRingUtil();
        startTime();
    }

    private void startTime() {
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    timeCount++;
                    // Example: the first tick comes at 1 s, so the count reaches 41 at about 41 s,
                    // and playback stops then.
                    if (timeCount > 40) {
                        synchronized (AudioService.this) {
                            stopTime();
                            if (mPlayRingUtil.isPlaying()) {
                                stopRing();
                            }
                        }
                    }
                }
            };
        }
        // Playback and the timer start only when no timer exists, so a repeat call does not start
        // a second ring.
        if (timer == null) {
            //start ring audio
            mPlayRingUtil.play(this, "DingDong.mp3", true);
            timer = new Timer(true);
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * stop timer
     */
    public synchronized void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timeCount = 0;
    }

    /**
     * close ring
     */
    private void stopRing() {
        mPlayRingUtil.stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (this) {
            stopTime();
            stopRing();
        }
    }
}
