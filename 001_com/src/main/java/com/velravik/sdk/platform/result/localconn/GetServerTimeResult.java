/*
 * Wraps a server-time response: the constructor passes it to the base class, then createBy copies
 * the body's serverTime into a field that getServerTime returns and setServerTime can overwrite.
 */
package com.velravik.sdk.platform.result.localconn;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.localconn.GetServerTimeResponse;

public class GetServerTimeResult extends PlatformApiResult<GetServerTimeResponse> {
    private long serverTime;

    public GetServerTimeResult(GetServerTimeResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetServerTimeResponse response) {
        serverTime = response.getBody().serverTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
