/*
 * Runnable that writes a fixed string to a file through ShowReporter.writeToFile when run.
 */
package com.lanlevio.adapter.lemon;

import java.io.File;

public final class FileWriteTask implements Runnable {
    public final File file;
    public final String content;

    public FileWriteTask(File file, String content) {
        this.file = file;
        this.content = content;
    }

    @Override
    public final void run() {
        // Every Throwable, Errors included, is swallowed, so a failed write reaches neither the
        // caller nor the thread.
        try {
            ShowReporter.writeToFile(this.file, this.content);
        } catch (Throwable ignored) {/*ignore*/}
    }
}
