package com.velravik.sdk.platform.result.v5.airlink;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.airlink.GetWifiDevicesResponse;

import java.util.List;

public class GetWifiDevicesResult extends PlatformApiResult<GetWifiDevicesResponse> {

    private List<String> deviceIdsInWifi;

    public GetWifiDevicesResult(GetWifiDevicesResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetWifiDevicesResponse response) {
        if (response.body != null) {
            deviceIdsInWifi = response.body.device_ids_in_wifi;
        }
    }

    public List<String> getDeviceIdsInWifi() {
        return deviceIdsInWifi;
    }
}
