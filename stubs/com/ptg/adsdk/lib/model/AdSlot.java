/* Stand-in for the PTG ad SDK (not served): loads a blank ad for a slot, else no fill. */
package com.ptg.adsdk.lib.model;

public class AdSlot {
    private String slotId;

    public String getPtgSlotId() {
        return slotId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setPtgSlotId(String slotId) {
            slot.slotId = slotId;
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
            return slot;
        }
    }
}
