/*
 * Runnable that quietly ends a DeeplinkRelayActivity's relay when it fires. It logs under the
 * activity's tag and calls finishRelay(false, false), and does nothing if the activity's finished
 * flag is already set.
 */
package com.lanlevio.adapter.lemon;

import com.mgmobi.render.DeeplinkRelayActivity;

public final class DeeplinkTimeoutTask2 implements Runnable{
    public final DeeplinkRelayActivity activity;

    public DeeplinkTimeoutTask2(DeeplinkRelayActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        if (activity.finished) {
            // 已经收场，无需处理
            return;
        }
        String TAG = activity.logTag;
        AppLog.logTagged(TAG, "DL", "呼起后长时间未回到前台，静默收场（不开 H5、不报到达）");
        activity.finishRelay(false, false);
    }
}
