/*
 * Builds a SetDeviceCategoryOrder request; the whole order is held as one category_order string,
 * stored without any parsing or checks.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Desc：设置设备首页的展示顺序
 */
public class SetDeviceCategoryOrderRequest extends V5BaseRequest {

    Body body;

    public SetDeviceCategoryOrderRequest(int clientType, String category_order) {
        super("SetDeviceCategoryOrder", clientType);
        body = new Body();
        body.category_order = category_order;
    }

    public class Body {
       String category_order;
    }

}
