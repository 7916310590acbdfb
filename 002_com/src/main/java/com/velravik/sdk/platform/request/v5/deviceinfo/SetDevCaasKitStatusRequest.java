/*
 * Builds a "SetDevCaasKitStatus" request that sends a device id and an integer status, with
 * STATUS_OFF (1) and STATUS_ON (2) as the named values.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetDevCaasKitStatusRequest extends V5BaseRequest {
    @Expose(deserialize = false, serialize = false)
    public static final int STATUS_OFF = 1;

    @Expose(deserialize = false, serialize = false)
    public static final int STATUS_ON = 2;

    @SerializedName("body")
    Body body;

    /**
     * status is not checked against the two constants, so any int is sent as given.
     */
    public SetDevCaasKitStatusRequest(int seq, String deviceId, int status) {
        super("SetDevCaasKitStatus", seq);
        body = new Body(deviceId, status);
    }

    static class Body {
        @SerializedName("device_id")
        String deviceId;
        @SerializedName("status")
        int status;

        public Body(String deviceId, int status) {
            this.deviceId = deviceId;
            this.status = status;
        }
    }
}
