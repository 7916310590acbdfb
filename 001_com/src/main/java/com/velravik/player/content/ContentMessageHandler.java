/*
 * A single Handler on the main looper passes each message it handles to the one registered
 * Listener, which is held through a SoftReference. A message is dropped when no listener is set or
 * when the garbage collector has cleared the reference.
 */
package com.velravik.player.content;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * description:处理消息，中介类
 */
public class ContentMessageHandler extends Handler {
    private SoftReference<Listener> listenerSoftReference;

    private ContentMessageHandler(Looper looper) {
        super(looper);
    }

    private static ContentMessageHandler singleHandler;

    /**
     * Creates the instance lazily under a class lock, so every caller shares one handler bound to
     * the main thread.
     */
    public static ContentMessageHandler getSingleHandler() {
        synchronized (ContentMessageHandler.class) {
            if (singleHandler == null) {
                singleHandler = new ContentMessageHandler(Looper.getMainLooper());
            }
            return singleHandler;
        }
    }

    public interface Listener {
        void onMessage(Message message);
    }

    /**
     * Replaces any earlier listener; only the latest one is kept.
     */
    public void setListener(Listener listener) {
        this.listenerSoftReference = new SoftReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (listenerSoftReference != null) {
            Listener listener = listenerSoftReference.get();
            if (listener != null) {
                listener.onMessage(msg);
            }
        }
    }
}
