/*
 * Builds the UserDeviceShare request. The constructor fills a Body with the share entries and the
 * caller's version code, and client type stays 1. Gson writes type and versionType under the
 * client_type and version_code keys.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDeviceShareRequest extends V5BaseRequest {
    public Body body;

    public UserDeviceShareRequest(int seq, List<Share> shares, int versionType) {
        super("UserDeviceShare", seq);
        body = new Body();
        body.shares = shares;
        body.versionType = versionType;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public static class Share {
        /**
         * Defaults to 86 unless the caller overwrites it on each entry.
         */
        public String phone_code = "86";
        public String user_name;
        public String device_id;
        public String permission;
        public int action;
    }

    public class Body {
        public List<Share> shares;
        @SerializedName("client_type")
        public int type = 1;
        @SerializedName("version_code")
        public int versionType = 4001;
    }
}
