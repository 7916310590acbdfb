/*
 * Builds a "GetDeviceNetLevel" request for one device. The body field is typed as
 * GetDevCaasContactListRequest.Body and built from that class, so the payload is a "device_id" key
 * inside "body". Any change to that class's Body also changes what this request sends.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

public class GetDeviceNetLevelRequest extends V5BaseRequest {

    @SerializedName("body")
    GetDevCaasContactListRequest.Body body;

    public GetDeviceNetLevelRequest(int seqNum, String deviceId) {
        super("GetDeviceNetLevel", seqNum);
        body = new GetDevCaasContactListRequest.Body(deviceId);
    }

    static class Body {
        @SerializedName("device_id")
        String deviceId;

        public Body(String deviceId) {
            this.deviceId = deviceId;
        }
    }

}
