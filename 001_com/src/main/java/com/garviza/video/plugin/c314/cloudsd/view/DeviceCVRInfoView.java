/*
 * Callbacks that report whether a device supports CVR and deliver its DeviceCVRInfo list, each
 * paired with an error callback that takes the Throwable.
 */
package com.garviza.video.plugin.c314.cloudsd.view;

import com.velravik.sdk.platform.entity.cloud.DeviceCVRInfo;

import java.util.List;

public interface DeviceCVRInfoView {
    void onDeviceCVRState(boolean isSupportCVR);

    void onDeviceCVRStateError(Throwable e);

    void onDeviceCVRInfo(List<DeviceCVRInfo> deviceCVRInfoList);

    void onDeviceCVRInfoError(Throwable e);
}
