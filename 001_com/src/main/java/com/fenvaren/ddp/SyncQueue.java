package com.fenvaren.ddp;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A pool of reusable buffers passed between one producer and one consumer. The producer takes a
 * free buffer (producerGet), fills it and hands it over (producerPut); the consumer takes a filled
 * buffer (consumerGet), uses it and gives it back to the free pool (consumerPut).
 */
public class SyncQueue<T> {

    private final LinkedBlockingQueue<T> free;
    private final LinkedBlockingQueue<T> filled;

    public SyncQueue(int capacity) {
        free = new LinkedBlockingQueue<>(capacity);
        filled = new LinkedBlockingQueue<>(capacity);
    }

    /** A free buffer, or null when none is free within timeoutMs. */
    public T producerGet(long timeoutMs) {
        return poll(free, timeoutMs);
    }

    public void producerPut(T item) {
        filled.offer(item);
    }

    /** A filled buffer, or null when none arrives within timeoutMs. */
    public T consumerGet(long timeoutMs) {
        return poll(filled, timeoutMs);
    }

    public void consumerPut(T item) {
        free.offer(item);
    }

    /** Drops the filled buffers that were not used, returning them to the free pool. */
    public void reset() {
        T item;
        while ((item = filled.poll()) != null) {
            free.offer(item);
        }
    }

    private T poll(LinkedBlockingQueue<T> queue, long timeoutMs) {
        try {
            return queue.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
