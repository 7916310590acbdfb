/*
 * Records the image URL returned after a panorama upload, together with the md5 taken from the end
 * of that URL.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePanoramaResponse;

public class UploadDevicePanoramaResult extends PlatformApiResult<UploadDevicePanoramaResponse> {

    public UploadDevicePanoramaResult(UploadDevicePanoramaResponse response) {
        super(response);
    }
    public String image_url;
    public String md5;
    @Override
    public void createBy(UploadDevicePanoramaResponse response) {
        if (response == null) {
            return;
        }
        image_url = response.body.image_url;
        // The text after the last "md5=" marker becomes md5; for example, "x?md5=ab12" splits into
        // "x?" and "ab12", giving "ab12". A URL without the marker yields one piece, so md5 stays
        // null.
        String[] split = image_url.split("md5=");
        if (split.length >= 2) {
            md5 = split[split.length - 1];
        }
    }
    public String getImageMd5() {
        return md5;
    }

    public String getImageUrl() {
        return image_url;
    }
}
