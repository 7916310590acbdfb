/* Stand-in for the Kuaishou (KsAd) ad SDK (not served): loads no ad, reports no fill. */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public boolean videoSoundEnable = true, showLandscape;

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            config.videoSoundEnable = enable;
            return this;
        }

        public Builder showLandscape(boolean landscape) {
            config.showLandscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
