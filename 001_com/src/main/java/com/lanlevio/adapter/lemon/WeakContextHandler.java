/*
 * Handles messages on the main thread's looper while holding its context only weakly. Once the
 * context has been collected, incoming messages are dropped rather than passed to the base
 * handler.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakContextHandler extends Handler {
    public final WeakReference<Context> contextRef;

    public WeakContextHandler(Context context) {
        super(Looper.getMainLooper());
        this.contextRef = new WeakReference<>(context);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        if (this.contextRef.get() != null) {
            super.handleMessage(message);
        }
    }
}
