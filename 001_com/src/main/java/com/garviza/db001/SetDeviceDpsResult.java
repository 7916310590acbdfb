/*
 * Result wrapper for SetDeviceDpsResponse; the constructor hands the response to the superclass
 * and to createBy, which stores it for getResponse.
 */
package com.garviza.db001;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class SetDeviceDpsResult extends PlatformApiResult<SetDeviceDpsResponse> {
    private SetDeviceDpsResponse respons;

    public SetDeviceDpsResult(SetDeviceDpsResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetDeviceDpsResponse respons) {
        this.respons = respons;
    }

    public SetDeviceDpsResponse getResponse() {
        return respons;
    }

    @Override
    public String toString() {
        return "SetDeviceDpsResult{" +
                "respons=" + respons +
                '}';
    }
}
