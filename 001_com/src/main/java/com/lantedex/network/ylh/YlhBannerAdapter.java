/*
 * Adapts a banner ad from the com.qq.e banner SDK to the UMTCustomBannerAdapter contract. load
 * builds one UnifiedBannerView bound to an Activity and starts a request. The SDK listener then
 * turns each SDK event into the matching base-class call: load failure or show error, cache
 * success with or without a price, click, show and dismiss. isReady, getBannerView and destroy all
 * read the same view field, so they only give useful results after load has run with an Activity
 * context.
 */
package com.lantedex.network.ylh;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.banner.api.UMTCustomBannerAdapter;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.network.ylh.util.BuilderHelper;

public class YlhBannerAdapter extends UMTCustomBannerAdapter {

    private static final String TAG = "YlhBannerAdapter";
    private UnifiedBannerView mBannerView;

    @Override
    public AdnReadyStatus isReady() {
        // The ad is ready only when a view exists and the SDK reports it valid. Before load, or
        // after a load rejected for a non-Activity context, the field is still null.
        if (mBannerView != null) {
            showLog(TAG, BuilderHelper.newBuilder("isReady:").append(mBannerView.isValid()).toString());
            if (mBannerView.isValid()) {
                return AdnReadyStatus.ADN_READY;
            } else {
                return AdnReadyStatus.ADN_NOT_READY;
            }
        } else {
            return AdnReadyStatus.ADN_NOT_READY;
        }
    }

    @Override
    public void load(Context context, UMTAdConfig adConfig, final UMTAdnServerConfig serverConfig) {
        // The banner view constructor needs an Activity, so any other Context fails the load at
        // once and leaves mBannerView unset.
        if (!(context instanceof Activity)) {
            callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_FAIL.getMsg());
            return;
        }
        mBannerView = new UnifiedBannerView((Activity) context, serverConfig.getAdnSlotId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                showLoge(TAG, BuilderHelper.newBuilder("onNoAD code:").append(adError.getErrorCode()).append("  msg:").append(adError.getErrorMsg()).toString());
                // status 5: the ad is already being shown
                if (status == 5) {
                    callAdShowError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                } else {
                    callLoadFail(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                }
            }

            @Override
            public void onADClicked() {
                showLog(TAG, "onADClicked");
                callAdClick();
            }

            @Override
            public void onADReceive() {
                showLog(TAG, BuilderHelper.newBuilder("onADReceive price:").append(mBannerView.getECPM()).toString());
                setOriginalMaterialAsync(mBannerView, serverConfig.getAdpc(), new OriginalMaterialCallback());
                // Under client bidding, the view's eCPM is passed up as the price with the cache
                // success; otherwise success is reported without a price.
                if (isClientBidding()) {
                    callAdCacheSucc(mBannerView.getECPM());
                } else {
                    callAdCacheSucc();
                }
            }

            @Override
            public void onADExposure() {
                showLog(TAG, "onADExposure");
                callAdShow();
            }

            @Override
            public void onADClosed() {
                showLog(TAG, "onADDismissed");
                callAdDismiss();
            }

            @Override
            public void onADLeftApplication() {
                showLog(TAG, "onADLeftApplication");
            }

        });
        mBannerView.setRefresh(0);
        mBannerView.loadAD();
    }

    private class OriginalMaterialCallback implements OnOriginalMaterialListener {

        @Override
        public boolean original(OriginMaterial originMaterial) {
            return false;
        }

        @Override
        public void originalAsync(OriginMaterial originMaterial) {

        }
    }

    @Override
    public View getBannerView() {
        // Returns null until load has created the view with an Activity context.
        return mBannerView;
    }

    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        // The null guard covers destroy before load or after a rejected load. The field is not
        // cleared, so a later isReady depends on what isValid reports for the destroyed view.
        if (mBannerView != null) {
            mBannerView.destroy();
        }
    }
}
