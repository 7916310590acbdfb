/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.zjsdk;

import java.util.Map;

public class ZJConfig {
    public final String appId;
    public boolean debug;
    public String userId, channel;
    public Map<String, Object> mediaExtra;

    private ZJConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private final ZJConfig config;

        public Builder(String appId) {
            config = new ZJConfig(appId);
        }

        public Builder isDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder userId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder channel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder mediaExtra(Map<String, Object> extra) {
            config.mediaExtra = extra;
            return this;
        }

        public ZJConfig build() {
            return config;
        }
    }
}
