/*
 * Runnable that reports one download percentage to the downloader's listener. It logs the value
 * and posts an IndexedRunnable to the main handler when an ad binder exists. It also forwards the
 * value to the bid listener if that listener implements DownloadListener.
 */
package com.lanlevio.adapter.lemon;

import com.mgmobi.BidAdListener;
import com.mgmobi.DownloadListener;

/**
 * 分发下载进度
 */
public final class DownloadProgressTask implements Runnable {
    
    public final AppDownloader owner;
    
    public final int progress;

    @Override
    public final void run() {
        AppDownloader downloader = owner;
        // Read once; a null listener makes the task do nothing.
        DownloadCallbacks listener = downloader.listener;
        if (listener != null) {
            int progress = this.progress;
            // For progress 45 the logged message is 45%.
            AppLog.logTagged(listener.controller.requestId, "", "" + progress + "%");
            AdBinder adBinder = listener.controller.adBinder;
            if (adBinder != null) {
                BidAdController.mainHandler.post(new IndexedRunnable(adBinder, progress));
            }
            
            BidAdListener biddingAdListener = listener.controller.listener;
            if (biddingAdListener instanceof DownloadListener) {
                ((DownloadListener) biddingAdListener).onDownloadProgress(progress);
            }

        }
    }

    public DownloadProgressTask(AppDownloader owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }
}
