/*
 * Wraps a SetDeviceDpsIndicatornResponse and keeps one integer taken from its body's result under
 * a fixed key, which callers read through getResons.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsIndicatornResponse;

public class SetDeviceIndicatornPcnResult extends PlatformApiResult<SetDeviceDpsIndicatornResponse> {

    private int respons;

    public int getResons() {
        return respons;
    }

    public SetDeviceIndicatornPcnResult(SetDeviceDpsIndicatornResponse r) {
        super(r);
        // Calling createBy here reads the integer once, during construction; later changes to r
        // are not seen by getResons.
        createBy(r);
    }

    @Override
    public void createBy(SetDeviceDpsIndicatornResponse r) {
        respons = r.body.result.get("13010202");
    }
}
