/*
 * Builds the ReportDevLocalMode request, which reports whether a device is in local-network mode.
 * The static Body holds the device id and the mode flag under the JSON keys device_id and
 * is_local_mode, with a getter and setter for each.
 */
package com.velravik.sdk.platform.request.localconn;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * @描述: 上报设备当前是否处于局域网下的状态
 */
public class ReportDevLocalModeRequest extends V5BaseRequest {

    Body body;

    public ReportDevLocalModeRequest( String deviceId, final int isLocalMode) {
        super("ReportDevLocalMode");
        body = new Body();
        body.deviceId = deviceId;
        // The mode is an int passed straight through, with no range check here.
        body.isLocalMode = isLocalMode;
    }

    public static class Body {
        @SerializedName("device_id")
        private String deviceId;
        @SerializedName("is_local_mode")
        private int isLocalMode;

        public String getDeviceId() {
            return deviceId;
        }

        public int getIsLocalMode() {
            return isLocalMode;
        }

        public void setDeviceId(final String deviceId) {
            this.deviceId = deviceId;
        }

        public void setIsLocalMode(final int isLocalMode) {
            this.isLocalMode = isLocalMode;
        }
    }
}
