/*
 * Plays a ring sound for as long as the service exists, but no more than about forty seconds.
 * onCreate builds the player and calls startTimer, whose task runs once a second, counts the
 * seconds and then stops the timer and the player. stopTimer and onDestroy lock the service
 * instance, so the timeout and the teardown don't interleave.
 */
package com.garviza.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanlevio.adapter.lemon.RingPlayer2;

import java.util.Timer;
import java.util.TimerTask;

public class AudioService extends Service {
    public Timer timer;
    public TimerTask timerTask;
    public int elapsedSeconds;
    public RingPlayer2 player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void startTimer() {
        if (null == timerTask) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (++elapsedSeconds > 40) { // 40秒后如果还未释放，则自动停止
                        // The first run comes one second after scheduling, so the count passes 40
                        // on the 41st run, about 41 seconds after start.
                        synchronized (AudioService.this) {
                            stopTimer();
                            if(player.isPlaying()) {
                                releasePlayer();
                            }
                        }
                    }
                }
            };
        }

        // Playback starts only when no timer exists, so a second call while one is running neither
        // restarts the sound nor adds a timer.
        if (null == timer) {
            player.playRing(this, "DingDong.mp3", true);

            // Passing true makes the timer thread a daemon, so it doesn't keep the process alive.
            timer = new Timer(true);
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    public synchronized void stopTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }

        elapsedSeconds = 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new RingPlayer2();
        startTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (this) {
            stopTimer();
            releasePlayer();
        }
    }

    public final void releasePlayer() {
        player.stopPlaying();
    }
}
