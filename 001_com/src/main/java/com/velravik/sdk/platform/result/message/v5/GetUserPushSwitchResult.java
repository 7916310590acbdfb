/*
 * Reads the device and activity push switches from the response body into two flags. Callers can
 * read these flags and also overwrite them through the setters.
 */
package com.velravik.sdk.platform.result.message.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.message.v5.GetUserPushSwitchResponse;

public class GetUserPushSwitchResult extends PlatformApiResult<GetUserPushSwitchResponse> {
    boolean devicePush;

    boolean activityPush;

    public GetUserPushSwitchResult(GetUserPushSwitchResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetUserPushSwitchResponse response) {
        // The response and its body must be non-null. The setters change only these local flags,
        // not the response.
        devicePush = response.body.isDevice_push();
        activityPush = response.body.isActivity_push();
    }

    public boolean isDevicePush() {
        return devicePush;
    }

    public boolean isActivityPush() {
        return activityPush;
    }

    public void setDevicePush(boolean devicePush) {
        this.devicePush = devicePush;
    }

    public void setActivityPush(boolean activityPush) {
        this.activityPush = activityPush;
    }

    @Override
    public String toString() {
        return "GetUserPushSwitchResult{" +
            "devicePush=" + devicePush +
            ", activityPush=" + activityPush +
            '}';
    }
}
