/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class MilaVexSdkConfig {
    public String appId;
    public boolean showLog;
    public final Map<String, Object> customData = new HashMap<>();
    public InitCallback initCallback;
    public CustomController customController;

    public static class Builder {
        private final MilaVexSdkConfig config = new MilaVexSdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder showLog(boolean showLog) {
            config.showLog = showLog;
            return this;
        }

        public Builder addCustomData(Map<String, Object> data) {
            config.customData.putAll(data);
            return this;
        }

        public Builder setInitCallback(InitCallback callback) {
            config.initCallback = callback;
            return this;
        }

        public Builder customController(CustomController controller) {
            config.customController = controller;
            return this;
        }

        public MilaVexSdkConfig build() {
            return config;
        }
    }
}
