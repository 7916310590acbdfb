/*
 * Builds the firmware-check request: the constructor hands the operation name and client id to the
 * base request and puts the device id list into the nested Body.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.V4BaseRequest;

import java.util.List;

public class IpcRomCheckRequest extends V4BaseRequest {
    public Body body;

    public IpcRomCheckRequest(int clientId, List<String> deviceIds) {
        super("IpcRomCheck", clientId);
        body = new Body();
        body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        List<String> device_ids;
    }
}
