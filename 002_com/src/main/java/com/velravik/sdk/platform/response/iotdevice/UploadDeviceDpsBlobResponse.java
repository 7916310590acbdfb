/*
 * Holds the parsed reply to an upload request: getRelateRequestClass links it to
 * UploadDeviceDpsBlobRequest, and body carries a single url string.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.UploadDeviceDpsBlobRequest;

public class UploadDeviceDpsBlobResponse extends BaseResponse {

    public Body body;

    @Override
    public Class<UploadDeviceDpsBlobRequest> getRelateRequestClass() {
        return UploadDeviceDpsBlobRequest.class;
    }

    public class Body {
        public String url;
    }
}
