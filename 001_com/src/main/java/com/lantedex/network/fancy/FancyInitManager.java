/*
 * Connects the Ptg SDK to the UMT mediation layer. It reports the SDK entry class name and the
 * adapter and SDK versions, and maps ad type keys to adapter classes. initAdn checks for an appKey
 * and builds the SDK config, using a controller that answers each device data query from
 * PrivacyConfig's static fields. It sets the personalization states, then starts the SDK and
 * reports the result through callInitSuccess or callInitFail.
 */
package com.lantedex.network.fancy;

import android.content.Context;
import android.text.TextUtils;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.PtgSDKConfig;
import com.ptg.adsdk.lib.interf.PtgCustomController;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.api.util.ChannelUtils;
import com.lantedex.base.adapter.ProxyAdapter;
import com.lantedex.common.config.PrivacyConfig;
import com.lantedex.constant.ErrorConstant;

import java.util.HashMap;
import java.util.List;

public class FancyInitManager extends UMTCustomInitManager {
    private static final String TAG = "FancyInitManager";

    @Override
    public String getAdnInitClassPath() {
        return "com.ptg.adsdk.lib.PtgAdSdk";
    }

    @Override
    public String getAdapterVersion() {
        return "4.1.1";
    }

    @Override
    public String getAdnSDKVersion() {
        // Catching Throwable also covers SDK classes missing at runtime. In that case an empty
        // version is returned.
        try {
            return PtgAdSdk.getConfig().getSdkVersionName();
        } catch (Throwable e) {
            showException(e);
        }
        return "";
    }

    @Override
    public HashMap<Integer, Class<? extends ProxyAdapter>> initAdapter() {
        // keys: 1 splash, 5 interstitial, 3 reward, 2 feed, 4 banner
        HashMap<Integer, Class<? extends ProxyAdapter>> proxyAdapterMap = new HashMap<>();
        proxyAdapterMap.put(1, FancySplashAdapter.class);
        proxyAdapterMap.put(5, FancyInterstitialAdapter.class);
        proxyAdapterMap.put(3, FancyRewardAdapter.class);
        proxyAdapterMap.put(2, FancyFeedAdapter.class);
        try {
            // If this put throws, the error is logged and the map is returned without key 4,
            // keeping the other four adapters.
            proxyAdapterMap.put(4, FancyBannerAdapter.class);
        } catch (Throwable e) {
            showException(e);
        }

        return proxyAdapterMap;

    }

    @Override
    public void initAdn(Context context, UMTCustomInitConfig customInitConfig) {
        // This appKey becomes the SDK's media secret below.
        String appKey = (String) ChannelUtils.getValue("appKey", customInitConfig);

        // A missing or empty appKey fails with ADN_APP_KEY_FAIL and returns before the SDK is
        // configured, so no success callback can follow.
        if (TextUtils.isEmpty(appKey)) {
            ErrorConstant errorConstant = ErrorConstant.ADN_APP_KEY_FAIL;
            callInitFail(errorConstant.getCodeString(), errorConstant.getMsg());
            return;
        }
        // The media id comes from the adn app id, and the debug flag comes from the UMT init
        // config.
        PtgSDKConfig config = new PtgSDKConfig.Builder()
                .setMediaId(customInitConfig.getAdnAppId())
                .setMediaSecret(appKey)
                .setDebug(customInitConfig.getUmtInitConfig().isDebug)
                .setPtgCustomController(new PtgCustomController() {
                    @Override
                    public boolean isAllowSDKObtainOaId() {
                        // Each permission answer reads PrivacyConfig when the SDK asks, so later
                        // changes to those static fields take effect on the next query.
                        return PrivacyConfig.isCanUseOaid;
                    }

                    @Override
                    public String getMediaDeviceOaId() {
                        return getUMTOaid();
                    }

                    public boolean isAllowSDKObtainIp() {
                        // IP access is always refused, whatever PrivacyConfig holds.
                        return false;
                    }

                    public boolean isAllowSDKObtainMacAddress() {
                        return PrivacyConfig.isCanUseMacAddress;
                    }

                    @Override
                    public String getMediaMacAddress() {
                        // A preset MAC string wins. An empty or null one falls back to the default
                        // from super.
                        if (!TextUtils.isEmpty(PrivacyConfig.mac)) {
                            return PrivacyConfig.mac;
                        }
                        return super.getMediaMacAddress();
                    }

                    @Override
                    public boolean isAllowSDKObtainAndroidId() {
                        return PrivacyConfig.isCanUseAndroidId;
                    }

                    @Override
                    public String getMediaAndroidId() {
                        return getUMTAndroidId();
                    }

                    public boolean isAllowSDKObtainPhoneInfo() {
                        return PrivacyConfig.isCanUseReadPhoneState;
                    }

                    @Override
                    public boolean isCanUseCarrier() {
                        // Carrier access is gated by the same read-phone-state flag as phone info.
                        return PrivacyConfig.isCanUseReadPhoneState;
                    }

                    @Override
                    public String getMediaDeviceImei() {
                        // A preset IMEI wins. An empty or null one falls back to super.
                        if (!TextUtils.isEmpty(PrivacyConfig.imei)) {
                            return PrivacyConfig.imei;
                        }
                        return super.getMediaDeviceImei();
                    }

                    @Override
                    public boolean isAllowSDKObtainWriteExternal() {
                        return PrivacyConfig.isCanUseWriteExternal;
                    }

                    @Override
                    public boolean isAllowSDKInstallList() {
                        return PrivacyConfig.isCanAppList;
                    }

                    @Override
                    public List<String> getMediaInstalledPackages() {
                        // A preset non-empty package list wins. A null or empty one falls back to
                        // super.
                        if (PrivacyConfig.applist != null && !PrivacyConfig.applist.isEmpty())
                            return PrivacyConfig.applist;
                        return super.getMediaInstalledPackages();
                    }

                    @Override
                    public boolean isAllowSDKObtainLocation() {
                        return PrivacyConfig.isCanUseLocation;
                    }

                    @Override
                    public String getAliBoot() {
                        return super.getAliBoot();
                    }

                    @Override
                    public String getAliUpdate() {
                        return super.getAliUpdate();
                    }

                    public int getPersonalizedState() {
                        // The flag is inverted here: isGetPersonAds true gives 0, false gives 1.
                        return PrivacyConfig.isGetPersonAds?0:1;
                    }

                    @Override
                    public boolean isAllowSDKObtainWifiState() {
                        return PrivacyConfig.isCanUseWifiState;
                    }

                    public boolean getProgrammaticRecommendState() {
                        return PrivacyConfig.isProgrammaticRecommend;
                    }
                }).build();

        try {
            // Both states are set before init. A failure is logged and init still proceeds.
            PtgAdSdk.setPersonalizedState(PrivacyConfig.isGetPersonAds);
            PtgAdSdk.setProgrammaticRecommendState(PrivacyConfig.isProgrammaticRecommend);
        }catch (Throwable e){
            showException(e);
        }
        PtgAdSdk.init(context, config, new PtgAdSdk.Callback() {
            @Override
            public void success() {
                // Sensor status is applied only after a successful init, just before success is
                // reported.
                PtgAdSdk.setSensorStatus(customInitConfig.getUmtInitConfig().sensorEnable);
                showLog(TAG, "Fancy init succ");
                callInitSuccess();
            }

            @Override
            public void fail(int code, String msg) {
                showLog(TAG, "Fancy init fail code:" + code + "  msg:" + msg);
                // The SDK's int code is passed on as a string.
                callInitFail(String.valueOf(code), msg);
            }
        });

    }


}
