package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class InfraredHubAddDeviceRequest extends V5BaseRequest {

    Body body = new Body();

    public InfraredHubAddDeviceRequest(int userId, String hubDevId, String subDevName, String subDevTypeKey) {
        super("InfraredHubAddDevice", userId);
        body.hub_dev_id = hubDevId;
        body.sub_dev_name = subDevName;
        body.sub_dev_type_key = subDevTypeKey;
    }

    class Body {
        String hub_dev_id;
        String sub_dev_name;
        String sub_dev_type_key;
    }
}
