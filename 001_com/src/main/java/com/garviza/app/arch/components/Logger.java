package com.garviza.app.arch.components;

/**
 * Logger of the app components (AppComponents.getLogger).
 */
public interface Logger {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable t);
}
