/*
 * Wraps a SetDeviceDpsOutRingtoneResponse and keeps a single integer taken from its body's result
 * under one fixed key, exposed through getResons.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsOutRingtoneResponse;

public class SetDeviceDpsOutRingtonePcnResult extends PlatformApiResult<SetDeviceDpsOutRingtoneResponse> {

    private int respons;

    public int getResons() {
        return respons;
    }

    public SetDeviceDpsOutRingtonePcnResult(SetDeviceDpsOutRingtoneResponse r) {
        super(r);
        // Calling createBy in the constructor means the integer is read once, when the result is
        // built, and never refreshed afterwards.
        createBy(r);
    }

    @Override
    public void createBy(SetDeviceDpsOutRingtoneResponse r) {
        respons = r.body.result.get("13010203");
    }
}
