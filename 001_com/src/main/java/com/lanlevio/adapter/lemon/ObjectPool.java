/*
 * Pool contract for reusing objects: take hands one out and release gives it back. QueuePool keeps
 * released objects in a concurrent queue that it holds only weakly, so the garbage collector may
 * drop the whole queue. getQueue then starts a fresh empty one, and take falls back to create.
 */
package com.lanlevio.adapter.lemon;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

public interface ObjectPool<T> {
    @ParamName
    T take();

    void release(@ParamName T t);

    abstract class QueuePool<T> implements ObjectPool<T> {

        public volatile WeakReference<ConcurrentLinkedQueue<T>> queueRef;

        public final ConcurrentLinkedQueue<T> getQueue() {
            WeakReference<ConcurrentLinkedQueue<T>> ref = queueRef;
            if (ref != null) {
                ConcurrentLinkedQueue<T> queue = ref.get();
                if (queue != null) {
                    return queue;
                }
            }
            ConcurrentLinkedQueue<T> queue = new ConcurrentLinkedQueue<T>();
            queueRef = new WeakReference<ConcurrentLinkedQueue<T>>(queue);
            return queue;
        }

        @ParamName
        public abstract T create();

        @Override
        @ParamName
        public final T take() {
            // poll returns null on an empty queue, which triggers create().
            T t = getQueue().poll();
            if (t == null) {
                t = create();
            }
            return t;
        }

        @Override
        public final void release(T t) {
            // ConcurrentLinkedQueue.offer rejects null with a NullPointerException.
            getQueue().offer(t);
        }
    }
}
