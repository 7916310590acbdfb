/* Stand-in for HMS SignInHuaweiId (not served on Maven Central): the signed-in account. */
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {
    private final String accessToken, displayName, openId;

    public SignInHuaweiId(String accessToken, String displayName, String openId) {
        this.accessToken = accessToken;
        this.displayName = displayName;
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }
}
