/*
 * Logger that sends every message to Log.d, ignoring priority; flush and release do nothing.
 */
package com.velravik.libanalytics.logger;

import com.garviza.foundation.logger.Log;

public class AndroidLogger implements Logger {
    @Override
    public void println(int priority, String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void flush() {

    }

    @Override
    public void release() {

    }
}
