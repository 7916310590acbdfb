/*
 * Wraps a SetDeviceDpsInRingtoneResponse and keeps only the integer that its body's result holds
 * under one fixed key, which callers read back through getResons.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsInRingtoneResponse;

public class SetDeviceDpsInRingtoneResult extends PlatformApiResult<SetDeviceDpsInRingtoneResponse> {

    private int respons;

    public int getResons() {
        return respons;
    }

    public SetDeviceDpsInRingtoneResult(SetDeviceDpsInRingtoneResponse r) {
        super(r);
        // Calling createBy here sets respons before construction ends, so getResons is valid at
        // once; a null r, body or result throws here.
        createBy(r);
    }

    @Override
    public void createBy(SetDeviceDpsInRingtoneResponse r) {
        respons = r.body.result.get("1301000b");
    }
}
