/*
 * Adds no fields beyond BaseResponse and links the reply back to DoorbellRomDownloadRequest.
 */
package com.velravik.sdk.romupgrade.doorbell;

import com.velravik.sdk.platform.base.BaseResponse;

public class DoorbellRomDownloadResponse extends BaseResponse {
    @Override
    public Class<DoorbellRomDownloadRequest> getRelateRequestClass() {
        return DoorbellRomDownloadRequest.class;
    }
}
