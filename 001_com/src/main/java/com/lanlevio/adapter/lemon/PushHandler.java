/*
 * Runs PushTask objects delivered to its Looper: each message whose obj is a PushTask is logged
 * and run on that Looper's thread, and any other message is ignored.
 */
package com.lanlevio.adapter.lemon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class PushHandler extends Handler {
    final String TAG = "PushClientThread";

    public PushHandler(Looper looper) {
        super(looper);
    }
    @Override
    public void handleMessage(Message msg) {
        Object object = msg.obj;
        if (object instanceof PushTask) {
            PushTask task = (PushTask) object;
            ErrorLogger.log(TAG, "PushClientThread-handleMessage, task = " + task);
            task.run();
        }
    }
}
