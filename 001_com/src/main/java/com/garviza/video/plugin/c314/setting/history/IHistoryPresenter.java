/*
 * Actions a history settings screen can request: read cloud state, stop or resume the cloud
 * service, delete a span of cloud video, and format an SD card.
 */
package com.garviza.video.plugin.c314.setting.history;

/**
 * 定义触发事件接口
 */
public interface IHistoryPresenter {
    void getCloudState(String deviceId);

    void stopCloudService(int cloudType, String cloudId, String imei);

    void resumeCloudService(int cloudType, String cloudId, String imei);

    void removeCloudVideo(int cloudType, String cloudId, long start, long end);

    void formatSd(String devId, int chanNo);

}
