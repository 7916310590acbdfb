/* Stand-in for the PTG ad SDK (not served): loads no ad, reports no fill. */
package com.ptg.adsdk.lib.interf;

public interface PtgVideoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoError(int errorCode, String msg);

    void onVideoComplete();

    void onVideoProgressUpdate(long current, long duration);
}
