/*
 * Reports errors in two ways: handleQuietly only logs the throwable with its debug message, while
 * handle also logs it and then shows extraMsg to the user as a short toast, using the context held
 * by AppComponents.
 */
package com.garviza.di.components;

import android.widget.Toast;

import com.garviza.app.arch.components.ErrorHandler;
import com.garviza.app.arch.di.AppComponents;

public class AppErrorHandler implements ErrorHandler {
    private static final String TAG = "ErrorHandler";
    private final AppComponents appComponents;

    public AppErrorHandler(AppComponents appComponents) {
        this.appComponents = appComponents;
    }

    @Override
    public void handleQuietly(Throwable e, String debugMsg) {
        appComponents.getLogger().e(TAG, "handleQuietly debugMsg=" + debugMsg, e);
    }

    @Override
    public void handle(Throwable e, String extraMsg, String debugMsg) {
        appComponents.getLogger().e(TAG, "handle extraMsg=" + extraMsg + ",debugMsg=" + debugMsg , e);
        // Only extraMsg reaches the user; debugMsg stays in the log.
        Toast.makeText(appComponents.getContext(), extraMsg, Toast.LENGTH_SHORT).show();
    }
}
