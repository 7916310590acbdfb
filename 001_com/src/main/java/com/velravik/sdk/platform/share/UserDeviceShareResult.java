/*
 * Turns a UserDeviceShareResponse into one outcome entry per returned body item. The constructor
 * runs createBy right after the base constructor, so result is filled during construction, and
 * getShareDevicesResult returns that list.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.ArrayList;
import java.util.List;

public class UserDeviceShareResult extends PlatformApiResult<UserDeviceShareResponse> {
    public static class UserDeviceShareResponseEntity {
        public String deviceId;
        public boolean isSuccessful;
        public String description;

        public UserDeviceShareResponseEntity() {
        }

        public UserDeviceShareResponseEntity(String deviceId, boolean isSuccessful, String description) {
            this.deviceId = deviceId;
            this.isSuccessful = isSuccessful;
            this.description = description;
        }
    }

    private List<UserDeviceShareResponseEntity> result;

    public UserDeviceShareResult(UserDeviceShareResponse userDeviceShareResponse) {
        super(userDeviceShareResponse);
        this.createBy(userDeviceShareResponse);
    }

    @Override
    public void createBy(UserDeviceShareResponse response) {

        // Reset first, so a null response or a null body yields an empty list rather than null,
        // and a repeated call does not append to older entries.
        result = new ArrayList<>();

        if (response != null) {
            if (response.body != null) {
                for (UserDeviceShareResponse.Body body : response.body) {
                    // A ret_code of 0 marks success and keeps the server message. Any other code
                    // builds the description from the code followed by fixed text, for example
                    // code 5 gives "5" plus that text.
                    if (body.ret_code == 0) {
                        result.add(new UserDeviceShareResponseEntity(body.device_id, true, body.ret_msg));
                    } else {
                        result.add(new UserDeviceShareResponseEntity(body.device_id, false, body.ret_code + "对应的错误描述"));
                    }
                }
            }
        }
    }

    public List<UserDeviceShareResponseEntity> getShareDevicesResult() {
        return result;
    }
}
