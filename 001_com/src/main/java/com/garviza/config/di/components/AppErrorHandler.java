/*
 * Handles reported errors by logging them through the AppComponents logger; handle also shows the
 * user-facing message as a toast on the components' context, while handleQuietly only logs.
 */
package com.garviza.config.di.components;

import androidx.annotation.Nullable;

import com.garviza.app.arch.di.AppComponents;
import com.zendanor.video.util.ToastUtil2;

import errorhandling.ErrorHandler;

/**
 * 统一处理全局错误异常
 */
public class AppErrorHandler implements ErrorHandler {
    private static final String TAG = "ErrorHandler";
    private final AppComponents appComponents;

    public AppErrorHandler(final AppComponents appComponents) {
        this.appComponents = appComponents;
    }

    @Override
    public void handle(Throwable throwable, @Nullable String approximateUserMsg,
            @Nullable String logMessage) {
        appComponents.getLogger()
                .e(TAG, "handle extraMsg=" + approximateUserMsg + ",debugMsg=" + logMessage,
                        throwable);
        // The toast shows approximateUserMsg as passed, after the throwable and both messages have
        // been logged.
        ToastUtil2.showToast(appComponents.getContext(), approximateUserMsg);
    }

    @Override
    public void handleQuietly(Throwable throwable, @Nullable String logMessage) {
        appComponents.getLogger()
                .e(TAG, "handleQuietly debugMsg=" + logMessage, throwable);
    }
}
