/*
 * Pulls a single integer out of the response body's dpsValues map after the superclass has been
 * given the response.
 */
package com.garviza.doorbell.platform.response.deviceInfo;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class SetDeviceDpsShootIntervalResult extends PlatformApiResult<SetDeviceDpsShootIntervalResponse> {
    private int response;

    public SetDeviceDpsShootIntervalResult(SetDeviceDpsShootIntervalResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetDeviceDpsShootIntervalResponse response) {
        // The map value is an Integer unboxed into int, so a missing "1301010e" key, or a null
        // body or map, throws NullPointerException.
        this.response = response.body.dpsValues.get("1301010e");
    }

    public int getResponse() {
        return response;
    }
}
