/*
 * Plays 16-bit buffers taken from a SyncQueue into an AudioTrack on a dedicated audio-priority
 * thread. Every buffer taken is put back through consumerPut, whether it was played or skipped
 * because of mute, and the track is released once the loop ends. play writes bytes straight to the
 * track from the caller's thread.
 */
package com.fenravio.libijkplayer.audio;

import android.media.AudioTrack;

import com.fenvaren.ddp.SyncQueue;

/**
 * 音频播放
 */
public class AudioTrackThread extends Thread {
    //音频播放
    private AudioTrack mAudioTrack;
    //安全队列，短整型
    private SyncQueue<short[]> mQueue;
    //是否运行
    private volatile boolean mRunning;
    //是否静音
    private volatile boolean mIsMute;

    public AudioTrackThread(AudioTrack audioTrack, SyncQueue<short[]> queue) {
        mAudioTrack = audioTrack;
        mQueue = queue;
    }

    /**
     * 开始工作
     */
    public void startWork() {
        mRunning = true;
        start();
    }

    /**
     * 结束工作
     */
    public void stopWork() {
        mRunning = false;
        try {
            join();
        } catch (Exception ignored) {
        }
    }

    /**
     * 设置线程静音开关
     */
    public void setMute(boolean mute) {
        mIsMute = mute;
    }

    /**
     * 开始播放
     */
    public void play(byte[] data) {
        mAudioTrack.write(data, 0, data.length);
    }

    @Override
    public void run() {
        //设置线程优先级
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        short[] buffer = null;

        while (mRunning) {
            // A bounded wait, so the loop checks mRunning again after stopWork, even when nothing
            // is queued; a null result is skipped.
            buffer = mQueue.consumerGet(50L);
            if (buffer != null) {
                if (mIsMute) {
                    //如果静音，直接放回池子中
                    mQueue.consumerPut(buffer);
                    continue;
                }
                //播放buffer
                mAudioTrack.write(buffer, 0, buffer.length);
                //播放过的buffer，放回池子中
                mQueue.consumerPut(buffer);
            }
        }

        //释放AudioTrack
        mAudioTrack.release();
    }
}
