/* Stand-in for the UBiX ad SDK (not served): loads no ad, reports no fill. */
package com.ubix.wm.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.ubix.wm.common.nativepot.NativeWMResponse;

public interface Ilistener {
    interface XAdSplashListener {
        void onAdRequest();

        void onNoAd(String error);

        void onExposure();

        void onClick();

        void onAdClose();
    }

    interface XAdInterstitialListener {
        void onAdRequest();

        void onAdDownloadSuccess();

        void onAdDownloadFail(String reason);

        void onNoAd(String error);

        void onExposure();

        void onExposureFailed(String error);

        void onClick();

        void onAdClose();
    }

    interface XAdRewardVideoListener {
        void onAdRequest();

        void onAdLoad();

        void onAdDownloadSuccess();

        void onAdDownloadFail(String reason);

        void onNoAd(String error);

        void onExposure();

        void onExposureFailed(String error);

        void onClick();

        void onVideoComplete();

        void onVideoError(String error);

        void onRewarded(boolean isReward, Bundle extra);

        void onAdClose();
    }

    interface XAdNativeExpressListener {
        void onAdRequest();

        void onAdDownloadSuccess();

        void onAdDownloadFail(String reason);

        void onNoAd(String error);

        void onADIsVideo(boolean isVideo);

        void onRenderSuccess(View adView, int width, int height);

        void onRenderFailed(String error);

        void onExposure();

        void onClick();

        void onAdClose();
    }

    interface XAdNativePotListener {
        void onAdRequest();

        void onAdDownloadSuccess();

        void onAdDownloadFail(String reason);

        void onNoAd(String error);

        void onNativePresent(NativeWMResponse response);

        void onExposure();

        void onClick();
    }

    interface IWMAppDownloadListener {
        void handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadDialogShow();

        void onDownloadDialogDismiss();

        void onDownloadStarted();

        void onProgressUpdate(int progress);

        void onDownloadPaused();

        void onDownloadResumed();

        void onDownloadFinished();

        void onDownloadFailed();
    }
}
