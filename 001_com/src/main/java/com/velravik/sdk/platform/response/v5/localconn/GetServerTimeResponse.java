/*
 * Wraps the reply to GetServerTimeRequest in a Body holding one long, server_time. There is no
 * setter, so body is filled only by parsing or by code in the same package.
 */
package com.velravik.sdk.platform.response.v5.localconn;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.localconn.GetServerTimeRequest;
import com.google.gson.annotations.SerializedName;

/**
 * 获取服务器时间
 */

public class GetServerTimeResponse extends BaseResponse {

    Body body;

    public Body getBody() {
        return body;
    }

    @Override
    public Class<GetServerTimeRequest> getRelateRequestClass() {
        return GetServerTimeRequest.class;
    }



    public class  Body {
        @SerializedName("server_time") public long serverTime;
    }
}
