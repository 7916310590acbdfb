/*
 * Contract between the download UI and its presenter: open the download entry, start a ranged
 * download for a page type, check or cancel an active download, and record the network type.
 */
package com.garviza.video.plugin.c314.download.present;

import com.garviza.common.fragment.BaseCloundSdFragment;
import com.garviza.common.fungroup.download.DownloadVideoType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.fenravio.libijkplayer.networkmonitor.NetType;

public interface DownloadPresenter {
    void onClickDownEntrance(int pageType, PushMsg msg, DownloadVideoType videoType);

    void onClickStartDown(int pageType, long startTime, long endTime);

    boolean isDownloading();

    void cancelDownload();

    void setNetType(NetType netType);
}
