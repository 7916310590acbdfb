/*
 * Builds a GetDevClassPermission request keyed by device class codes, not device IDs; the body
 * holds the caller's class code list as given.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 设备功能权限查询
 */

public class GetDevClassPermissionRequest extends V5BaseRequest {

    Body body;

    public GetDevClassPermissionRequest(int clientType, List<String> class_codes) {
        super("GetDevClassPermission", clientType);
        body = new Body();
        body.class_codes = class_codes;
    }

    public class Body {
        List<String> class_codes;
    }
}
