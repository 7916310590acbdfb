package com.garviza.foundation.file.move;

/**
 * Listener for FileMoverThread: one call per finished or failed task, then a single onFileMoveEnd
 * with null or an interruption.
 */
public interface FileMoverProgressCallback {
    void onFileMoveTaskProgress(FileMoveRunnable task);
    void onFileMoveTaskError(FileMoveRunnable task, Throwable e);
    void onFileMoveEnd(Throwable e);
}
