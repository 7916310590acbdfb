/* Stand-in for the UBiX ad SDK (not served): loads no ad, reports no fill. */
package com.ubix.wm.common.nativepot;

public interface WMVideoControl {
    void start();

    void pause();

    void resume();

    void stop();

    void setSilence(boolean silence);
}
