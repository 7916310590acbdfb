/*
 * Receives the outcome of a device Wi-Fi info request: the response object on success or the
 * thrown error.
 */
package com.belvilix.main.view;

import com.garviza.app.arch.mvp.BaseView;
import com.velravik.sdk.device.service.response.GetDeviceWifiInfoResponse;

public interface DeviceWifiInfoView extends BaseView {
    void onGetDeviceWifiInfo(GetDeviceWifiInfoResponse deviceWifiInfo);
    void onGetDeviceWifiInfoError(Throwable e);
}
