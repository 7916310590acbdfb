/*
 * Video ad configuration built from a MilavexAdUnit, adding a local full-screen-click switch plus
 * mute-state and button-style accessors over fields inherited from BaseAdConfig.
 */
package com.milavex.sdk.ads;

import com.milavex.sdk.base.models.MilavexAdUnit;

public class VideoAdUnit extends BaseAdConfig {

    public boolean canFullScreenClick() {
        // Allowed when enableFullScreenClick is 0 or the local switch is on, and only if the
        // SDK-wide flag is also 0.
        if ((enableFullScreenClick == 0 || fullScreenClickEnabled) && SdkManager2.getInstance().getFullScreenClickFlag() == 0) {
            return true;
        }
        return false;
    }

    private boolean fullScreenClickEnabled;


    public static VideoAdUnit create(MilavexAdUnit videoAdUnit) {
        return new VideoAdUnit(videoAdUnit);
    }

    public VideoAdUnit(MilavexAdUnit videoAdUnit) {
        super(videoAdUnit);
        parseAdUnit(videoAdUnit);
    }

    public void setFullScreenClickEnabled(boolean fullScreenClickable) {
        this.fullScreenClickEnabled = fullScreenClickable;
    }

    public int getMuteState() {
        // A user choice overrides the config: userVideoMute true gives 0, false gives 1, and null
        // falls back to autoPlayMuted.
        return userVideoMute != null ? (!userVideoMute ? 1 : 0) : autoPlayMuted;
    }

    public int getBtnStyle() {
        return btnStyle;
    }
}
