/*
 * Builds a ListDeviceSharer request from a client type only; the body is created but carries no
 * fields.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取我分享出去的节点
 */

public class ListDeviceSharerRequest extends V5BaseRequest {

    Body body;
    public ListDeviceSharerRequest(int clientType) {
        super("ListDeviceSharer",clientType);
        body = new Body();
    }

    public class Body {
    }
}
