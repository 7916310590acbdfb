package com.calravex.sdk;

import com.calravex.sdk.base.utils.ActivityUtil;
import com.calravex.sdk.base.utils.ContextUtil;

public final class BackgroundCheckTask implements Runnable {
    public final DeeplinkTask task;

    public BackgroundCheckTask(DeeplinkTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        boolean background = ActivityUtil.isBackground(ContextUtil.getContext());
        SdkLog.d("YoTaskBase：检测是否还在后台", background);
        // reportDeeplinkStatus
        if (background) {
            if (this.task.dataProxy != null) {
                this.task.dataProxy.notifyDeeplinkSuccess();
            }
        } else {
            if (this.task.dataProxy != null) {
                this.task.dataProxy.notifyDeeplinkFailure(922);
            }
        }
        this.task.finish(background);
    }
}
