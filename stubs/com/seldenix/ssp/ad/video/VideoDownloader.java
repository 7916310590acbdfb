/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.video;

import com.seldenix.ssp.ad.callback.ResultCallback;

/** Ad video cache; there is no ad video source here, so every download fails. */
public class VideoDownloader {
    private static final VideoDownloader INSTANCE = new VideoDownloader();

    public static VideoDownloader getInstance() {
        return INSTANCE;
    }

    public void download(String url, ResultCallback callback) {
        callback.onFailure(-1, "video not available");
    }
}
