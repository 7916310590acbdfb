package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity 恢复时若已授权“安装未知来源应用”，则触发一次安装。
 */
public final class UnknownSourcesResumeListener implements Application.ActivityLifecycleCallbacks {
    public final AppDownloader installer;
    public final Application application;
    public final Application.ActivityLifecycleCallbacks[] callbacks;
    public final long delayMillis;

    public UnknownSourcesResumeListener(AppDownloader installer,
                                 Application application,
                                 Application.ActivityLifecycleCallbacks[] callbacks,
                                 long delayMillis) {
        this.installer = installer;
        this.application = application;
        this.callbacks = callbacks;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // 解除注册 callbacks[0] 中的回调
        try {
            application.unregisterActivityLifecycleCallbacks(callbacks[0]);
        } catch (Throwable ignore) {}

        // 判断授权状态：若已授权，自动续装一次
        boolean allowed = false;
        try {
            allowed = application.getPackageManager().canRequestPackageInstalls();
        } catch (Throwable ignore) {}

        if (allowed) {
            AdLogger.logTagged("-", "", "已授权“安装未知来源应用”，自动续装（复用已下文件，不重下）");
            installer.startInstall(delayMillis);
        } else {
            // 未授权：本次不安装
            AdLogger.logTagged("-", "", "回到前台仍未授权，本次不装（用户可再次点击重试）");
        }
    }

    @Override public final void onActivityCreated(Activity activity, Bundle bundle) {}
    @Override public final void onActivityStarted(Activity activity) {}
    @Override public final void onActivityPaused(Activity activity) {}
    @Override public final void onActivityStopped(Activity activity) {}
    @Override public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override public final void onActivityDestroyed(Activity activity) {}
}
