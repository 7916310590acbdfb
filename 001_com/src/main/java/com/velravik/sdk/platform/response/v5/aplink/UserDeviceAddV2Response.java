/*
 * Response for the second add-device call, tied to UserDeviceAddV2Request.
 */
package com.velravik.sdk.platform.response.v5.aplink;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.aplink.UserDeviceAddV2Request;

public class UserDeviceAddV2Response extends BaseResponse {
    public Body body;

    @Override
    public Class<UserDeviceAddV2Request> getRelateRequestClass() {
        return UserDeviceAddV2Request.class;
    }

    /**
     * Non-static inner class holding the new device ID, an original device ID and owner name, and
     * an int sub_code that is 0 unless set.
     */
    public class Body {
        public String device_id;
        public String ori_device_id;
        public String ori_owner_name;

        public int sub_code;
    }
}
