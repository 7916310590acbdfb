/*
 * Queues audio packets in a StretchBuffer sized 80 and hands them back one at a time. Each read
 * also keeps a copy of the packet and the time of the read. initStandardFrameDelay only sets a
 * flag, which hasInitStandardFrameDelay reports and resetStandardFrameDelay clears.
 */
package com.velravik.sdk.device.buffer;

import com.velravik.sdk.device.bean.MediaDataPacket;
import com.velravik.sdk.device.constant.DataCode;

/**
 * 音频缓冲
 */
public class AudioBufferManager {
    /**
     * 标准帧间率
     */
    private int mStandardFrameDelay = 0;
    /**
     * 音频缓冲区
     */
    private StretchBuffer<MediaDataPacket> mBuffer = new StretchBuffer<>(80);
    /**
     * 上一个读取的帧
     */
    private MediaDataPacket mLastPacket = null;
    /**
     * 上一次读取的时间
     */
    private long mLastReadingTime = -1;
    /**
     * 标记是否已经初始化过了音频帧间率
     */
    private boolean mHasInitStandardFrameDelay = false;

    public AudioBufferManager() {
    }

    public void initStandardFrameDelay(DataCode cmdType, int rate) {
        mHasInitStandardFrameDelay = true;
    }

    public boolean hasInitStandardFrameDelay() {
        return mHasInitStandardFrameDelay;
    }

    public void resetStandardFrameDelay() {
        mHasInitStandardFrameDelay = false;
    }

    public void write(MediaDataPacket packet) {
        mBuffer.write(packet);
    }

    /**
     * Returns null when the buffer yields nothing. Otherwise the packet goes through handlePacket,
     * which returns that same packet.
     */
    public MediaDataPacket read() {
        MediaDataPacket packet = mBuffer.read();
        if (packet == null) {
            return null;
        }
        return handlePacket(packet);
    }

    /**
     * The first read after construction or clear() is marked by mLastReadingTime == -1, and it
     * only stores the time and a copy. Later reads also take the time-stamp gap to the previous
     * packet, e.g. 1040 − 1000 = 40.
     */
    private MediaDataPacket handlePacket(MediaDataPacket packet) {
        if (mLastReadingTime == -1) {
            mLastReadingTime = System.currentTimeMillis();
            mLastPacket = packet.copy();
            return packet;
        }

        long readingTime = System.currentTimeMillis();
        int frameDelay = (int) ((long) packet.data.getTime_stamp() - mLastPacket.data.getTime_stamp());

        mLastReadingTime = System.currentTimeMillis();
        mLastPacket = packet.copy();
        return packet;
    }

    public boolean isEmpty() {
        return mBuffer.isEmpty();
    }

    /**
     * Setting the read time back to -1 makes the next read count as a first read again. The
     * frame-delay flag is left unchanged.
     */
    public void clear() {
        mLastPacket = null;
        mLastReadingTime = -1;
        mBuffer.clear();
    }

    /**
     * 音频缓冲区的帧数
     *
     * @return 缓冲大小
     */
    public int getBufferSize() {
        return mBuffer.size();
    }
}
