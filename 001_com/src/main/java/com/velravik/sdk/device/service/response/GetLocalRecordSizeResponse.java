package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Size in bytes of the recordings in the asked time range.
 */
public class GetLocalRecordSizeResponse extends BaseCmdResponse {
    long size;

    public long getSize() {
        return size;
    }
}
