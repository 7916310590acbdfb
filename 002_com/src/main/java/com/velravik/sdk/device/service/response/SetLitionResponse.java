/*
 * Carries one integer status as a read-only result on top of BaseCmdResponse, and its toString
 * prints only that status.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class SetLitionResponse extends BaseCmdResponse {

    int status;

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "SetLitionResponse{" +
                "status=" + status +
                '}';
    }
}
