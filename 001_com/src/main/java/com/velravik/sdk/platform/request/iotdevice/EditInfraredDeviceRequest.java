package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class EditInfraredDeviceRequest extends V5BaseRequest {

    Body body = new Body();

    public EditInfraredDeviceRequest(int userId, String hubDevId, String devId, String newDevName) {
        super("EditInfraredDevice", userId);
        body.hub_dev_id = hubDevId;
        body.dev_id = devId;
        body.new_dev_name = newDevName;
    }

    class Body {
        String hub_dev_id;
        String dev_id;
        String new_dev_name;
    }
}
