package com.lanlevio.adapter.lemon;

import java.util.concurrent.ExecutorService;

/**
 * A task TaskManager runs: on its worker (submit) or on the caller's thread (execute).
 */
public interface ExecutableTask {
    void submit(ExecutorService executor);

    void execute();

    /** A repeatable task may be started again after it finished; any other runs once. */
    boolean isRepeatable();

    /** An urgent task runs at once on the starting thread instead of queueing for the worker. */
    default boolean isUrgent() {
        return false;
    }
}
