/*
 * Runs subclass message handling on one dedicated background thread: the constructor starts a
 * HandlerThread and binds a handler to its looper, postMessage queues messages from any thread,
 * and processMessage receives them one at a time in posting order.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * 基于HandlerThread的简单工作线程，子类在processMessage()中处理投递的消息。
 */
public abstract class WorkerThreadBase
{
    public Handler handler;
    public Context context;
    public final Object lock = new Object();

    public WorkerThreadBase()
    {
        // 在独立的HandlerThread上处理消息
        HandlerThread workerThread = new HandlerThread(getClass().getSimpleName(), 1);
        workerThread.start();
        // getLooper waits until the new thread has prepared its looper, so the handler exists when
        // the constructor returns.
        handler = new WorkerHandler(workerThread.getLooper());
    }

    public abstract void processMessage(Message msg);

    public final void postMessage(Message msg)
    {
        synchronized (lock) {
            // With no handler the message is logged with its what code and the calling thread's
            // id, then dropped rather than sent.
            if (handler == null) {
                String msgString = "Dead worker dropping a message: " + msg.what;
                LogUtil2.log(getClass().getSimpleName(), msgString + " (Thread " + Thread.currentThread().getId() + ")");
            } else {
                handler.sendMessage(msg); // 通过Handler在工作线程中调用processMessage()方法
            }
        }
    }


    public final void setContext(Context context) {
        this.context = context;
    }

    // An inner class defining the loopback handler for this worker thread.
    public final class WorkerHandler extends Handler
    {
        public WorkerHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg)
        {
            processMessage(msg);
        }
    }
}
