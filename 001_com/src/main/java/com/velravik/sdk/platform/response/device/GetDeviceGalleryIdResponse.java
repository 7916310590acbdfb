/*
 * Lists gallery ids per device, where each body gives the current gallery_id and a list of earlier
 * ids. dumpString flattens every body into one text line.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetDeviceGalleryIdRequest;

import java.util.List;

public class GetDeviceGalleryIdResponse extends BaseResponse{
    public List<Body> body;

    /**
     * Expects body and each prev_gallery_ids to be non-null. Each previous id is followed by a
     * comma, so ids a and b give "prev_gallery_ids = [a,b,]", and bodies are joined with no
     * separator.
     */
    public String dumpString() {
        StringBuilder sb = new StringBuilder();
        for (Body body: this.body) {
            sb.append("device_id = ").append(body.device_id)
                    .append(", gallery_id = ").append(body.gallery_id)
                    .append(",prev_gallery_ids = [");
            for(int i=0;i<body.prev_gallery_ids.size();i++){
                String sub =body.prev_gallery_ids.get(i);
                sb.append(sub).append(",");
            }
            sb.append("]");
        }

        return sb.toString();
    }

    public class Body {
        public String device_id;
        public String gallery_id;
        public List<String> prev_gallery_ids;

    }

    @Override
    public Class<GetDeviceGalleryIdRequest> getRelateRequestClass() {
        return GetDeviceGalleryIdRequest.class;
    }
}
