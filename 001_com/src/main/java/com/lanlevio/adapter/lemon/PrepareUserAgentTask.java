/*
 * Reads the WebView default user agent and stores it in AppInfoHolder and NetworkConfig. It then
 * counts down AppInfoHolder.readyLatch, so waiting request threads continue whether or not the
 * read succeeded. On failure it only logs, and the waiting side gets the value on its own.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.os.SystemClock;
import android.webkit.WebSettings;

import java.util.concurrent.ExecutorService;

public final class PrepareUserAgentTask implements Runnable {
    public final Context context;
    public final long startTime;

    public PrepareUserAgentTask(Context context, long startTime) {
        this.context = context;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        try {
            String ua = android.webkit.WebSettings.getDefaultUserAgent(context);
            // A null or empty user agent leaves both stored values unchanged.
            if (ua != null && !ua.isEmpty()) {
                AppInfoHolder.userAgent = ua;
                ExecutorService executor = NetworkConfig.executor;
                if (ua != null && !ua.isEmpty()) {
                    NetworkConfig.userAgent = ua;
                }
            }
        } catch (Throwable t) {
            try {
                AppLog.logLine("PREPARE UA 取失败：" + t + "（请求线程会转同步取）");
            } catch (Throwable logError) {
                // Even when logging itself fails, the latch is released before the rethrow, so
                // waiting threads are not left blocked.
                AppInfoHolder.readyLatch.countDown();
                throw logError;
            }
        }
        // 就绪：拿到；拿不到也放行，请求线程兜底
        AppInfoHolder.readyLatch.countDown();

        // The elapsed time uses elapsedRealtime, so startTime has to come from
        // SystemClock.elapsedRealtime() too.
        AppLog.logLine("PREPARE UA 就绪 " + (SystemClock.elapsedRealtime() - startTime) + "ms");
    }
}
