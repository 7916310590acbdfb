package com.calravex.sdk.core;

/** What the app gives YoAd.init: app ids, debug flag and its privacy controller. */
public class AdConfig {
    private final String appId;
    private final String wechatAppId;
    private final boolean debug;
    private final Object customController;

    public AdConfig(String appId, String wechatAppId, boolean debug, Object customController) {
        this.appId = appId;
        this.wechatAppId = wechatAppId;
        this.debug = debug;
        this.customController = customController;
    }

    public String getAppId() {
        return appId;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public boolean isDebug() {
        return debug;
    }

    public Object getCustomController() {
        return customController;
    }
}
