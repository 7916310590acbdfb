/*
 * Step callbacks for a device network-setup flow: each stepOn…Start marks a phase begun, and the
 * flow ends in success with device id and domain, a coded failure, or an already-bound result.
 */
package com.velravik.video.aplink.view;

import com.velravik.sdk.platform.response.v5.aplink.DeviceIsAddedInfo;

public interface AplinkView {
    void stepOnAppNetRecoverFailed(String ssid, String password);

    void stepOnEUCStart();

    void stepOnCheckDeviceStart();

    void stepOnConnectDeviceStart();

    void stepOnBindCallStart();

    void stepOnConfigStart();

    void stepOnNetRecoverStart();

    void stepOnConfigFailed(int errorCode);

    void stepOnAlreadyBound(DeviceIsAddedInfo info);

    void stepOnConfigSuccess(String deviceId, String domain);
}
