/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api;

import java.util.Map;

public class UMTAdConfig {
    public String slotId;
    public int fetchAdTimeOut;
    public int width;
    public int height;
    public boolean interCloseAfterClick;
    public Map<String, Object> localMap;

    public static class Builder {
        private final UMTAdConfig config = new UMTAdConfig();

        public Builder setSlotId(String slotId) {
            config.slotId = slotId;
            return this;
        }

        public Builder fetchAdTimeOut(int timeout) {
            config.fetchAdTimeOut = timeout;
            return this;
        }

        public Builder setWidth(int width) {
            config.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            config.height = height;
            return this;
        }

        public Builder setExtraMap(Map<String, Object> extra) {
            config.localMap = extra;
            return this;
        }

        public UMTAdConfig build() {
            return config;
        }
    }
}
