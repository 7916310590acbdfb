/*
 * Result wrapper for GetDeviceDpsResponse; the constructor passes the response to the superclass
 * and then to createBy, which keeps it in the respons field returned by getRespons.
 */
package com.garviza.db001;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class GetDeviceDpsResult extends PlatformApiResult<GetDeviceDpsResponse> {
    private GetDeviceDpsResponse respons;

    public GetDeviceDpsResult(GetDeviceDpsResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceDpsResponse respons) {
        this.respons = respons;
    }

    public GetDeviceDpsResponse getRespons() {
        return respons;
    }

    @Override
    public String toString() {
        return "GetDeviceDpsResult{" +
                "respons=" + respons +
                '}';
    }
}
