/*
 * Connects an Octopus BannerAd to the AMPS banner adapter base. Both loadAd and startBidding store
 * the context and call initSdk, whose success callback runs loadBannerAd. The BannerAd listener
 * binds event forwarding and the native view, then reports either a bid price when bidding or a
 * plain load otherwise. In bidding mode, a later loadAd reuses the bannerAd already fetched and
 * reports it loaded without reloading. bannerAd and bannerView are shared between these steps and
 * showInContainer, the win and loss notices, the validity check and destroyBannerAd.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.octopus.ad.BannerAd;
import com.octopus.ad.BannerAdListener;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;
import com.octopus.ad.internal.utilities.ViewUtil;

import xyz.adscope.amps.ad.banner.adapter.AMPSBannerAdAdapterListener;
import xyz.adscope.amps.ad.banner.adapter.AMPSBannerAdapter;
import xyz.adscope.amps.base.AMPSBidResult;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.common.AMPSErrorCode;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.adscope.amps.inner.AMPSAdBiddingListener;
import xyz.adscope.amps.inner.AMPSBaseAdAdapterListener;
import xyz.adscope.amps.model.AMPSAdapterModel;
import xyz.adscope.amps.tool.AMPSLogUtil;

public class OctopusBannerAdapter extends AMPSBannerAdapter {

    /**
     * Set by loadBannerAd and nulled by destroyBannerAd; whether it is null decides reuse in
     * loadAd, the onAdLoaded bidding branch, and whether notices and the validity check reach the
     * SDK.
     */
    public BannerAd bannerAd;

    /**
     * Filled by bindNativeResponse from the loaded response and attached by showInContainer.
     */
    public View bannerView;

    /**
     * Stored because loadBannerAd runs later from the init callback and needs it for the BannerAd
     * and the screen-width fallback.
     */
    public Context context;

    public void loadAd(Context context, AMPSAdapterModel adapterModel, AMPSBannerAdAdapterListener adapterListener) {
        super.loadNetworkAd(context, adapterModel, adapterListener);
        this.context = context;

        // When bidding, an ad already loaded by startBidding is reported loaded directly; if none
        // exists, the code falls through to a fresh init and load.
        if(isBidding){
            if (bannerAd != null) {
                onAdLoad();
                return;
            }
        }
        //初始化
        initSdk();

    }

    public void startBidding(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener adBiddingListener) {
        super.startBid(context, adapterModel, adBiddingListener);
        this.context = context;

        //初始化
        initSdk();
    }

    public void notifyBidLoss(AMPSBidResult ampsBidLossResult) {
        super.sendLossNotice(ampsBidLossResult);

        if(bannerAd != null && ampsBidLossResult != null){
            // The loss is forwarded with the result's ecpm and fixed reason strings; it is skipped
            // if no ad was created or the result is null.
            bannerAd.sendLossNotice(ampsBidLossResult.getEcpm(), "1002", "OTHER");
        }
    }

    public void notifyBidWin(AMPSBidResult ampsBidWinResult) {
        super.sendWinNotice(ampsBidWinResult);

        if(bannerAd != null && ampsBidWinResult != null){
            bannerAd.sendWinNotice(ampsBidWinResult.getEcpm());
        }
    }

    public void showInContainer(ViewGroup container) {
        // Either a null view (nothing loaded or bound yet) or a null container ends as a show
        // failure with the container-null code.
        if(bannerView != null && container != null){
            container.addView(bannerView);
        } else {
            onAdShowFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorMsg());
        }
    }

    public boolean isBannerValid() {
        if (bannerAd != null) {
            return bannerAd.isValid();
        } else {
            return false;
        }
    }

    public final void initSdk() {

        // The a override turns an init error into a load failure; b continues to loadBannerAd, so
        // no ad is requested until init succeeds.
        OctopusInitAdapter.getInstance().initChannel(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void a(AMPSError error) {
                AMPSLogUtil.d("amps_log_tag", "GMSDK initOCTSDKFail code:" + error.getCode() + " message:" + error.getMessage());
                onAdFailed(error.getCode(), error.getMessage());
            }

            @Override
            public void b() {
                loadBannerAd();
            }
        });
    }

    public final void loadBannerAd() {
        AMPSLogUtil.d("amps_log_tag", " OCTSDK start loadBannerAd spaceId:" + mSpaceId);

        // Each call builds a new BannerAd and replaces the previous reference.
        bannerAd = new BannerAd(context, mSpaceId, new BannerAdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onAdFailedToLoad code:" + errorCode);
                String errorCodeStr = String.valueOf(errorCode);
                // The numeric code is used as both code and message, so 3 becomes "3" and "3".
                OctopusBannerAdapter.this.onAdFailed(errorCodeStr, errorCodeStr);
            }

            @Override
            public void onAdLoaded(NativeAdResponse equativeAdResponse) {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onAdLoaded");
                // Example: expressViewWidth 0 falls back to the screen width, while 600 is used as
                // is.
                int adWidth = expressViewWidth > 0 ? expressViewWidth : ViewUtil.getScreenWidth(context);
                equativeAdResponse.setAdWidth(adWidth);
                bindNativeResponse(equativeAdResponse);
                if(isBidding){
                    // bannerAd may have been nulled by destroyBannerAd while loading; a fixed
                    // failure is then reported instead of a price.
                    if(bannerAd == null){
                        OctopusBannerAdapter.this.onAdFailed("80100", "广告已经被销毁");
                    } else {
                        onC2SBiddingSuccess(bannerAd.getPrice());
                    }
                }else {
                    onAdLoad();
                }
            }
        });
        // Browser preference is set before loadAd starts the request.
        bannerAd.openAdInNativeBrowser(true);
        bannerAd.loadAd();

    }


    public void bindNativeResponse(final NativeAdResponse adResponse) {
        // A null response binds no events and leaves bannerView unchanged.
        if (adResponse == null){
            return;
        }
        adResponse.setNativeAdEventListener(new NativeAdEventListener() {
            @Override
            public void onADExposed() {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onAdShown");
                onAdShow();
            }

            @Override
            public void onAdClick() {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onAdClick");
                onAdClicked();
            }

            @Override
            public void onAdClose() {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onAdClosed");
                onAdDismiss();
            }

            @Override
            public void onAdRenderFailed(int errorCode) {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onAdRenderFailed");
                String errorCodeStr = String.valueOf(errorCode);
                onAdShowFailed(errorCodeStr, errorCodeStr);
            }
        });
        // The view is read after the event listener is attached, so exposure and clicks on it are
        // forwarded.
        bannerView = adResponse.getNativeView();
    }

    public void loadWithBaseListener(Context context, AMPSAdapterModel adapterModel, AMPSBaseAdAdapterListener baseAdAdapterListener) {
        // Throws ClassCastException if the listener is not an AMPSBannerAdAdapterListener.
        loadAd(context, adapterModel, (AMPSBannerAdAdapterListener) baseAdAdapterListener);
    }

    public void destroyBannerAd() {
        super.destroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // Nulling the field stops a later bidding loadAd from reusing this ad and makes a pending
        // onAdLoaded report failure.
        bannerAd = null;
    }

}
