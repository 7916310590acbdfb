package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Reply of a synchronous record download request: result -1 means the asked window has no data.
 */
public class SyncDownResponse extends BaseCmdResponse {
    int result;

    public int getResult() {
        return result;
    }
}
