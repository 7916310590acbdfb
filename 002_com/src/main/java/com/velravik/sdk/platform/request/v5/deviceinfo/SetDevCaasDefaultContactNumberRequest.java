/*
 * Builds a "SetDevCaasDefaultContactNumber" request whose Body holds a device id and the number to
 * set.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

public class SetDevCaasDefaultContactNumberRequest extends V5BaseRequest {
    @SerializedName("body")
    Body body;

    public SetDevCaasDefaultContactNumberRequest(int reqId, String deviceId, String num) {
        super("SetDevCaasDefaultContactNumber", reqId);
        body = new Body(deviceId, num);
    }

    static class Body {
        /**
         * The JSON keys are device_id and num. The number passes through as a string with no check
         * or formatting.
         */
        @SerializedName("device_id")
        String deviceId;
        @SerializedName("num")
        String number;

        public Body(String deviceId, String number) {
            this.deviceId = deviceId;
            this.number = number;
        }
    }
}
