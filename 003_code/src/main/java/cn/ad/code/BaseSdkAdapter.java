package cn.ad.code;

import android.content.Context;

/**
 * Adapter base: a kind of ad the network does not offer gives null.
 */
public abstract class BaseSdkAdapter implements AdSdkAdapter {
    @Override
    public void init() {
    }

    @Override
    public void init(int type, Context context, String appId, String other) {
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public void setValue(boolean limitPersonalAds) {
    }

    @Override
    public double getECPM(AdInfo info, Object ad) {
        return 0;
    }

    @Override
    public AdContent createContent(Context context, AdInfo info, ContentLoadListener listener) {
        return null;
    }

    @Override
    public AdNativeView createAd1(Context context, AdInfo info, AdRequestParams params, AdLoaderContext listener) {
        return null;
    }

    @Override
    public AdRequestData createAd5(Context context, AdInfo info, AdEventForwarder listener) {
        return null;
    }

    @Override
    public AdRequestData createAd3(Context context, AdInfo info, RequestDataListener listener) {
        return null;
    }

    @Override
    public SplashAdImpl createAd5(Context context, AdInfo info, AdCallback2 listener) {
        return null;
    }

    @Override
    public BannerAdImpl createAd5(Context context, AdInfo info, AdRequestParams params, AdRequestListener listener) {
        return null;
    }

    @Override
    public BidRequest createAd6(Context context, AdInfo info, AdRequestParams params, BidListener listener) {
        return null;
    }

    @Override
    public InterstitialAdImpl createAd2(Context context, AdInfo info, InterstitialListener listener) {
        return null;
    }

    @Override
    public FeedAdImpl createAd1(Context context, AdInfo info, FeedListener listener) {
        return null;
    }

    @Override
    public RewardAdImpl createAd4(Context context, AdInfo info, RewardListener listener) {
        return null;
    }

    @Override
    public NativeAdImpl createAd1(Context context, AdInfo info, AdContainer container, AdEventListener listener) {
        return null;
    }
}
