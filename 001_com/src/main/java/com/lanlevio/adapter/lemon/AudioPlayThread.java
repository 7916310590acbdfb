/*
 * Plays short sample buffers on a dedicated thread. run takes staged buffers from a shared
 * DoubleBufferQueue, passes each to the echo canceller when one is set, writes it to the
 * AudioTrack, then enqueues it back into the queue. startWork must be called once, since a Thread
 * can be started only once. stopWork clears running and waits for run to finish, and run releases
 * the track on its way out.
 */
package com.lanlevio.adapter.lemon;

import android.media.AudioTrack;
import android.os.Process;

import com.garviza.foundation.logger.Log;
import com.garviza.libplayer3.audio.AecMobile;

public class AudioPlayThread extends Thread {
    public static final String TAG = "AudioTrackThread";
    /**
     * run reads this on every loop pass; volatile makes a change from another thread visible to
     * it.
     */
    public volatile boolean running;
    public volatile boolean muted;
    public AudioTrack audioTrack;
    public DoubleBufferQueue<short[]> audioQueue;

    /**
     * Stays null unless assigned; when set, it receives every played buffer before the track does.
     */
    public AecMobile echoCanceller = null;

    public AudioPlayThread(AudioTrack audioTrack, DoubleBufferQueue<short[]> audioQueue) {
        this.audioTrack = audioTrack;
        this.audioQueue = audioQueue;
    }

    public void startWork() {
        running = true;
        this.start();
    }

    /**
     * Returns only after run has exited, so the AudioTrack has already been released.
     */
    public void stopWork() {
        running = false;
        try {
            this.join();
        } catch (InterruptedException e) {
            Log.d(TAG, "stopWork: InterruptedException");
        } catch (IllegalThreadStateException e) {
            Log.d(TAG, "stopWork: IllegalThreadStateException");
        } catch (Exception e) {
            Log.d(TAG, "stopWork: Exception");
        }
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        // A null poll just loops again, so running is re-checked between polls.
        while (this.running) {
            short[] buffer = this.audioQueue.pollStaged(50L);
            if (buffer != null) {
                // Muted: hand the buffer back without playing it
                if (muted) {
                    this.audioQueue.enqueue(buffer);
                    continue;
                }
                if (echoCanceller != null)
                    echoCanceller.bufferFarend(buffer, buffer.length);
                audioTrack.write(buffer, 0, buffer.length);
                this.audioQueue.enqueue(buffer);
            }
        }
        // The release happens on this thread after the loop ends; writeAudio must not be called
        // after this point.
        audioTrack.release();
    }

    /**
     * Writes bytes straight to the track from the caller's thread, bypassing the queue, the mute
     * flag and the echo canceller.
     */
    public void writeAudio(byte[] audioBytesData) {
        audioTrack.write(audioBytesData, 0, audioBytesData.length);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

}
