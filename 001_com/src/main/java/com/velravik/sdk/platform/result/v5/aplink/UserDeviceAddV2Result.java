/*
 * Turns the add-device response into four values: device id, sub code, original device id and
 * original owner name. The constructor calls createBy after super, the getters read the fields,
 * and toString renders them as a JSON-style string.
 */
package com.velravik.sdk.platform.result.v5.aplink;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.aplink.UserDeviceAddV2Response;

public class UserDeviceAddV2Result extends PlatformApiResult<UserDeviceAddV2Response> {

    public UserDeviceAddV2Result(UserDeviceAddV2Response response) {
        super(response);
        createBy(response);
    }

    @Override
    public String toString() {
        // Example: deviceId "d1", code 0 and both original fields null give
        // {"deviceId":"d1","responseCode":0,"oriDeviceId":"null","oriOwnerName":"null"}.
        return "{" +
                "\"deviceId\":\"" + deviceId + "\"" +
                ",\"responseCode\":" + responseCode +
                ",\"oriDeviceId\":\"" + oriDeviceId + "\"" +
                ",\"oriOwnerName\":\"" + oriOwnerName + "\"" +
                '}';
    }

    private String deviceId;
    /**
     * Filled from body.sub_code and returned by the overriding getResponseCode, so callers of that
     * method see this sub code.
     */
    private int responseCode;
    private String oriDeviceId;
    private String oriOwnerName;

    @Override
    public void createBy(UserDeviceAddV2Response response) {
        UserDeviceAddV2Response.Body body = response.body;
        // Without a body every field keeps its default: null strings and a code of 0.
        if (body == null) {
            return;
        }
        responseCode = body.sub_code;
        this.deviceId = body.device_id;
        this.oriDeviceId = body.ori_device_id;
        this.oriOwnerName = body.ori_owner_name;

    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOriDeviceId() {
        return oriDeviceId;
    }

    public String getOriOwnerName() {
        return oriOwnerName;
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }


}
