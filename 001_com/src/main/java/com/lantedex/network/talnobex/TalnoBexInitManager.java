/*
 * Connects an ad network SDK to the mediation framework: it maps the framework's ad-type codes to
 * adapter classes, reports the adapter and SDK versions, and initializes the SDK. initAdn reads
 * the app key from the custom config and stops early if it is empty. Otherwise it builds the SDK
 * from the config values and the shared static PrivacyConfig, and reports the asynchronous result
 * through callInitSuccess or callInitFail. The privacy controller reads PrivacyConfig each time
 * the SDK asks, so its answers follow later changes to those static fields.
 */
package com.lantedex.network.talnobex;

import android.content.Context;
import android.text.TextUtils;

import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.api.util.ChannelUtils;
import com.lantedex.base.adapter.ProxyAdapter;
import com.lantedex.common.config.PrivacyConfig;
import com.lantedex.constant.ErrorConstant;
import com.ubix.wm.appsdkdex.WMAdSdk;
import com.ubix.wm.appsdkdex.WMCustomPrivateController;

import java.util.HashMap;

public class TalnoBexInitManager extends UMTCustomInitManager {
    private static final String TAG = TalnoBexInitManager.class.getSimpleName();

    /**
     * Keys are the framework's ad-type codes and values are the adapter classes for them, so code
     * 5 yields TalnoBexInterstitialAdapter. A code with no entry here, such as 4, has no adapter
     * in this map.
     */
    @Override
    public HashMap<Integer, Class<? extends ProxyAdapter>> initAdapter() {
        // 广告类型 -> 适配器
        HashMap<Integer, Class<? extends ProxyAdapter>> adapterHashMap = new HashMap<>();
        adapterHashMap.put(1, TalnoBexSplashAdapter.class);
        adapterHashMap.put(5, TalnoBexInterstitialAdapter.class);
        adapterHashMap.put(3, TalnoBexRewardAdapter.class);
        adapterHashMap.put(2, TalnoBexNativeAdapter.class);

        return adapterHashMap;
    }

    @Override
    public String getAdapterVersion() {
        return "4.1.1";
    }

    /**
     * Any exception from the SDK version query is logged and replaced by an empty string, so
     * callers always get a non-null value.
     */
    @Override
    public String getAdnSDKVersion() {
        try {
            return WMAdSdk.getSdkVersion();
        } catch (Exception e) {
            showException(e);
            return "";
        }
    }

    /**
     * sdk初始化入口类
     */
    @Override
    public String getAdnInitClassPath() {
        return "com.ubix.wm.appsdkdex.WMAdSdk";
    }

    /**
     * 初始化adn
     */
    @Override
    public void initAdn(Context context, UMTCustomInitConfig customConfig) {
        try {
            // The key is looked up by the name "appKey" and cast to String. A non-String value
            // throws ClassCastException, which the outer catch reports as ADN_EXCEPTION_FAIL.
            String key = (String) ChannelUtils.getValue("appKey", customConfig);
            // A null or empty key reports ADN_APP_KEY_FAIL and returns before the builder runs, so
            // no init callback follows.
            if (TextUtils.isEmpty(key)) {
                ErrorConstant errorInfo = ErrorConstant.ADN_APP_KEY_FAIL;
                callInitFail(errorInfo.getCodeString(), errorInfo.getMsg());
                return;
            }

            // The token comes from getAdnAppId, personalization from PrivacyConfig.isGetPersonAds,
            // and the sensor and debug flags from the UMT init config. Crash handling is enabled
            // unconditionally.
            new WMAdSdk.Builder()
                    .setToken(customConfig.getAdnAppId())
                    .setkey(key)
                    .enablePersonalized(PrivacyConfig.isGetPersonAds)
                    .enableSensor(customConfig.getUmtInitConfig().sensorEnable)
                    .enableCrashHandle(true)
                    .debug(customConfig.getUmtInitConfig().isDebug)
                    .setPrivateController(new WMCustomPrivateController() {
                        @Override
                        public String getDevImei() {
                            // A null or empty imei both give "", so the SDK receives an empty
                            // string rather than null.
                            if (!TextUtils.isEmpty(PrivacyConfig.imei)) {
                                return PrivacyConfig.imei;
                            }
                            return "";
                        }

                        @Override
                        public boolean isCanUseOaid() {
                            return PrivacyConfig.isCanUseOaid;
                        }


                        @Override
                        public String getDevOaid() {
                            // The OAID comes from the inherited getUMTOaid, not from
                            // PrivacyConfig.
                            return getUMTOaid();

                        }

                        // Boot ID access and audio recording permission are refused regardless of
                        // any PrivacyConfig setting.
                        @Override
                        public boolean isCanUseBootId() {
                            return false;

                        }

                        @Override
                        public boolean isCanUsePermissionRecordAudio() {
                            return false;
                        }

                        @Override
                        public boolean isCanUseAppList() {
                            return PrivacyConfig.isCanAppList;
                        }


                        @Override
                        public String getDevMacAddress() {
                            return PrivacyConfig.mac;
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            return PrivacyConfig.isCanUseReadPhoneState;
                        }

                        @Override
                        public boolean isCanUseWriteExternal() {
                            return PrivacyConfig.isCanUseWriteExternal;
                        }


                        @Override
                        public boolean isCanUseLocation() {
                            return PrivacyConfig.isCanUseLocation;
                        }


                        @Override
                        public boolean isCanUseWifiState() {
                            // Both isCanUseMacAddress and isCanUseWifiState must be true; if
                            // either is false the answer is false.
                            return PrivacyConfig.isCanUseMacAddress && PrivacyConfig.isCanUseWifiState;
                        }

                        @Override
                        public boolean isCanUseNetworkState() {
                            // This is answered from the same two flags as the WiFi state query.
                            return PrivacyConfig.isCanUseMacAddress && PrivacyConfig.isCanUseWifiState;
                        }

                        @Override
                        public boolean isCanUseInstallPackages() {
                            return true;
                        }

                    })
                    .build(context).init(new WMAdSdk.IInitCallback() {
                @Override
                public void onFail(String code) {
                    showLog(TAG, "sdk初始化失败：" + code);
                    callInitFail(ErrorConstant.ADN_INIT_FAIL.getCodeString(), code);
                }

                @Override
                public void onSuccess() {
                    showLog(TAG, "sdk初始化成功");
                    callInitSuccess();
                }
            });
        } catch (Throwable e) {
            callInitFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), e.getMessage());
            showException(e);
        }
    }
}
