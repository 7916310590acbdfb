/* Stand-in for the Baidu Mobads ad SDK (not served): loads no ad, reports no fill. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BDAdConfig {
    private final String appsid;
    private final Map<String, String> extras;
    private boolean initialized;

    private BDAdConfig(Builder b) {
        appsid = b.appsid;
        extras = b.extras;
    }

    public void init() {
        initialized = true;
    }

    public static class Builder {
        private String appsid;
        private boolean closeShake;
        private final Map<String, String> extras = new HashMap<>();

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder putExtraParam(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Builder setCloseShake(boolean close) {
            closeShake = close;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}
