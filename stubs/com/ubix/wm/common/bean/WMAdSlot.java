/* Stand-in for the UBiX ad SDK (not served): loads no ad, reports no fill. */
package com.ubix.wm.common.bean;

public class WMAdSlot {
    public String slotId;
    public boolean muted;
    public int width, height;

    public static class Builder {
        private final WMAdSlot slot = new WMAdSlot();

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public WMAdSlot builder() {
            return slot;
        }
    }
}
