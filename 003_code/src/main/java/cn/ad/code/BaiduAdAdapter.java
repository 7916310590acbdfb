/*
 * Plugs the Baidu mobile ads SDK into the shared ad framework. The no-argument init stores this
 * adapter under key 8 in the config handler, each factory method wraps one ad format in a
 * Baidu-specific implementation, and getECPM reads the price level from the native SDK object. The
 * four-argument init sets SDK permissions, starts the SDK and picks BiddingReporter.sdkType from
 * the supported ad types, guarded by BiddingReporter.initialized. SDK calls that may be missing go
 * through reflection and swallow every failure.
 */
package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

import cn.jy.ad.sdk.JySDK;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;

import java.lang.reflect.Method;

public class BaiduAdAdapter extends BaseSdkAdapter implements AdSdkAdapter {

    @Override
    public void init() {
        // The same key 8 is passed to register(8) and AdConfig2.getSwitch(8) in the four-argument
        // init below.
        AdConfigHolder.ConfigField.handler.adapters.put(8, this);
    }

    @Override
    public AdRequestData createAd3(Context context, AdInfo info, RequestDataListener listener) {
        return new BaiduRequestData(context, info, listener);
    }

    @Override
    public SplashAdImpl createAd5(Context context, AdInfo info, AdCallback2 listener) {
        return new BaiduSplashAd(context, info, listener);
    }

    @Override
    public BannerAdImpl createAd5(Context context, AdInfo info, AdRequestParams params, AdRequestListener listener) {
        return new BaiduBannerAd(context, info, params, listener);
    }

    @Override
    public BidRequest createAd6(Context context, AdInfo info, AdRequestParams params, BidListener listener) {
        return new BaiduBidRequest(context, info, params, listener);
    }

    @Override
    public InterstitialAdImpl createAd2(Context context, AdInfo info, InterstitialListener listener) {
        return new BaiduInterstitialAd(context, info, listener);
    }

    @Override
    public FeedAdImpl createAd1(Context context, AdInfo info, FeedListener listener) {
        return new BaiduFeedAd(context, info, listener);
    }

    @Override
    public RewardAdImpl createAd4(Context context, AdInfo info, RewardListener listener) {
        return new BaiduRewardAd(context, info, listener);
    }

    @Override
    public NativeAdImpl createAd1(Context context, AdInfo info, AdContainer container, AdEventListener listener) {
        return new BaiduNativeAd(context, info, container, listener);
    }

    @Override
    public double getECPM(AdInfo info, Object ad) {
        String ecpm = null;
        int type = info.adType;
        // The ad object's class must match info.adType. Types 1 and 6 expect NativeResponse, 2
        // ExpressInterstitialAd, 4 RewardVideoAd, 5 SplashAd and 8 FullScreenVideoAd. Any other
        // type leaves ecpm null and yields 0.
        switch (type) {
            case 1:
                NativeResponse response = (NativeResponse) ad;
                ecpm = response.getECPMLevel();
                break;
            case 2:
                ExpressInterstitialAd interstitialAd = (ExpressInterstitialAd) ad;
                ecpm = interstitialAd.getECPMLevel();
                break;
            case 4:
                RewardVideoAd rewardVideoAd = (RewardVideoAd) ad;
                ecpm = rewardVideoAd.getECPMLevel();
                break;
            case 5:
                SplashAd splashAd = (SplashAd) ad;
                ecpm = splashAd.getECPMLevel();
                break;
            case 6:
                NativeResponse response2 = (NativeResponse) ad;
                ecpm = response2.getECPMLevel();
                break;
            case 8:
                FullScreenVideoAd fullAd = (FullScreenVideoAd) ad;
                ecpm = fullAd.getECPMLevel();
                break;
        }
        // A null or empty level returns 0, and a non-numeric level throws NumberFormatException
        // out of this method. For example, a level of " 12.5 " is trimmed and returns 12.5.
        double result = 0;
        if (!TextUtils.isEmpty(ecpm)) {
            result = Double.parseDouble(ecpm.trim());
        }
        return result;
    }

    @Override
    public String getVersion() {
        String version = null;
        // getSDKVersion is found by reflection, so a missing class or method, or a failing call,
        // returns null instead of throwing.
        try {
            Class clazz = Class.forName("com.baidu.mobads.sdk.api.AdSettings");
            Method method = clazz.getDeclaredMethod("getSDKVersion");
            if (method != null) {
                Object versionObj = method.invoke(null);
                if (versionObj != null) {
                    version = (String) versionObj;
                }
            }
        } catch (Throwable t) {
        }
        return version;
    }

    @Override
    public void init(final int type, final Context context, final String appId, final String other) {
        try {
            // Nothing happens for an empty appId, and a call made after a completed init is
            // skipped because initialized is already true.
            if (!TextUtils.isEmpty(appId)) {
                if (!BiddingReporter.initialized) {
                    try {
                        // Each permission group has its own try block, so a failure in one still
                        // lets the other group and the SDK start run. Only this first block prints
                        // its stack trace.
                        MobadsPermissionSettings.setPermissionOAID(false);
                        MobadsPermissionSettings.setPermissionStorage(DeviceInfoHelper.canUseStoragePermission());
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    try {
                        MobadsPermissionSettings.setPermissionReadDeviceID(DeviceInfoHelper.canUsePhoneState());
                        MobadsPermissionSettings.setPermissionLocation(false);
                        MobadsPermissionSettings.setPermissionAppList(false);
                        MobadsPermissionSettings.setPermissionDeviceInfo(DeviceInfoHelper.canUsePhoneState());
                    } catch (Throwable t) {
                    }
                    try {
                        // The SDK is built and started only when the switch for key 8 reads 0. Any
                        // other value skips config.init but still runs the sdkType and
                        // registration steps below.
                        int value = AdConfig2.getSwitch(8);
                        BDAdConfig.Builder builder;
                        if (value == 0) {
                            builder = new BDAdConfig.Builder()
                                    .setAppsid(appId)
                                    .putExtraParam("pk_change_rc", "false")
                                    .putExtraParam("mi_market_rc", "false");
                            try {
                                // When the privacy check fails, shake interaction is switched off
                                // before the config is built.
                                boolean auth = DeviceInfoHelper.canUsePrivacyTwo();
                                if (!auth) {
                                    builder.setCloseShake(true);
                                }
                            } catch (Throwable t) {
                            }
                            // The config is built from the application context rather than from
                            // the context that was passed in.
                            BDAdConfig config = builder.build(context.getApplicationContext());
                            config.init();
                        }
                    } catch (Throwable t) {
                    }
                    int version = JySDK.getSdkVersion();
                    // sdkType is assigned only when the host SDK version is 29145 or higher; below
                    // that it keeps its earlier value.
                    if (version >= 29145) {
                        int[] supportTypes = AdConfig2.getSupportTypes();
                        if (supportTypes != null && supportTypes.length > 0) {
                            // The first supported type that maps to a value decides sdkType: 1, 2,
                            // 3, 5 or 6 give 3, and 4 gives 1. For example, {7, 4, 1} sets 1 at
                            // the 4 and stops. Unmapped types are skipped, and a null or empty
                            // array sets 2.
                            for (int i = 0; i < supportTypes.length; i++) {
                                int t = supportTypes[i];
                                switch (t) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 5:
                                    case 6:
                                        BiddingReporter.sdkType = 3;
                                        break;
                                    case 4:
                                        BiddingReporter.sdkType = 1;
                                        break;
                                }
                                if (BiddingReporter.sdkType > 0) {
                                    break;
                                }
                            }
                        } else {
                            BiddingReporter.sdkType = 2;
                        }
                    }
                    // Registration and the flag come last, so an exception that reaches the outer
                    // catch before this point leaves initialized false and a later call tries
                    // again.
                    AdConfigHolder.ConfigField.handler.register(8);
                    BiddingReporter.initialized = true;
                }
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public void setValue(boolean value) {
        try {
            // The flag is passed to MobadsPermissionSettings.setLimitPersonalAds by reflection, so
            // an SDK without that method is skipped silently.
            Class cls = Class.forName("com.baidu.mobads.sdk.api.MobadsPermissionSettings");
            if (cls != null) {
                Method method = cls.getDeclaredMethod("setLimitPersonalAds", Boolean.TYPE);
                if (method != null) {
                    method.invoke(null, value);
                }
            }
        } catch (Throwable t) {
        }
    }

}
