/*
 * Starts the MilaVex SDK for the mediation layer and maps each ad-type id to the adapter class
 * that serves it. initAdn first takes the app id and an optional WeChat app id from the server
 * JSON config. It then builds an SDK config whose callback forwards init success or failure to the
 * base class, and whose controller answers privacy questions by looking up the privacy config on
 * every query. Once init returns, the personalised-ad switch is pushed to the SDK. Any throwable
 * along this path is reported as an init failure with code -1.
 */
package com.lantedex.adapter.milavex;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.api.MilaVexSdkConfig;
import com.milavex.sdk.api.CustomController;
import com.milavex.sdk.api.InitCallback;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.api.init.UMTPrivacyConfig;
import com.lantedex.base.adapter.ProxyAdapter;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * MilaVex SDK 初始化管理，并注册各广告类型的适配器。
 * <p>
 * 隐私相关设置通过 {@link CustomController} 透传给 SDK；
 * 服务端配置中的 {@code wxAppId} 在初始化前写入 SDK；
 * 初始化时附带 {@code thirdMediation = "ubix"} 自定义数据。
 */
public class MilaVexInitManager extends UMTCustomInitManager {

    private static final String TAG = "MilaVexInitManager";

    /**
     * Keys read from the server custom config JSON. An empty or missing appId falls back to the
     * network app id, and an empty or missing wxAppId is simply not applied.
     */
    private static final String CUSTOM_APP_ID = "appId";
    private static final String WX_APP_ID = "wxAppId";

    /**
     * Overwritten on every initAdn call with the resolved app id, and readable by other classes as
     * a static.
     */
    public static String appId;

    @Override
    public HashMap<Integer, Class<? extends ProxyAdapter>> initAdapter() {
        // A new map is built on each call; keys are the ad-type ids and values the adapter classes
        // for them.
        HashMap<Integer, Class<? extends ProxyAdapter>> adapterMap = new HashMap<>();
        // 1 开屏, 2 信息流, 3 激励视频, 4 横幅, 5 插屏
        adapterMap.put(1, MilaVexSplashAdapter.class);
        adapterMap.put(2, MilaVexFeedAdapter.class);
        adapterMap.put(3, MilaVexRewardAdapter.class);
        adapterMap.put(4, MilaVexBannerAdapter.class);
        adapterMap.put(5, MilaVexInterstitialAdapter.class);
        return adapterMap;
    }

    @Override
    public void initAdn(Context context, UMTCustomInitConfig customInitConfig) {
        try {
            // Resolved before the builder runs because the builder needs it. A non-empty
            // server-config appId takes precedence over getAdnAppId().
            appId = resolveAppId(customInitConfig);
            // Applied before MilaVexSdk init, so the WeChat id is already set on the SDK when it
            // initialises.
            applyWxAppId(customInitConfig);

            HashMap<String, Object> customData = new HashMap<>();
            customData.put("thirdMediation", "ubix");

            // showLog is true only when the config, its UMT init config and that config's isDebug
            // flag are all present, and isDebug is true.
            MilaVexSdkConfig config = new MilaVexSdkConfig.Builder()
                    .appId(appId)
                    .showLog(isDebug(customInitConfig))
                    .addCustomData(customData)
                    .setInitCallback(new InitCallback() {
                        // Init results arrive here asynchronously and are forwarded unchanged; the
                        // numeric error code is turned into a string for the base class.
                        @Override
                        public void onSuccess() {
                            MilaVexInitManager.this.callInitSuccess();
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            MilaVexInitManager.this.callInitFail(String.valueOf(errorCode), errorMsg);
                        }
                    })
                    .customController(new CustomController() {
                        // Each permission check re-reads the privacy config on every call and
                        // allows the access when there is no config. For example, a null
                        // getUmtInitConfig() makes this return true, while a present config
                        // returns its own flag.
                        @Override
                        public boolean canReadLocation() {
                            UMTPrivacyConfig privacy = MilaVexInitManager.getPrivacy(customInitConfig);
                            return privacy == null || privacy.isCanUseLocation();
                        }

                        @Override
                        public boolean canUsePhoneState() {
                            UMTPrivacyConfig privacy = MilaVexInitManager.getPrivacy(customInitConfig);
                            return privacy == null || privacy.isCanUsePhoneState();
                        }

                        @Override
                        public boolean canUseWifiState() {
                            UMTPrivacyConfig privacy = MilaVexInitManager.getPrivacy(customInitConfig);
                            return privacy == null || privacy.isCanUseWifiState();
                        }

                        @Override
                        public boolean canUseAndroidId() {
                            UMTPrivacyConfig privacy = MilaVexInitManager.getPrivacy(customInitConfig);
                            return privacy == null || privacy.isCanUseAndroidId();
                        }

                        @Override
                        public Location getLocation() {
                            return super.getLocation();
                        }

                        // With no privacy config the controller's default is used. With one, its
                        // IMEI is returned as is, even when empty.
                        @Override
                        public String getImei() {
                            UMTPrivacyConfig privacy = MilaVexInitManager.getPrivacy(customInitConfig);
                            return privacy == null ? super.getImei() : privacy.getDevImei();
                        }

                        // A non-empty privacy Android id is preferred. A null config or an empty
                        // value falls back to the base class's getUMTAndroidId().
                        @Override
                        public String getAndroidId() {
                            UMTPrivacyConfig privacy = MilaVexInitManager.getPrivacy(customInitConfig);
                            if (privacy != null && !TextUtils.isEmpty(privacy.getAndroidId())) {
                                return privacy.getAndroidId();
                            }
                            return MilaVexInitManager.this.getUMTAndroidId();
                        }

                        // Same precedence as getAndroidId: a non-empty privacy OAID first,
                        // otherwise the base class OAID.
                        @Override
                        public String getOaid() {
                            UMTPrivacyConfig privacy = MilaVexInitManager.getPrivacy(customInitConfig);
                            if (privacy != null && !TextUtils.isEmpty(privacy.getDevOaid())) {
                                return privacy.getDevOaid();
                            }
                            return MilaVexInitManager.this.getUMTOaid();
                        }

                        // As in getImei, the privacy value replaces the default whenever a privacy
                        // config exists.
                        @Override
                        public String getMacAddress() {
                            UMTPrivacyConfig privacy = MilaVexInitManager.getPrivacy(customInitConfig);
                            return privacy == null ? super.getMacAddress() : privacy.getMacAddress();
                        }

                        // Returns null instead of a list of packages.
                        @Override
                        public List<String> getInstallPackages() {
                            return null;
                        }
                    })
                    .build();

            // The init outcome comes later through the InitCallback above, not from this call. If
            // this call throws, updatePrivacy is skipped and control goes to the catch.
            MilaVexSdk.getInstance().init(context, config);
            updatePrivacy(customInitConfig);
        } catch (Throwable throwable) {
            // The full stack trace becomes the failure message.
            callInitFail("-1", Log.getStackTraceString(throwable));
        }
    }

    @Override
    public String getAdnInitClassPath() {
        // Fully qualified name of the SDK entry class, returned as a string.
        return "com.milavex.sdk.MilaVexSdk";
    }

    @Override
    public String getAdnSDKVersion() {
        return MilaVexSdk.getVersionName();
    }

    @Override
    public String getAdapterVersion() {
        return "1.0.0";
    }

    /**
     * Runs only after init returned without throwing. With no privacy config, nothing is sent and
     * the SDK keeps its own personalised-ad setting.
     */
    private void updatePrivacy(UMTCustomInitConfig customInitConfig) {
        UMTPrivacyConfig privacy = getPrivacy(customInitConfig);
        if (privacy == null) {
            return;
        }

        // 向 SDK 同步个性化推荐开关。
        MilaVexSdk.getInstance().setPersonalizedAdvertisingOn(privacy.canPersonalRecommend());
    }

    /**
     * 服务端配置中若下发了 {@code wxAppId}，在初始化前写入 SDK。
     */
    private static void applyWxAppId(UMTCustomInitConfig customInitConfig) {
        // Any failure, including a null config or a string that is not JSON, is swallowed, so
        // initialisation goes on without a WeChat id.
        try {
            JSONObject serverConfig = new JSONObject(customInitConfig.getServerCustomConfig());
            // optString returns an empty string when the key is absent, and the check below treats
            // that as not set.
            String wxAppId = serverConfig.optString(WX_APP_ID);
            if (!TextUtils.isEmpty(wxAppId)) {
                MilaVexSdk.getInstance().setWXAppId(wxAppId);
            }
        } catch (Throwable ignored) {
        }
    }

    private static String resolveAppId(UMTCustomInitConfig customInitConfig) {
        // Computed before parsing so that it is still available if parsing fails; a null config
        // gives an empty app id.
        String fallback = customInitConfig == null ? "" : customInitConfig.getAdnAppId();
        try {
            // A null config makes this line throw, and the catch then leads to the fallback. For
            // example, a config of {"appId":"x"} returns x, while a missing key or invalid JSON
            // returns getAdnAppId().
            JSONObject serverConfig = new JSONObject(customInitConfig.getServerCustomConfig());
            String customAppId = serverConfig.optString(CUSTOM_APP_ID);
            if (!TextUtils.isEmpty(customAppId)) {
                return customAppId;
            }
        } catch (Throwable ignored) {
        }
        return fallback;
    }

    /**
     * Null-safe lookup shared by the controller callbacks and updatePrivacy; returns null when
     * either config level is missing.
     */
    private static UMTPrivacyConfig getPrivacy(UMTCustomInitConfig customInitConfig) {
        return customInitConfig == null || customInitConfig.getUmtInitConfig() == null
                ? null
                : customInitConfig.getUmtInitConfig().privacyConfig;
    }

    private static boolean isDebug(UMTCustomInitConfig customInitConfig) {
        return customInitConfig != null
                && customInitConfig.getUmtInitConfig() != null
                && customInitConfig.getUmtInitConfig().isDebug;
    }
}
