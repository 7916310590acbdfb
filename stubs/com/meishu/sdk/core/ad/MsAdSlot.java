/* Stand-in for the MeiShu ad SDK (not served): loads no ad, reports no fill. */
package com.meishu.sdk.core.ad;

public class MsAdSlot extends AdSlot {
    public String pid;
    public int width, height, fetchCount = 1;
    public boolean autoRender, videoMute;

    public static class Builder {
        private final MsAdSlot slot = new MsAdSlot();

        public Builder setPid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder setWidth(int width) {
            slot.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            slot.height = height;
            return this;
        }

        public Builder setFetchCount(int count) {
            slot.fetchCount = count;
            return this;
        }

        public Builder setAutoRender(boolean autoRender) {
            slot.autoRender = autoRender;
            return this;
        }

        public Builder setVideoMute(boolean mute) {
            slot.videoMute = mute;
            return this;
        }

        public MsAdSlot build() {
            return slot;
        }
    }
}
