package com.lanlevio.adapter.lemon;

/**
 * Logger of the app components (AppDependencies.getLogger).
 */
public interface Logger2 extends com.garviza.app.arch.components.Logger {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable t);
}
