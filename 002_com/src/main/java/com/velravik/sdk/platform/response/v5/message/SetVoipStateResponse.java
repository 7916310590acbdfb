/*
 * Reply to updating VoIP state, exposing the status the server returns for the device.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

public class SetVoipStateResponse extends BaseResponse {
    public Body body;

    public class Body {
        public int status;    // 返回给设备的状态
    }

    /**
     * Reads body directly, so a reply without body throws NullPointerException here and in
     * toString.
     */
    public int getStatus() {
        return body.status;
    }

    @Override
    public String toString() {
        return code + "--" + getStatus();
    }
}
