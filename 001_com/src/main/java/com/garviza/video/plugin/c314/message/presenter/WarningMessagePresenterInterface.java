package com.garviza.video.plugin.c314.message.presenter;

import java.util.List;

/**
 * Warning messages of one device for the c314 message screens. msgType 0 means every type.
 */
public interface WarningMessagePresenterInterface {

    void loadWarningMessage(String deviceId, int msgType, long endTime, int pageSize);

    /**
     * Settles the device's cloud state first, then loads 30 messages of msgType ending at endTime.
     */
    void checkCloudInfo(String deviceId, int msgType, long endTime);

    void deleteDeviceMsg(String deviceId, List<Long> msgIds);
}
