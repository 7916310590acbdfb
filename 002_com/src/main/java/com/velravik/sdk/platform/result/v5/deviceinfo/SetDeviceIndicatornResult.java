/*
 * Wraps a SetDeviceDpsIndicatornResponse, as SetDeviceIndicatornPcnResult does, but reads its
 * single integer from the body's result under another fixed key.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsIndicatornResponse;

public class SetDeviceIndicatornResult extends PlatformApiResult<SetDeviceDpsIndicatornResponse> {

    private int respons;

    public int getResons() {
        return respons;
    }

    public SetDeviceIndicatornResult(SetDeviceDpsIndicatornResponse r) {
        super(r);
        createBy(r);
    }

    @Override
    public void createBy(SetDeviceDpsIndicatornResponse r) {
        // Only this key differs from the Pcn variant; other entries in the result are ignored.
        respons = r.body.result.get("13010018");
    }
}
