/*
 * Builds a "DeleteTerminalDevice" request holding one terminal device id; it uses the base
 * constructor that takes no sequence number.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * v5 版本删除设备记录
 */

public class DeleteDeviceRecordRequest extends V5BaseRequest {

    Body body;

    public DeleteDeviceRecordRequest(String terminal_device_id) {
        super("DeleteTerminalDevice");
        body = new Body();
        this.body.terminal_device_id = terminal_device_id;
    }

    public class Body {
        String terminal_device_id;
    }
}
