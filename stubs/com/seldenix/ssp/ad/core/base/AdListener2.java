/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.base;

import com.seldenix.ssp.ad.core.base.type.DownloadStatus;

import java.util.HashMap;

public interface AdListener2 {
    void onAdShown();

    void onAdClicked();

    void onAdSkip();

    void onRenderSuccess();

    void onMaterialError(int code, String msg);

    void onShowError(int code, String msg);

    void onPlayProgress(long elapsed);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoReplay();

    void onVideoComplete();

    void onVideoMute();

    void onVideoBuffering();

    void onVideoStateChanged(int state);

    void onVideoSizeChanged(int width, int height);

    void onDownloadStatusChanged(DownloadStatus status, int progress, long current, long total);

    void onShakeData(HashMap<String, Double> data);
}
