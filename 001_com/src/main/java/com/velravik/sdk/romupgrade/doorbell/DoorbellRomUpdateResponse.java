/*
 * Adds no fields beyond BaseResponse and links the reply back to DoorbellRomUpdateRequest.
 */
package com.velravik.sdk.romupgrade.doorbell;

import com.velravik.sdk.platform.base.BaseResponse;

public class DoorbellRomUpdateResponse extends BaseResponse {
    @Override
    public Class<DoorbellRomUpdateRequest> getRelateRequestClass() {
        return DoorbellRomUpdateRequest.class;
    }
}
