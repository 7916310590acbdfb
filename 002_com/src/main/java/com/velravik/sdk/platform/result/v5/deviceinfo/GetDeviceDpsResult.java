/*
 * Keeps a device Dps response as it is: the constructor passes it to the base class, and then
 * createBy stores the same reference in respons for getRespons.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;

public class GetDeviceDpsResult extends PlatformApiResult<GetDeviceDpsResponse> {

    /**
     * Set by createBy; calling createBy again replaces it with the new response.
     */
    private GetDeviceDpsResponse respons;

    public GetDeviceDpsResponse getRespons() {
        return respons;
    }

    public GetDeviceDpsResult(GetDeviceDpsResponse respons) {
        super(respons);
        createBy(respons);
    }

    @Override
    public void createBy(GetDeviceDpsResponse respons) {
        this.respons = respons;
    }

    @Override
    public String toString() {
        return "GetDeviceDpsResult{" +
                "respons=" + respons +
                '}';
    }
}
