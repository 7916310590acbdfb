package com.lanlevio.adapter.lemon;

import com.garviza.common.fungroup.download.DownType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.callback.DownloadListener;
import com.velravik.video.constant.DownLoadResult;

/**
 * Fetches SD and cloud recordings into the device's download folder (ClipDownloadModel).
 */
public interface Downloader {

    DownLoadResult prepareDownload(long timestampStart, long timestampEnd, DownType type, DownloadListener downloadListener);

    void cancelDownload();

    void stopDownloadSd();

    void downloadCloudAllDay(long timestampStart, long timestampEnd, DownloadListener downloadListener);

    DownLoadResult downloadCloudClips(PushMsg pushMsg, int channelIndex, DownloadListener downloadListener);

    void setDeviceId(String deviceId);

    DownType getDownType();

    /** Paths are built from the device's gallery id (FilePathUtil), so a given store path is not used. */
    default void setSaveStorePath(String saveStorePath) {
    }
}
