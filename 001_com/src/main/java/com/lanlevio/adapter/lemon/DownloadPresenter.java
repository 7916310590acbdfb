package com.lanlevio.adapter.lemon;

import com.garviza.common.fungroup.download.DownloadVideoType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.fenravio.libijkplayer.networkmonitor.NetType;

/**
 * Download of alarm clips and SD / cloud time ranges (DownloadPresenterImpl). Page types are
 * DownloadPresenterImpl.TYPE_SD (0) and TYPE_ALARM (1).
 */
public interface DownloadPresenter {

    void onNetChanged(NetType netType);

    void startDownload(int timeInterval, long startTime, long endTime);

    void cancelDownload();

    void setSaveStorePath(String saveStorePath);

    void onClickDownEntrance(int pageType, PushMsg item, DownloadVideoType flag);

    boolean isDownloading();

    void setDeviceId(String deviceId);

    default void download(int pageType, PushMsg item, DownloadVideoType flag) {
        onClickDownEntrance(pageType, item, flag);
    }

    default void downloadRange(int timeInterval, long startTime, long endTime) {
        startDownload(timeInterval, startTime, endTime);
    }

    default void setNetType(NetType netType) {
        onNetChanged(netType);
    }
}
