package com.garviza.foundation.logger;

/**
 * Runs the file writes of the logger, off the thread that logs.
 */
public interface LogExecutor {
    void execute(Runnable task);
}
