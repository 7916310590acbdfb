package com.velravik.libanalytics.logger;

/**
 * Where log lines go: println writes one line, flush writes out anything buffered, release frees
 * the logger's resources.
 */
public interface Logger {
    void println(int priority, String tag, String msg);

    void flush();

    void release();
}
