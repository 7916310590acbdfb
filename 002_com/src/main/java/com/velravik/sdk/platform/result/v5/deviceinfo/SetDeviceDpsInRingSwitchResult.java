/*
 * Sets respons from entry 13010009 of the ring-switch response's result map when constructed.
 * getResons returns that stored value rather than reading the response again.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsInRingSwitchResponse;

public class SetDeviceDpsInRingSwitchResult extends PlatformApiResult<SetDeviceDpsInRingSwitchResponse> {
    private int respons;

    public int getResons() {
        return respons;
    }

    public SetDeviceDpsInRingSwitchResult(SetDeviceDpsInRingSwitchResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetDeviceDpsInRingSwitchResponse response) {

        respons = response.body.result.get("13010009");
    }
}
