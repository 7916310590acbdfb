/*
 * Sorts incoming AvData by type into two unbounded queues, each drained by its own thread started
 * by start and running until the volatile stop flag is set. The audio thread decodes any non-PCM
 * frame to PCM before delivery, dropping frames that fail to decode. Both threads hand each item
 * to a snapshot of the observer list, so callbacks run on the dispatch threads outside the list
 * lock. stop sets the flag, waits up to the timeout for each thread in turn, then clears both
 * queues.
 */
package com.lanlevio.adapter.lemon

import kotlin.concurrent.thread
import com.garviza.foundation.logger.Log
import com.garviza.libplayer3.audio.DecodeAudio
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.constant.DataCode
import com.velravik.sdk.device.constant.DataType

import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class DoorbellAvDataDispatcher {
    /**
     * Guarded by its own monitor; the dispatch loops copy it under that lock and call observers on
     * the copy, so an observer may add or remove observers during a callback without changing the
     * list being iterated.
     */
    private val observers = ArrayList<Observer2>()
    private val videoQueue: LinkedBlockingQueue<AvData> = LinkedBlockingQueue()
    private val audioQueue: LinkedBlockingQueue<AvData> = LinkedBlockingQueue()
    private var videoThread: Thread? = null
    private var audioThread: Thread? = null
    /**
     * Volatile so a flag written by stop or requestStop on another thread is seen by both polling
     * loops.
     */
    @Volatile
    private var stopped = false

    private var videoRunning = true
    private var audioRunning = true
    private val audioDecoder = DecodeAudio()

    val videoRunnable = Runnable {
        Log.d(TAG, "videoDispatchRunnable: start dispatch video data")
        videoRunning = false
        while (!stopped) {
            val avData = try {
                // The poll waits at most 10 ms, so a set stop flag is noticed within about one
                // poll interval even when no data arrives; a timeout yields null and restarts the
                // loop.
                videoQueue.poll(10, TimeUnit.MILLISECONDS) ?: continue
            } catch (e: Exception) {
                Log.e(TAG, "videoDispatchRunnable: dispatch video data error", e)
                continue
            }
            synchronized(observers) { observers.toList() }.forEach {
                it.onVideoData(avData)
            }
        }
        Log.d(TAG, "videoDispatchRunnable: end dispatch video data")
        videoRunning = true
    }

    val audioRunnable = Runnable {
        Log.d(TAG, "audioDispatchRunnable: start dispatch audio data")
        audioRunning = false
        while (!stopped) {
            val avData = try {
                audioQueue.poll(10, TimeUnit.MILLISECONDS) ?: continue
            } catch (e: Exception) {
                Log.e(TAG, "videoDispatchRunnable: dispatch video data error", e)
                continue
            }
            // Only non-PCM audio is decoded; the bytes are copied into a direct buffer and the
            // data code is passed to the decoder as its int value.
            if (avData.data_code != DataCode.PCM) {
                val directByteBuffer = ByteBuffer.allocateDirect(avData.data.size)
                directByteBuffer.put(avData.data)
                // The decode result is closed after its PCM bytes have been copied
                val decoded = audioDecoder.decode(avData.data_code.intVal(), directByteBuffer)?.use { decodeResult ->
                    val byteBuffer = decodeResult.buffer
                    if (byteBuffer != null) {
                        val tempBytes = ByteArray(byteBuffer.remaining())
                        byteBuffer.get(tempBytes)
                        // The AvData is changed in place, so observers receive the decoded PCM
                        // bytes with the code set to PCM.
                        avData.data = tempBytes
                        avData.data_code = DataCode.PCM
                        true
                    } else {
                        false
                    }
                } ?: false
                // A null decode result or one without a buffer skips the frame, and observers
                // never see it.
                if (!decoded) {
                    Log.d(TAG, "audioDispatchRunnable: decode audio data error")
                    continue
                }
            }
            synchronized(observers) { observers.toList() }.forEach {
                it.onAudioData(avData)
            }
        }
        Log.d(TAG, "videoDispatchRunnable: end dispatch audio data")
        audioRunning = true
    }

    fun addObserver(observer: Observer2) {
        synchronized(observers) { this.observers.add(observer) }
    }

    fun removeObserver(observer: Observer2) {
        synchronized(observers) { this.observers.remove(observer) }
    }

    fun start() {
        // Only the video thread is checked; if it is still alive, start does nothing and no second
        // pair of threads is created.
        if (videoThread?.isAlive == true) {
            Log.d(TAG, "start: videoDispatchThread is alive")
            return
        }
        // The flag must be cleared before the threads launch, or after a previous stop both loops
        // would exit at once.
        stopped = false
        videoThread = thread(
            name = "videoDispatchThread",
            block = { videoRunnable.run() }
        )
        audioThread = thread(
            name = "audioDispatchThread",
            block = { audioRunnable.run() }
        )
    }

    fun stop(timeout: Long) {
        // Each join waits at most the timeout, so stop can take up to twice the timeout; clearing
        // the queues afterwards keeps old frames from reaching observers after a later start.
        stopped = true
        videoThread?.join(timeout)
        videoThread = null
        audioThread?.join(timeout)
        audioThread = null
        videoQueue.clear()
        audioQueue.clear()
    }

    /**
     * Sets the flag without waiting or clearing, so the loops end within one poll interval and
     * queued items stay until stop or the next start drains them.
     */
    fun requestStop() {
        stopped = true
    }

    /**
     * Items of any other data type are ignored; the queues are created without a capacity limit,
     * so offer does not block the caller.
     */
    fun enqueue(avData: AvData) {
        if (avData.data_type == DataType.VIDEO_DATA) {
            videoQueue.offer(avData)
        } else if (avData.data_type == DataType.AUDIO_DATA) {
            audioQueue.offer(avData)
        }
    }

    /**
     * Both callbacks run on the dispatch threads, and onAudioData always receives PCM data.
     */
    interface Observer2 {
        fun onVideoData(avData: AvData)
        fun onAudioData(avData: AvData)
    }

    companion object {
        const val TAG = "doorbell/DoorbellAvDataDispatcher"
    }
}
