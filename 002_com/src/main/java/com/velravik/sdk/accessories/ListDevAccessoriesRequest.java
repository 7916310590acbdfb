/*
 * Builds the accessory listing request: the base request gets the command name and trace id, and
 * the nested body carries only the device id.
 */
package com.velravik.sdk.accessories;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * desc   : 请求参数实体类
 */
public class ListDevAccessoriesRequest extends V5BaseRequest {


    @Override
    public boolean verifyParameters() {
        // No field is checked, so a null device id passes.
        return true;
    }

    public Body body;

    public ListDevAccessoriesRequest(int traceId,String device_id) {
        super("ListDevAccessories", traceId);
        body = new Body();
        body.device_id = device_id;

    }

    public class Body {
        String device_id;
    }
}
