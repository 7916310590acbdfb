/*
 * Builds a GetUnHandledShares request from a client type alone; its body is created empty, with no
 * fields.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取未处理的分享集合
 */

public class GetUnHandledSharesRequest extends V5BaseRequest {

    Body body;
    public GetUnHandledSharesRequest(int clientType) {
        super("GetUnHandledShares",clientType);
        body = new Body();
    }

    public class Body {
    }
}
