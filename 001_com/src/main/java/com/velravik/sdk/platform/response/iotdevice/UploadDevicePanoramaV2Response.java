/*
 * Holds channel numbers and image URLs for a panorama upload, paired with
 * UploadDevicePanoramaV2Request; the list field is named bodys.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePanoramaV2Request;

import java.util.List;

public class UploadDevicePanoramaV2Response extends BaseResponse {

    public List<Body> bodys ;

    @Override
    public Class<UploadDevicePanoramaV2Request> getRelateRequestClass() {
        return UploadDevicePanoramaV2Request.class;
    }

    public class Body {
        public int chan_no ;
        public String image_url ;
    }
}
