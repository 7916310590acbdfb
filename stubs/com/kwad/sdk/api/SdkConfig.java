/* Stand-in for the Kuaishou (KsAd) ad SDK (not served): loads no ad, reports no fill. */
package com.kwad.sdk.api;

public class SdkConfig {
    public String appId, appName;
    public boolean debug;
    public KsCustomController customController;
    public KsInitCallback ksInitCallback;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder customController(KsCustomController controller) {
            config.customController = controller;
            return this;
        }

        public Builder setStartCallback(KsInitCallback callback) {
            config.ksInitCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
