/*
 * execute casts its task to IntentTask, throwing ClassCastException otherwise. It then posts a
 * LogTask built from this instance and that task through PushThreads.postToMainThread.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

public final class PushDispatchTask extends ValueNode {

    @Override
    public final void execute(ElementReader task) {
        IntentTask intentTask = (IntentTask) task;
        PushThreads.postToMainThread(new LogTask(this, intentTask));
    }

    public PushDispatchTask(ElementReader task) {
        super(task);
    }

    public static Context getContext(PushDispatchTask task) {
        return task.context;
    }
}
