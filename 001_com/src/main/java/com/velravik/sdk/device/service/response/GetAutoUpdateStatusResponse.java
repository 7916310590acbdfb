/*
 * A command response carrying a single integer status through a plain getter and setter.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetAutoUpdateStatusResponse extends BaseCmdResponse {
    int status;

    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
}
