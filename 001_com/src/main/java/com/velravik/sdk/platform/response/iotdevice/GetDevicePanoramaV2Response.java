/*
 * Lists panorama images per channel, each Body pairing a channel number with an image URL, paired
 * with GetDevicePanoramaV2Request.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.GetDevicePanoramaV2Request;

import java.util.List;

public class GetDevicePanoramaV2Response extends BaseResponse {


    public List<Body> body ;

    @Override
    public Class<GetDevicePanoramaV2Request> getRelateRequestClass() {
        return GetDevicePanoramaV2Request.class;
    }

    public class Body {
        public int chan_no ;
        public String image_url ;
    }
}
