package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UploadDevicePanoramaRequest extends V5BaseRequest {

    Body body = new Body();

    public UploadDevicePanoramaRequest(int userId, String deviceId, String panoramaId, String panoramaData) {
        super("UploadDevicePanorama", userId);
        body.device_id = deviceId;
        body.panorama_id = panoramaId;
        body.panorama_data = panoramaData;
    }

    class Body {
        String device_id;
        String panorama_id;
        String panorama_data;
    }
}
