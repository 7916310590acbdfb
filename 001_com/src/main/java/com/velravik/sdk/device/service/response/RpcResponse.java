package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Reply of a local connection request: the address the device answers on, null when it gave
 * none.
 */
public class RpcResponse extends BaseCmdResponse {
    String peer_ip;
    int peer_port;

    public String getPeer_ip() {
        return peer_ip;
    }

    public int getPeer_port() {
        return peer_port;
    }
}
