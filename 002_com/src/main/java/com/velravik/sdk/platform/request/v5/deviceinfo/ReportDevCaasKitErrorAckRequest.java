/*
 * Builds a "ReportDevCaasKitErrorAck" request that sends a device id together with an integer
 * error type and error code.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

public class ReportDevCaasKitErrorAckRequest extends V5BaseRequest {
    @SerializedName("body")
    Body body;

    public ReportDevCaasKitErrorAckRequest(int seq, String deviceId, int errType, int errCode) {
        super("ReportDevCaasKitErrorAck", seq);
        body = new Body(deviceId, errType, errCode);
    }

    static class Body {
        @SerializedName("device_id")
        String deviceId;
        @SerializedName("err_type")
        int errorType;
        @SerializedName("err_code")
        public int errorCode;

        public Body(String deviceId, int errorType, int errorCode) {
            this.deviceId = deviceId;
            this.errorType = errorType;
            this.errorCode = errorCode;
        }
    }

}
