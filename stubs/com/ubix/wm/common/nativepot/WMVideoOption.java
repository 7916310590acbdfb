/* Stand-in for the UBiX ad SDK (not served): loads no ad, reports no fill. */
package com.ubix.wm.common.nativepot;

public class WMVideoOption {
    private boolean silence = true, autoPlay = true;

    public void setSilence(boolean silence) {
        this.silence = silence;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
