/*
 * Holds one handler on the main looper and one on a background thread that starts when the class
 * loads. Tasks and runnables are queued to the background handler, and postWithTimeout keeps at
 * most one pending 15-second timer per runnable.
 */
package com.lanlevio.adapter.lemon;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public final class PushThreads {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final HandlerThread clientThread = new HandlerThread("push_client_thread");
    public static final Handler clientHandler;

    static {
        // The thread must be started before getLooper is called, or getLooper returns null.
        clientThread.start();
        clientHandler = new PushHandler(clientThread.getLooper());
    }

    public static void enqueue(PushTask task) {
        if (task == null) {
            LogUtil2.log("PushClientThread", "client thread error, task is null!");
            return;
        }
        int taskId = task.getTaskId();
        Message message = new Message();
        // The task id becomes message.what so the handler can dispatch by id. A zero delay still
        // queues the message behind any pending ones.
        message.what = taskId;
        message.obj = task;
        clientHandler.sendMessageDelayed(message, 0);
    }

    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postToClientThread(Runnable runnable) {
        if (clientHandler != null) {
            clientHandler.post(runnable);
        }
    }

    public static void postWithTimeout(Runnable timeoutRunnable) {
        // Removing the pending copy first means a repeat call restarts the 15-second countdown
        // instead of stacking runs.
        clientHandler.removeCallbacks(timeoutRunnable);
        clientHandler.postDelayed(timeoutRunnable, 15000L);
    }
}
