/*
 * Declares restart, reset and SD format commands per device and channel, plus paired start and
 * stop format-state checks.
 */
package com.velravik.video.settings.init.presenter;

public interface InitDevicePresenter {
    void restartDevice(String deviceId, int channelId);

    void reset(String deviceId, int channelId);

    void formatSd(String deviceId, int channelId);

    void startCheckSdFormatState(String deviceId);

    void stopCheckSdFormatState();
}
