/*
 * Command task for an unbind notification: doTask logs the result and client token, reports the
 * app id and result to ErrorReporter2, then posts an UnbindRunnable to the main thread.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

public final class UnbindTask extends CommandTask {

    public UnbindTask(BaseCommand baseCommand) {
        super(baseCommand);
    }

    public static Context getContext(UnbindTask unBindTask) {
        return unBindTask.context;

    }

    @Override
    public final void doTask(BaseCommand baseCommand) {
        // Casting fails with ClassCastException if the command is not an UnbindAppNotification.
        final UnbindAppNotification unBindAppNotification = (UnbindAppNotification) baseCommand;
        LogUtil2.log("OnUnBindTask", "doTask,解订阅APP结果 = " + unBindAppNotification.getResult() + " clientToken= " + unBindAppNotification.getClientToken());
        ErrorReporter2.getInstance().report(unBindAppNotification.getAppId(), unBindAppNotification.getResult());
        PushThreads.postToMainThread(new UnbindRunnable(this, unBindAppNotification));
    }
}
