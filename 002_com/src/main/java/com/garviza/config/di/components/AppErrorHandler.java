/*
 * Handles errors through AppComponents. handleQuietly only writes the throwable to the components'
 * logger. handle logs the throwable with the user-facing message and debug text, then shows that
 * message as a short Toast using the components' Context.
 */
package com.garviza.config.di.components;

import android.content.Context;
import android.widget.Toast;

import com.garviza.app.arch.components.ErrorHandler;
import com.garviza.app.arch.di.AppComponents;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 错误处理中心的实现类间接依赖{@link AppComponents}提供的组件实现错误处理
 *
 */
public class AppErrorHandler implements ErrorHandler {
    private static final String TAG = "ErrorHandler";
    private final AppComponents appComponents;

    public AppErrorHandler(AppComponents appComponents) {
        this.appComponents = appComponents;
    }

    /**
     * 不知情的处理
     * @param debugMsg 日志tag，用于开发者定位代码错误
     */
    @Override
    public void handleQuietly(Throwable throwable, String debugMsg) {
        appComponents.getLogger().e(TAG, "handleQuietly debugMsg="+debugMsg, throwable);
    }

    private boolean isNotNetworkError(Throwable throwable) {
        return throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException;
    }

    /**
     * 直接报错
     * @param debugMsg 日志tag，用于开发者定位代码错误
     */
    @Override
    public void handle(Throwable throwable, String message, String debugMsg) {
        // Logging comes first, so the error is recorded even if showing the Toast fails.
        appComponents.getLogger().e(TAG, "handle extraMsg="+message+",debugMsg="+debugMsg, throwable);

        Context context = appComponents.getContext();
        // Toast.makeText needs a thread with a Looper, so calling handle from a plain worker
        // thread throws here.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void uploadErrToCloud(Throwable throwable) {
    }
}
