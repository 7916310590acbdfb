package com.garviza.video.plugin.c314.download.model;

import com.garviza.video.plugin.c314.download.enums.DownType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.callback.DownloadListener;
import com.velravik.video.constant.DownLoadResult;

/**
 * Describe 下载视频的协调者，当上层不可以感知底层下载更改的时候，可以做一层model将下载和具体的逻辑分隔开，
 * 其中底层的实现依赖判断，且提供一些公共属性对外
 */
public interface DownloadModel {

    /**
     * 下载SD卡的视频
     */
    DownLoadResult downloadSD(long timestampStart, long timestampEnd, DownType type, DownloadListener callback);

    /**
     * 云端时间段内所有视频的下载
     */
    void downloadCloudAllDay(long timestampStart, long timestampEnd, DownloadListener callback);

    /**
     * 云端单独片段的下载
     */
    DownLoadResult downloadCloudClips(PushMsg pushMsg, DownloadListener callback);

    /**
     * 取消下载
     */
    void cancelDownload();

    /**
     * 针对SD卡下载暂停
     */
    void stopDownSD();


    /**
     * 获取下载的类型
     */
    DownType getDownType();
}
