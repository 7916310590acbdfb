/*
 * Commands the device-init screen issues for a device id and channel, plus starting and stopping
 * SD-format status checks.
 */
package com.zendanor.video.settings.configure.init.presenter;

public interface InitDevicePresenter {

    void startCheckSdFormatState(String deviceId);

    void stopCheckSdFormatState();

    void restartDevice(String deviceId, int channelNo);

    void formatSd(String deviceId,int channelNo);

    void reset(String deviceId,int channelNo);
}
