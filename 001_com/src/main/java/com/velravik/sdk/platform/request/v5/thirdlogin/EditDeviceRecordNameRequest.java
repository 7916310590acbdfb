package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class EditDeviceRecordNameRequest extends V5BaseRequest {

    Body body = new Body();

    public EditDeviceRecordNameRequest(String commonDeviceName, String commonDeviceId) {
        super("EditDeviceRecordName");
        body.common_device_name = commonDeviceName;
        body.common_device_id = commonDeviceId;
    }

    class Body {
        String common_device_name;
        String common_device_id;
    }
}
