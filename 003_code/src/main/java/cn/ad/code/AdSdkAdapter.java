package cn.ad.code;

import android.content.Context;

/**
 * One network's adapter: its init, its version and an ad of each kind.
 */
public interface AdSdkAdapter extends AdFactory, AdCreator {
    void init();

    void init(int type, Context context, String appId, String other);

    String getVersion();

    void setValue(boolean limitPersonalAds);

    AdRequestData createAd3(Context context, AdInfo info, RequestDataListener listener);

    SplashAdImpl createAd5(Context context, AdInfo info, AdCallback2 listener);

    BannerAdImpl createAd5(Context context, AdInfo info, AdRequestParams params, AdRequestListener listener);

    BidRequest createAd6(Context context, AdInfo info, AdRequestParams params, BidListener listener);

    InterstitialAdImpl createAd2(Context context, AdInfo info, InterstitialListener listener);

    FeedAdImpl createAd1(Context context, AdInfo info, FeedListener listener);

    RewardAdImpl createAd4(Context context, AdInfo info, RewardListener listener);

    NativeAdImpl createAd1(Context context, AdInfo info, AdContainer container, AdEventListener listener);
}
