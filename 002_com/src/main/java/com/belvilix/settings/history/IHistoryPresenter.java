/*
 * Operations of the history presenter: cloud info lookup, cloud service pause check, stop, resume,
 * removal of a recorded time range, and SD card formatting for one channel.
 */
package com.belvilix.settings.history;

public interface IHistoryPresenter {

    void getCloudState(String deviceId);

    void isCloudServicePaused(int serviceType,String deviceId, int channelId);

    void stopCloudService(int serviceType, String deviceId, int channelId);

    void resumeCloudService(int serviceType, String deviceId, int channelId);

    void removeCloudVideo(int serviceType,String deviceId, long videoStartTime, long videoEndTime);

    void formatSd(String deviceId, int chanNo);
}
