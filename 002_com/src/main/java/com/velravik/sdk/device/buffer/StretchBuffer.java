package com.velravik.sdk.device.buffer;

import java.util.ArrayDeque;

/**
 * Bounded FIFO of frames shared by the writing and the reading thread. When it is full, writing
 * drops the oldest frame, so playback catches up instead of falling behind.
 */
public class StretchBuffer<T> {

    private final int mCapacity;
    private final ArrayDeque<T> mQueue;

    public StretchBuffer(int capacity) {
        mCapacity = capacity;
        mQueue = new ArrayDeque<>(capacity);
    }

    public synchronized void write(T item) {
        if (mQueue.size() >= mCapacity) {
            mQueue.pollFirst();
        }
        mQueue.offerLast(item);
    }

    /**
     * @return the oldest frame, or null when the buffer is empty
     */
    public synchronized T read() {
        return mQueue.pollFirst();
    }

    public synchronized boolean isEmpty() {
        return mQueue.isEmpty();
    }

    public synchronized void clear() {
        mQueue.clear();
    }

    public synchronized int size() {
        return mQueue.size();
    }
}
