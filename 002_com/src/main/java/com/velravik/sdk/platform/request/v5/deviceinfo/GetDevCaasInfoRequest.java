/*
 * Builds a "GetDevCaasKitInfo" request for one device, and Gson writes deviceId under the key
 * "device_id" inside "body".
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

public class GetDevCaasInfoRequest extends V5BaseRequest {

    @SerializedName("body")
    Body body;

    public GetDevCaasInfoRequest(int seqNum, String deviceId) {
        super("GetDevCaasKitInfo", seqNum);
        body = new Body(deviceId);
    }

    /**
     * Body is static nested, so it holds no reference to the enclosing request.
     */
    static class Body {
        @SerializedName("device_id")
        String deviceId;

        public Body(String deviceId) {
            this.deviceId = deviceId;
        }
    }

}
