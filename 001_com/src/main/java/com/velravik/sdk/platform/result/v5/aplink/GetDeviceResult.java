/*
 * Exposes the device ids listed in the devices response through getDeviceIdsInWifi, with the
 * constructor calling createBy after super.
 */
package com.velravik.sdk.platform.result.v5.aplink;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.aplink.GetDevicesResponse;

import java.util.List;

public class GetDeviceResult extends PlatformApiResult<GetDevicesResponse> {
    public GetDeviceResult(GetDevicesResponse response) {
        super(response);
        createBy(response);
    }


    @Override
    public void createBy(GetDevicesResponse response) {
        GetDevicesResponse.Body body = response.body;
        // Without a body, deviceIds stays null, so getDeviceIdsInWifi returns null.
        if (body == null){
            return;
        }
        // Keeps the response's own list object rather than a copy.
        deviceIds = body.devices;
    }

    private List<String> deviceIds ;

    public List<String> getDeviceIdsInWifi(){
        return deviceIds;
    }
}
