/*
 * Holds per-channel image URLs as an array of Body entries rather than a List, paired with
 * UploadDevicePositionSnapRequest.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePositionSnapRequest;

public class UploadDevicePositionSnapResponseV2 extends BaseResponse {

    public Body[] body ;

    @Override
    public Class<UploadDevicePositionSnapRequest> getRelateRequestClass() {
        return UploadDevicePositionSnapRequest.class;
    }

    public class Body {
        public int chan_no;
        public String image_url;
    }
}
