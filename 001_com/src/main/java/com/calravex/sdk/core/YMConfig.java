package com.calravex.sdk.core;

/** The SDK's config, built with newBuilder(). */
public class YMConfig {
    private final String appId;
    private final String wechatAppId;
    private final boolean debug;
    private final boolean useMediation;
    private final Object customController;

    private YMConfig(Builder builder) {
        appId = builder.appId;
        wechatAppId = builder.wechatAppId;
        debug = builder.debug;
        useMediation = builder.useMediation;
        customController = builder.customController;
    }

    public static Builder newBuilder() {
        return new Builder();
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

    public boolean isUseMediation() {
        return useMediation;
    }

    public Object getCustomController() {
        return customController;
    }

    public static final class Builder {
        private String appId;
        private String wechatAppId;
        private boolean debug;
        private boolean useMediation;
        private Object customController;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setWechatAppId(String wechatAppId) {
            this.wechatAppId = wechatAppId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setUseMediation(boolean useMediation) {
            this.useMediation = useMediation;
            return this;
        }

        public Builder setCustomController(Object customController) {
            this.customController = customController;
            return this;
        }

        public YMConfig build() {
            return new YMConfig(this);
        }
    }
}
