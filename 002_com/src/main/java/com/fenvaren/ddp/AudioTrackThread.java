/*
 * Plays 16-bit sample buffers taken from a SyncQueue on a dedicated thread running at urgent-audio
 * priority. startWork sets the running flag before starting the thread. stopWork clears the flag
 * and joins, after which run releases the AudioTrack, so the track must not be used again.
 */
package com.fenvaren.ddp;

import android.media.AudioTrack;

public class AudioTrackThread extends Thread {
    private AudioTrack mAudioTrack;
    private volatile boolean mRunning;
    private SyncQueue<short[]> mQueue;

    private volatile boolean mIsMute;

    public AudioTrackThread(AudioTrack audioTrack, SyncQueue<short[]> queue) {
        mAudioTrack = audioTrack;
        mQueue = queue;
    }

    public void startWork() {
        mRunning = true;
        start();
    }

    public void stopWork() {
        mRunning = false;
        try {
            join();
        } catch (Exception e) {
        }
    }

    public void setMute(boolean isMute) {
        mIsMute = isMute;
    }

    /**
     * Writes bytes straight to the track on the caller's thread, bypassing the queue.
     */
    public void play(byte[] data) {
        mAudioTrack.write(data, 0, data.length);
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        while (mRunning) {
            // Waits up to 50 ms. A null result is skipped and mRunning is rechecked, which bounds
            // how long stopWork's join can block.
            short[] data = mQueue.consumerGet(50L);
            if (data != null) {
                if (mIsMute) {
                    // While muted, taken buffers go back unplayed, so that audio is dropped rather
                    // than delayed.
                    mQueue.consumerPut(data);
                    continue;
                }

                mAudioTrack.write(data, 0, data.length);
                mQueue.consumerPut(data);
            }
        }

        mAudioTrack.release();
    }
}
