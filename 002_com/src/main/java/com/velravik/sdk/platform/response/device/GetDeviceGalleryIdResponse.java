/*
 * Response to GetDeviceGalleryIdRequest whose body is a list of entries, each pairing a device id
 * with a gallery id and a list of previous gallery ids.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetDeviceGalleryIdRequest;

import java.util.List;

public class GetDeviceGalleryIdResponse extends BaseResponse {

    public List<Body> body;

    @Override
    public Class<GetDeviceGalleryIdRequest> getRelateRequestClass() {
        return GetDeviceGalleryIdRequest.class;
    }

    public class Body {
        public String device_id;
        public String gallery_id;
        public List<String> prev_gallery_ids;
    }

    @Override
    public String toString() {
        // Prints the list through List.toString; Body has no toString of its own, so each element
        // shows as the default object string.
        return "GetDeviceGalleryIdResponse{" +
                "body=" + body +
                '}';
    }
}
