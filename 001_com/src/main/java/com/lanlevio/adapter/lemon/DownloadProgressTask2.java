/*
 * Polls one DownloadManager entry by the owner's download id, posting percent progress to the main
 * handler and handing off to AppDownloader.checkStatus once the status is successful or failed. In
 * every other case, including a failed query or a missing row, it reposts the owner's
 * progressPoller 500 ms later, so polling goes on until finished is set or a final status is seen.
 */
package com.lanlevio.adapter.lemon;

import android.app.DownloadManager;
import android.database.Cursor;

/**
 * 轮询 DownloadManager 的下载进度：完成或失败时交给 AppDownloader 处理，否则 500ms 后再次查询。
 */
public final class DownloadProgressTask2 implements Runnable {
    public final AppDownloader owner;

    public DownloadProgressTask2(AppDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Stops the polling chain once the owner is finished.
        if (this.owner.finished) return;
        Cursor c = null;
        try {
            c = this.owner.downloadManager.query(
                new DownloadManager.Query().setFilterById(this.owner.downloadId));
            if (c != null && c.moveToFirst()) {
                long downloaded = c.getLong(c.getColumnIndexOrThrow(
                    DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = c.getLong(c.getColumnIndexOrThrow(
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = c.getInt(c.getColumnIndexOrThrow(
                    DownloadManager.COLUMN_STATUS));
                if (total > 0) {
                    // Example: 2,500,000 of 10,000,000 bytes gives 25; multiplying before dividing
                    // keeps integer precision, and a total of zero or less skips the update.
                    int percent = (int) (downloaded * 100 / total);
                    AppDownloader.mainHandler.post(new ProgressNotifyTask(this.owner, percent));
                }
                if (status == DownloadManager.STATUS_SUCCESSFUL
                    || status == DownloadManager.STATUS_FAILED) {
                    AppDownloader.checkStatus(this.owner);
                    return;
                }
            }
        } catch (Throwable ignored) {
        } finally {
            // Runs on every path, including the early return after a final status.
            if (c != null) c.close();
        }
        AppDownloader.mainHandler.postDelayed(this.owner.progressPoller, 500);
    }
}
