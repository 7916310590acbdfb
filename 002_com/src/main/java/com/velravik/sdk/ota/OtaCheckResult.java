/*
 * Wraps an OtaCheckResponse as a platform API result. The constructor passes the response to the
 * superclass, then calls createBy, which stores that same object for getBody.
 */
package com.velravik.sdk.ota;

import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * OTA查询设备最新固件rom版本的结果
 */
public class OtaCheckResult extends PlatformApiResult<OtaCheckResponse>{
    private OtaCheckResponse body;
    public OtaCheckResult(OtaCheckResponse response) {
        super(response);
        createBy(response);
    }

    public OtaCheckResponse getBody() {
        return body;
    }

    @Override
    public void createBy(OtaCheckResponse response) {
        this.body = response;
    }

    @Override
    public String toString() {
        // mRequestId, mErrorCode and mCount are inherited from the PlatformApiResult hierarchy.
        return "OtaCheckResult{" +
                "body=" + body +
                ", mRequestId=" + mRequestId +
                ", mErrorCode=" + mErrorCode +
                ", mCount=" + mCount +
                '}';
    }
}
