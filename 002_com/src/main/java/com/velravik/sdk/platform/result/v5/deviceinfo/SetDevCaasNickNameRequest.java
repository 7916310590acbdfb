/*
 * Builds a V5 request named SetDevCaasNickName with the given session id. It also carries a body
 * that Gson writes with the keys device_id and nick_name; both values are stored as given, with no
 * checks.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

public class SetDevCaasNickNameRequest extends V5BaseRequest {


    /**
     * Serialized under the key body, alongside the fields that V5BaseRequest contributes.
     */
    @SerializedName("body")
    Body body;

    public SetDevCaasNickNameRequest(int sessionId, String deviceId, String nickName) {
        super("SetDevCaasNickName", sessionId);
        body = new Body(deviceId, nickName);
    }

    static class Body {
        @SerializedName("device_id")
        String device_id;
        @SerializedName("nick_name")
        String nick_name;

        public Body(String device_id, String nick_name) {
            this.device_id = device_id;
            this.nick_name = nick_name;
        }
    }

}
