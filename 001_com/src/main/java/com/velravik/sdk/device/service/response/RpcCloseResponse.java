/*
 * Reply to an RPC close command, holding one placeholder string field with its accessors.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class RpcCloseResponse extends BaseCmdResponse {
    private String dummy_field;

    public String getDummy_field() {
        return dummy_field;
    }

    public void setDummy_field(String dummy_field) {
        this.dummy_field = dummy_field;
    }
}
