/*
 * Builds a "GetDevCaasKitError" request for one device and one error type. @SerializedName maps
 * deviceId to "device_id" and errorType to "err_type" in the JSON.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

public class GetDevCaasErrorRequest extends V5BaseRequest {

    @SerializedName("body")
    Body body;

    public GetDevCaasErrorRequest(int seqNum, String deviceId, int errorType) {
        super("GetDevCaasKitError", seqNum);

        body = new Body(deviceId, errorType);
    }

    static class Body {
        @SerializedName("device_id")
        String deviceId;
        @SerializedName("err_type")
        int errorType;

        /**
         * errorType is an int, so it always carries a value; unlike a null reference, it has no
         * absent state.
         */
        public Body(String deviceId, int errorType) {
            this.deviceId = deviceId;
            this.errorType = errorType;
        }
    }

}
