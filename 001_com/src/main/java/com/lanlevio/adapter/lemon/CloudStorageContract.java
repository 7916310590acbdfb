package com.lanlevio.adapter.lemon;

/**
 * Cloud storage actions of one device; the results go to the DeviceCloudView.
 */
public interface CloudStorageContract {

    void loadCloudInfo(String deviceId);

    void removeCloudVideos(int chanelNo, String deviceId, long startTimeStamp, long endTimeStamp);

    void resumeCloudService2(int channelId, String deviceId, String userId);

    void stopCloudService2(int channelId, String deviceId, String userId);

    void formatSdCard(String deviceId, int channelId);
}
