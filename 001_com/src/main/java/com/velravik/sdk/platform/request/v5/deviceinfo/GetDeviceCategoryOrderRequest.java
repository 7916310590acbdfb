/*
 * Builds a GetDeviceCategoryOrder request that needs only a client type; the body is created but
 * has no fields.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Desc：获取设备首页展示顺序
 */
public class GetDeviceCategoryOrderRequest extends V5BaseRequest {

    Body body;

    public GetDeviceCategoryOrderRequest(int clientType) {
        super("GetDeviceCategoryOrder", clientType);
        body = new Body();
    }

    public class Body {
    }
}
