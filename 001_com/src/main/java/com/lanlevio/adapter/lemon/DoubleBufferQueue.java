/*
 * Holds two bounded blocking queues of equal capacity. Items reach primary directly through
 * enqueue, or wait in staged until flushStaged moves them over in order. Consumers take from
 * primary with dequeue or from staged with pollStaged, each waiting at most the given milliseconds
 * and returning null on timeout or error.
 */
package com.lanlevio.adapter.lemon;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DoubleBufferQueue<T> {

    public ArrayBlockingQueue<T> primary;
    public ArrayBlockingQueue<T> staged;
    public int capacity;

    public DoubleBufferQueue(int capacity) {
        this.primary = new ArrayBlockingQueue<>(capacity);
        this.staged = new ArrayBlockingQueue<>(capacity);
        this.capacity = capacity;
    }

    public void enqueue(T item) {
        try {
            // put blocks while primary is full. On interrupt, the thread's interrupt flag is set
            // again so callers can see it.
            primary.put(item);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (Throwable e) {
            return;
        }
    }

    public void stage(T item) {
        try {
            // Blocks while staged is full.
            staged.put(item);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void flushStaged() {
        try {
            while (!staged.isEmpty()) {
                // Peek, then put, then poll means an item leaves staged only after primary
                // accepted it. An interrupted put leaves the item at the head of staged.
                T item = staged.peek();
                primary.put(item);
                staged.poll();
            }
        } catch (InterruptedException ignored) {

        }
    }

    public int getCapacity() {
        return capacity;
    }

    public int getStagedCount() {
        return staged.size();
    }

    public T pollStaged(long timeout) {
        try {
            return staged.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            return null;
        }
    }

    public boolean isPrimaryEmpty() {
        return primary.isEmpty();
    }

    public boolean isStagedEmpty() {
        return staged.isEmpty();
    }

    public T dequeue(long timeout) {
        try {
            return primary.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (Throwable t) {
            return null;
        }
    }
}
