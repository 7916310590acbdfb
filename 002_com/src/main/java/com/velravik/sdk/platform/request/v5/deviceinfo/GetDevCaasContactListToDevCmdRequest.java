/*
 * Builds a "GetDevCaasContactListToDevCmd" request for one device id. Its Body is a separate
 * static class with the same single "device_id" key as GetDevCaasContactListRequest's, so the two
 * requests send the same body shape under different commands.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

public class GetDevCaasContactListToDevCmdRequest extends V5BaseRequest {

    @SerializedName("body")
    Body body;

    public GetDevCaasContactListToDevCmdRequest(int seqNum, String deviceId) {
        super("GetDevCaasContactListToDevCmd", seqNum);

        body = new Body(deviceId);
    }

    static class Body {
        @SerializedName("device_id")
        String deviceId;

        public Body(String deviceId) {
            this.deviceId = deviceId;
        }
    }

}
