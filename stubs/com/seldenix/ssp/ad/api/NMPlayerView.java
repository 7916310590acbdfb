/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.api;

import android.view.ViewGroup;

public interface NMPlayerView {
    interface NMAPAdNativeVideoViewListener {
        void onVideoReady();

        void onVideoLoading();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoStop();

        void onVideoCompleted();

        void onVideoError(int code);
    }

    void showVideo(ViewGroup container);

    void setNMApAdNativeVideoviewListener(NMAPAdNativeVideoViewListener listener);

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();
}
