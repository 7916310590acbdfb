package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;

/**
 * Logger2 over the app log (logcat and the log file).
 */
public class AppLogger implements Logger2 {
    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
