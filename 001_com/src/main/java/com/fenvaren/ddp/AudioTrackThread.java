/*
 * Plays queued PCM buffers on an AudioTrack from its own thread at urgent-audio priority.
 * startWork sets the running flag and starts the thread. The loop takes a buffer, writes it unless
 * muted, and returns each taken buffer to the queue. stopWork clears the flag and joins, after
 * which run has stopped and released the track.
 */
package com.fenvaren.ddp;

import android.media.AudioTrack;
import android.os.Process;

import com.garviza.foundation.logger.Log;

public class AudioTrackThread extends Thread {
    private static final String TAG = "AudioTrackThread";
    private volatile boolean mRunning;
    private AudioTrack mAudioTrack;
    private SyncQueue<short[]> mQueue;

    private volatile boolean mIsMute;

    public AudioTrackThread(AudioTrack audioTrack, SyncQueue<short[]> queue) {
        this.mAudioTrack = audioTrack;
        this.mQueue = queue;
    }

    public void startWork() {
        mRunning = true;
        start();
    }

    public void stopWork() {
        mRunning = false;
        try {
            join();
        } catch (InterruptedException e) {
        }
    }

    public void setMute(boolean mute) {
        mIsMute = mute;
    }

    public void play(byte[] bb) {
        mAudioTrack.write(bb,0,bb.length);
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        while (mRunning) {
            // Waits up to 50 ms, so a cleared mRunning is noticed soon even when no buffer
            // arrives; a null result just loops.
            short[] buffer = mQueue.consumerGet(50L);
            if (buffer == null) {
                continue;
            }
            if (mIsMute) {
                // A muted buffer goes back unplayed so it stays available.
                mQueue.consumerPut(buffer);
                continue;
            }
            Log.v(TAG, "  buffer = " + buffer);
            mAudioTrack.write(buffer, 0, buffer.length);
            mQueue.consumerPut(buffer);
        }
        mAudioTrack.stop();
        Log.d(TAG, "  mAudioTrack.release(); before");
        mAudioTrack.release();
        mAudioTrack = null;
        Log.d(TAG, "  mAudioTrack.release(); after");
        Log.save(TAG, "run mRunning == false AudioTrack released");
    }
}
