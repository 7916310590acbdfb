/*
 * Stores the integer keyed 13010300 in the ring-volume response's result map at construction, and
 * getResons exposes it. The sibling SetDeviceDpsInRingVolResult reads key 1301000a from this same
 * response type.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsInRingVolResponse;

public class SetDeviceDpsInRingVolPcnResult extends PlatformApiResult<SetDeviceDpsInRingVolResponse> {
    private int respons;

    public int getResons() {
        return respons;
    }

    public SetDeviceDpsInRingVolPcnResult(SetDeviceDpsInRingVolResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetDeviceDpsInRingVolResponse response) {

        respons = response.body.result.get("13010300");
    }
}
