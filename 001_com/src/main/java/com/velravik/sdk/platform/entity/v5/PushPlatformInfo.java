package com.velravik.sdk.platform.entity.v5;

import com.velravik.sdk.platform.constant.push.PushPipe;

/**
 * Push channel of this phone: platform, token and the pipe it uses.
 */
public class PushPlatformInfo {
    private String platformId;
    private String pushToken;
    private String appPackageName;
    private String intentUri;
    private PushPipe pushPipe;

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getIntentUri() {
        return intentUri;
    }

    public void setIntentUri(String intentUri) {
        this.intentUri = intentUri;
    }

    public PushPipe getPushPipe() {
        return pushPipe;
    }

    public void setPushPipe(PushPipe pushPipe) {
        this.pushPipe = pushPipe;
    }
}
