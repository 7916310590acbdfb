/*
 * Plays a named sound from the app assets under rings/ on one reused MediaPlayer, which stop
 * releases and discards.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.PowerManager

import com.garviza.foundation.logger.Log

/**
 *
 * 文件名(FileName) : RingPlayer.kt
 * 功能描述(Description): 铃声播放工具
 */
class RingPlayer {
    private var player: MediaPlayer? = null

    fun play(context: Context, ring: String, looping: Boolean) {
        // The player is created once and kept across calls. The partial wake lock keeps the CPU
        // running while playback is active.
        if (player == null) {
            player = MediaPlayer()
            player!!.setWakeMode(context.applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        }
        val am = context.assets
        try {
            val descriptor = am.openFd("rings/$ring")
            // reset lets the same player switch to a new file, and use closes the descriptor after
            // prepare and start. A missing asset or a failing call is only logged.
            descriptor.use { player?.apply {
                reset()
                setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
                isLooping = looping
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                prepare()
                start()
            } }
        } catch (e: Exception) {
            Log.d("PlayRingUtil", "play: " + e.message)
        }

    }

    fun stop() {
        player?.run {
            stop()
            release()
            player = null
        }
    }

    fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }
}
