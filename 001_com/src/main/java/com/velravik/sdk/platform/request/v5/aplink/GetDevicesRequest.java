/*
 * Builds a GetDevices request that carries one check code in its body; check_code is
 * package-private, so only this package can read it directly.
 */
package com.velravik.sdk.platform.request.v5.aplink;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 根据用户析出的校验码，获取用户的用该校验马生成会话Key的设备列表
 */

public class GetDevicesRequest extends V5BaseRequest {
    public Body body;

    public GetDevicesRequest(String check_code) {
        super("GetDevices");
        body = new Body();
        body.check_code = check_code;
    }

    public class Body {
        String check_code;
    }
}
