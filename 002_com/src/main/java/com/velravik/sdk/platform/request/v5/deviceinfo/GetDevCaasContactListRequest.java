/*
 * Builds a "GetDevCaasContactList" request for one device. Gson's @SerializedName annotations fix
 * the JSON keys to "body" and "device_id", so the Java field names can change without altering the
 * payload.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

public class GetDevCaasContactListRequest extends V5BaseRequest {

    @SerializedName("body")
    Body body;

    public GetDevCaasContactListRequest(int seqNum, String deviceId) {
        super("GetDevCaasContactList", seqNum);
        body = new Body(deviceId);
    }

    /**
     * Body is a static nested class, so GetDeviceNetLevelRequest also builds its own body from
     * this type.
     */
    static class Body {
        @SerializedName("device_id")
        String deviceId;

        public Body(String deviceId) {
            this.deviceId = deviceId;
        }
    }

}
