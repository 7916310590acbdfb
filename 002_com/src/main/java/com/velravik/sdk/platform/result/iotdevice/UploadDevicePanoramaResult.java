/*
 * Reads the uploaded panorama image URL from the response and pulls an MD5 value out of the URL's
 * text.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePanoramaResponse;

public class UploadDevicePanoramaResult extends PlatformApiResult<UploadDevicePanoramaResponse> {
    public String image_url;
    public String md5;

    public UploadDevicePanoramaResult(UploadDevicePanoramaResponse response) {
        super(response);
    }

    public String getImageUrl(){
        return image_url;
    }
    public String getImageMd5(){
        return md5;
    }

    @Override
    public void createBy(UploadDevicePanoramaResponse response) {
        if (response != null){
            image_url = response.body.image_url;
            // Takes the text after the last "md5=": for "a.jpg?md5=abc" the split gives ["a.jpg?",
            // "abc"], so md5 is "abc". Without the marker, or with nothing after it, only one
            // piece remains and md5 keeps its previous value.
            String diff[] = image_url.split("md5=");
            if (diff.length>=2) {
                md5 = diff[diff.length - 1];
            }
        }
    }
}
