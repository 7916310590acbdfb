/* Stand-in for the MgMobi (MGX) ad SDK (not served): loads no ad, reports no fill. */
package com.mgmobi;

public class VideoOption {
    public enum AutoPlay { ALWAYS, WIFI_ONLY, NEVER }

    public boolean muted = true;
    public AutoPlay autoPlay = AutoPlay.WIFI_ONLY;
    public boolean clickToPause;
    public boolean showProgress = true;

    public static VideoOption defaults() {
        return new VideoOption();
    }
}
