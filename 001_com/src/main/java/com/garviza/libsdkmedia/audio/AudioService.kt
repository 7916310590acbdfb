/*
 * Plays a sound for a limited time while the service runs. onCreate starts playback and a daemon
 * timer that counts one tick per second. When the count passes MAX_REMIND_TIME, the timer task
 * stops itself and the sound. onDestroy can do the same teardown earlier, and both teardown paths
 * lock on the service instance.
 */
package com.garviza.libsdkmedia.audio

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.lanlevio.adapter.lemon.RingPlayer

import java.util.Timer
import java.util.TimerTask

class AudioService : Service() {
    companion object {
        /**
         * The first tick fires after one second, so the sound is stopped on tick 41, about 41
         * seconds after start.
         */
        private const val MAX_REMIND_TIME = 40
    }

    private var timer: Timer? = null
    private var tickTask: TimerTask? = null
    private val player = RingPlayer()
    private var ticks = 0

    private fun startTimer() {
        if (tickTask == null) {
            tickTask = object : TimerTask() {
                override fun run() {
                    ticks++
                    if (ticks > MAX_REMIND_TIME) {
                        synchronized(this@AudioService) {
                            stopTimer()
                            if (player.isPlaying()) {
                                stopSound()
                            }
                        }
                    }
                }
            }
        }
        // Playback starts only when no timer exists, so a repeated call cannot start a second
        // sound or timer.
        if (timer == null) {
            player.play(this, "DingDong.mp3", true)
            timer = Timer(true).also {
                it.schedule(tickTask, 1000, 1000)
            }
        }
    }

    private fun stopTimer() {
        timer?.cancel()
        timer = null
        tickTask?.cancel()
        tickTask = null
        // Resets the count so a later startTimer begins again from zero.
        ticks = 0
    }

    override fun onCreate() {
        super.onCreate()
        startTimer()
    }

    fun stopSound() {
        player.stop()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        synchronized(this) {
            stopTimer()
            stopSound()
        }
    }
}
