/*
 * Builds the ROM check request for a list of device IDs. The flag chooses the command name:
 * HotaDeviceRomCheck when true and DeviceRomCheck otherwise.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class RomCheckRequest extends V5BaseRequest {

    public class Body {
        List<String> device_ids;
    }

    public Body body;

    public RomCheckRequest(int mSeq, List<String> device_ids, boolean isHota2Reqrom) {
        super(isHota2Reqrom? "HotaDeviceRomCheck" : "DeviceRomCheck", mSeq);
        body = new Body();
        body.device_ids = device_ids;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
