package com.lanlevio.adapter.lemon;

/**
 * Keeps the clip download that is running now, so a page can ask before leaving and stop it.
 */
public final class DownloadHelper {

    /** A running download. */
    public interface Task {
        boolean isRunning();

        void stop();
    }

    /** Set by the download that starts, cleared when it is stopped. */
    static volatile Task currentTask;

    private DownloadHelper() {
    }

    public static Task getCurrentTask() {
        return currentTask;
    }

    public static void stopDownload() {
        Task task = currentTask;
        currentTask = null;
        if (task != null) {
            task.stop();
        }
    }
}
