/*
 * Runs task callbacks on the given Looper's thread. A message with what 1 carries a TaskMessage
 * wrapping a Task.TaskItem, whose callback receives its mError unless the item was cancelled; any
 * other message goes to the default Handler handling.
 */
package com.milavex.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class TaskHandler extends Handler {
    public TaskHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                Task.TaskItem taskItem = (Task.TaskItem) ((TaskMessage) msg.obj).getObject();
                ((TaskMessage) msg.obj).recycle();
                if (taskItem.isCancelled()) return;

                // Nothing thrown by the callback reaches the Looper: an Exception is logged with
                // its stack trace, and any other Throwable is logged as text only.
                try {
                    taskItem.callback(taskItem.mError);
                } catch (Exception e) {
                    Log.w("TaskHelper", e.toString(), e);
                } catch (Throwable e) {
                    Log.e("TaskHelper", e.toString());
                }

                break;
            }
            default:
                super.handleMessage(msg);
        }
    }
}
