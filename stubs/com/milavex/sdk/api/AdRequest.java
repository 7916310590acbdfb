/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

import java.util.Map;

public class AdRequest {
    public String codeId, appId;
    public int bidFloor, width, height;
    public boolean videoMute;
    public Map<String, Object> extOption;

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder setCodeId(String codeId) {
            request.codeId = codeId;
            return this;
        }

        public Builder setAppId(String appId) {
            request.appId = appId;
            return this;
        }

        public Builder setBidFloor(int bidFloor) {
            request.bidFloor = bidFloor;
            return this;
        }

        public Builder setExtOption(Map<String, Object> ext) {
            request.extOption = ext;
            return this;
        }

        public Builder setVideoMute(boolean mute) {
            request.videoMute = mute;
            return this;
        }

        public Builder setWidth(int width) {
            request.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            request.height = height;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
