/*
 * Holds the network level returned for GetDeviceNetLevelRequest, read through
 * getBody().getNetLevel().
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceNetLevelRequest;
import com.google.gson.annotations.SerializedName;

public class GetDeviceNetLevelResponse extends BaseResponse {
    @SerializedName("body")
    Body body;

    @Override
    public Class<GetDeviceNetLevelRequest> getRelateRequestClass() {
        return GetDeviceNetLevelRequest.class;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        /**
         * Stays 0 if net_level is absent, so a 0 cannot be told apart from a missing value.
         */
        @SerializedName("net_level")
        int netLevel;

        public int getNetLevel() {
            return netLevel;
        }
    }
}
