/*
 * Keeps a gallery id response in the public response field only when the response body has at
 * least one entry.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.GetDeviceGalleryIdResponse;

public class GetDeviceGalleryIdResult extends PlatformApiResult<GetDeviceGalleryIdResponse> {
    /**
     * Stays null for a null or empty body, so a non-null value means there is data; this field
     * hides the base class's field of the same name.
     */
    public GetDeviceGalleryIdResponse response;


    public GetDeviceGalleryIdResult(GetDeviceGalleryIdResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceGalleryIdResponse response) {
        if(response.body != null && !response.body.isEmpty()){
            this.response = response;
        }
    }


    @Override
    public String toString() {
        return "GetDeviceGalleryIdResult{" +
                "response=" + response +
                '}';
    }
}
