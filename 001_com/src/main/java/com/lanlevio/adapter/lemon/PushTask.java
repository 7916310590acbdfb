/*
 * A Runnable base for a task keyed by its ElementReader's id. Construction rejects negative ids
 * and captures the context from ErrorReporter2. run logs the task's text through ErrorLogger when
 * a context exists and the task is not an IntentTask, then calls execute.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

public abstract class PushTask implements Runnable {

    public ElementReader task;
    public int taskId = -1;
    public Context context;

    public PushTask(ElementReader task) {
        this.task = task;
        taskId = task.getId();

        if (taskId < 0) {
            throw new IllegalArgumentException("PushTask need a > 0 task id.");
        }
        context = ErrorReporter2.getInstance().getContext();
    }

    public abstract void execute(ElementReader task);

    @Override
    public final void run() {
        if (context != null && !(task instanceof IntentTask)) {
            ErrorLogger.log(context, task + "");
        }
        execute(task);
    }

    public final int getTaskId() {
        return taskId;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "{" + (task == null ? "[null]" : task.toString()) + "}";
    }

}
