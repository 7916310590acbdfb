/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.init;

public class UMTInitConfig {
    public String appId;
    public boolean isDebug;
    public boolean sensorEnable = true;
    public UMTPrivacyConfig privacyConfig;
    public UMTUserInfoConfig userInfo;

    public static class Builder {
        private final UMTInitConfig config = new UMTInitConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.isDebug = debug;
            return this;
        }

        public Builder setEnableShake(boolean enable) {
            config.sensorEnable = enable;
            return this;
        }

        public Builder setPrivacyConfig(UMTPrivacyConfig privacyConfig) {
            config.privacyConfig = privacyConfig;
            return this;
        }

        public UMTInitConfig build() {
            return config;
        }
    }
}
