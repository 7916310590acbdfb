/* Stand-in for the PTG ad SDK (not served): loads no ad, reports no fill. */
package com.ptg.adsdk.lib.model;

public class AdSlot {
    public static class Builder {
        public Builder setPtgSlotId(String slotId) {
            return this;
        }

        public Builder setExpressViewAcceptedDpSize(float width, float height) {
            return this;
        }

        public Builder setAdLoadType(PtgAdLoadType type) {
            return this;
        }

        public Builder setSelfRender(boolean selfRender) {
            return this;
        }

        public Builder setIsAutoPlay(boolean autoPlay) {
            return this;
        }

        public Builder setPlayMuted(boolean muted) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
