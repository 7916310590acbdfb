/*
 * Wraps a SetDeviceDpsResponse and, unlike the classes that pull one integer out of a keyed
 * result, keeps the whole response object for callers to inspect through getResponse.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsResponse;

public class SetDeviceDpsResult extends PlatformApiResult<SetDeviceDpsResponse> {

    private SetDeviceDpsResponse respons;

    public SetDeviceDpsResponse getResponse() {
        return respons;
    }

    public SetDeviceDpsResult(SetDeviceDpsResponse r) {
        super(r);
        createBy(r);
    }

    @Override
    public void createBy(SetDeviceDpsResponse r) {
        // The reference is stored as is, so getResponse returns the same object that was passed to
        // the constructor.
        respons = r;
    }

    @Override
    public String toString() {
        // The text embeds the response's own toString, so its detail depends on how
        // SetDeviceDpsResponse renders itself.
        return "SetDeviceDpsResult{" +
                "respons=" + respons +
                '}';
    }
}
