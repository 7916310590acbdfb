package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.GetDevicePanoramaResponse;

public class GetDevicePanoramaResult extends PlatformApiResult<GetDevicePanoramaResponse> {

    private CharSequence imageMd5;
    private String imageUrl;

    public GetDevicePanoramaResult(GetDevicePanoramaResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDevicePanoramaResponse response) {
        if (response.body != null) {
            imageMd5 = response.body.image_md5;
            imageUrl = response.body.image_url;
        }
    }

    public CharSequence getImageMd5() {
        return imageMd5;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
