/* Stand-in for the PTG ad SDK (not served): loads no ad, reports no fill. */
package com.ptg.adsdk.lib;

import com.ptg.adsdk.lib.interf.PtgCustomController;

public class PtgSDKConfig {
    public String getSdkVersionName() {
        return "0";
    }

    public static class Builder {

        public Builder setMediaId(String mediaId) {
            return this;
        }

        public Builder setMediaSecret(String mediaSecret) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setPtgCustomController(PtgCustomController controller) {
            return this;
        }

        public PtgSDKConfig build() {
            return new PtgSDKConfig();
        }
    }
}
