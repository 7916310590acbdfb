/*
 * Wraps a GetDeviceNetLevelResponse and keeps only its net level, an int that createBy reads out
 * of the response body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceNetLevelResponse;

public class GetDeviceNetLevelResult extends PlatformApiResult<GetDeviceNetLevelResponse> {
    /**
     * Holds the int default of 0 until createBy assigns it.
     */
    private int netLevel;

    public GetDeviceNetLevelResult(GetDeviceNetLevelResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceNetLevelResponse response) {
        // Throws NullPointerException if the response or its body is null, since neither is
        // guarded.
        netLevel = response.getBody().getNetLevel();
    }

    @Override
    public String toString() {
        return "GetDeviceNetLevelResult{" +
                "netLevel=" + netLevel +
                '}';
    }

    public int getNetLevel() {
        return netLevel;
    }
}
