/*
 * Holds the sub-device id returned when a device is added under an infrared hub, readable through
 * the public field or through getSubDeviceId. A null response leaves it null, and a non-null
 * response needs a non-null body.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubAddDeviceResponse;

public class InfraredHubAddDeviceResult extends PlatformApiResult<InfraredHubAddDeviceResponse> {

    public String subDeviceId;

    public InfraredHubAddDeviceResult(InfraredHubAddDeviceResponse response) {
        super(response);
    }

    @Override
    public void createBy(InfraredHubAddDeviceResponse response) {
        if (response == null) {
            return;
        }
        subDeviceId = response.body.sub_device_id;
    }

    public String getSubDeviceId() {
        return subDeviceId;
    }
}
