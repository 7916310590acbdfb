/*
 * Error-reporting contract: handle also takes an action label, handleQuietly only a tag.
 */
package com.garviza.app.arch.components;

public interface ErrorHandler {
    void handle(Throwable e, String tag, String action);

    void handleQuietly(Throwable e, String tag);
}
