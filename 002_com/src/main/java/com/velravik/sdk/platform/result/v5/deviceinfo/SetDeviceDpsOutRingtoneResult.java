/*
 * Wraps a SetDeviceDpsOutRingtoneResponse, shared with the Pcn variant, and keeps one integer read
 * from its body's result under a different fixed key.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsOutRingtoneResponse;

public class SetDeviceDpsOutRingtoneResult extends PlatformApiResult<SetDeviceDpsOutRingtoneResponse> {

    private int respons;

    public int getResons() {
        return respons;
    }

    public SetDeviceDpsOutRingtoneResult(SetDeviceDpsOutRingtoneResponse r) {
        super(r);
        createBy(r);
    }

    @Override
    public void createBy(SetDeviceDpsOutRingtoneResponse r) {
        // The key is the only difference from SetDeviceDpsOutRingtonePcnResult; any other entries
        // in the result are ignored.
        respons = r.body.result.get("13010019");
    }
}
