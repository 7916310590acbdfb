/*
 * Initializes the ZJ ad SDK from the mediation init config and reports the outcome through
 * callInitSuccess or callInitFail. initAdn first starts activity tracking for the ad adapters. It
 * then builds a ZJConfig from the app id, debug flag, user info and optional custom JSON, and
 * applies privacy choices as SDK states and a custom controller. Finally it calls initWithoutStart
 * and then start, whose listener delivers the result. Exceptions thrown inside that sequence
 * become an init failure with the ERROR_ADN_INIT code.
 */
package com.lantedex.network.zjsdk;

import android.content.Context;
import android.text.TextUtils;

import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.api.init.UMTInitConfig;
import com.lantedex.api.init.UMTPrivacyConfig;
import com.lantedex.api.init.UMTUserInfoConfig;
import com.zj.zjsdk.ZJConfig;
import com.zj.zjsdk.ZjCustomController;
import com.zj.zjsdk.ZjSdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZJInitManager extends UMTCustomInitManager {

    private static final String TAG = ZJInitManager.class.getSimpleName();

    public static String getLogTag() {
        return TAG;
    }

    @Override
    public String getAdnSDKVersion() {
        return ZjSdk.getSdkVersion(null);
    }

    @Override
    public String getAdapterVersion() {
        // Fixed version string of this adapter, separate from the SDK version above.
        return "1.0.0";
    }

    @Override
    public String getAdnInitClassPath() {
        return ZjSdk.class.getName();
    }

    @Override
    public void initAdn(final Context context, final UMTCustomInitConfig serverConfig) {
        // Done first and outside the try, so activity tracking is set up even if SDK configuration
        // later fails; the call catches its own errors.
        ZJCustomUtil.tryInitLifeCycle(context);
        try {
            ZJConfig.Builder builder = new ZJConfig.Builder(serverConfig.getAdnAppId());
            UMTInitConfig config = serverConfig.getUmtInitConfig();
            // Without a mediation init config, the builder keeps its own defaults for debug, user
            // id and channel.
            if (config != null) {
                builder.isDebug(config.isDebug);
                UMTUserInfoConfig infoConfig = config.userInfo;
                if (infoConfig != null) {
                    builder.userId(infoConfig.getUserId()).channel(infoConfig.getChannel());
                }
            }
            String customConfig = serverConfig.getServerCustomConfig();
            // 该字段为扩展字段，非必须
            if (!TextUtils.isEmpty(customConfig)) {
                try {
                    // Copies each top-level key into a map as JSONObject.get returns it, so nested
                    // objects and arrays stay JSON types; for example {"a":1} gives a map with a
                    // mapped to 1.
                    JSONObject object = new JSONObject(customConfig);
                    HashMap<String, Object> map = new HashMap<>();
                    Iterator<String> keys = object.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = object.get(key);
                        map.put(key, value);
                    }
                    // An empty JSON object leaves mediaExtra unset.
                    if (!map.isEmpty()) {
                        builder.mediaExtra(map);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; initialization continues without the extra
                    // map.
                    showLoge(TAG, e.toString());
                }
            }

            final boolean isSensorEnable;
            // Sensor use defaults to allowed when there is no init config.
            if (config != null) {
                isSensorEnable = config.sensorEnable;
            } else {
                isSensorEnable = true;
            }

            UMTPrivacyConfig privacyController = null;
            if (config != null) {
                privacyController = config.privacyConfig;
            }

            if (privacyController != null) {
                final UMTPrivacyConfig finalPrivacyController = privacyController;
                // The SDK states take 0 for allowed and 1 for refused, so canPersonalRecommend
                // returning true gives setPersonalizedState(0).
                ZjSdk.setPersonalizedState(finalPrivacyController.canPersonalRecommend() ? 0 : 1);
                ZjSdk.setProgrammaticState(finalPrivacyController.isProgrammaticRecommend() ? 0 : 1);
                // A controller is installed only when none is set, so the first one registered
                // stays for later init calls.
                if (ZjCustomController.getInstance().getCustomController() == null) {
                    ZjCustomController.getInstance().setCustomController(new ZjCustomController.Controller() {
                        // Each answer is read from the privacy config when the SDK asks, not
                        // copied at init time.
                        @Override
                        public boolean canUsePhoneState() {
                            return finalPrivacyController.isCanUsePhoneState();
                        }

                        @Override
                        public String getImei() {
                            return finalPrivacyController.getDevImei();
                        }

                        @Override
                        public boolean canUseStoragePermission() {
                            return finalPrivacyController.isCanUseWriteExternal();
                        }

                        @Override
                        public boolean canReadLocation() {
                            return finalPrivacyController.isCanUseLocation();
                        }

                        @Override
                        public boolean canUseNetworkState() {
                            return finalPrivacyController.isCanUseWifiState();
                        }

                        @Override
                        public boolean canReadNearbyWifiList() {
                            return finalPrivacyController.isCanUseWifiState();
                        }

                        @Override
                        public boolean canUseSensor() {
                            return isSensorEnable;
                        }

                        @Override
                        public boolean canReadInstalledPackages() {
                            return finalPrivacyController.canReadInstalledPackages();
                        }

                        @Override
                        public List<String> getInstalledPackages() {
                            return finalPrivacyController.getAppList();
                        }

                        @Override
                        public String getMacAddress() {
                            return finalPrivacyController.getMacAddress();
                        }

                        @Override
                        public String getAndroidId() {
                            // Android id and OAID come from the manager's own getters rather than
                            // from the privacy config.
                            return ZJInitManager.this.getUMTAndroidId();
                        }

                        @Override
                        public boolean canUseOaid() {
                            return finalPrivacyController.isCanUseOaid();
                        }

                        @Override
                        public String getOaid() {
                            return ZJInitManager.this.getUMTOaid();
                        }

                        @Override
                        public boolean canUseMacAddress() {
                            return finalPrivacyController.isCanUseMacAddress();
                        }

                        @Override
                        public boolean canUseAndroidId() {
                            return finalPrivacyController.isCanUseAndroidId();
                        }

                        @Override
                        public boolean canUseGaid() {
                            return finalPrivacyController.isCanUseOaid();
                        }
                    });
                }
            }

            // Configuration is handed over with initWithoutStart before start is called; success
            // or failure then arrives only through this listener, not as a return value.
            ZjSdk.initWithoutStart(context, builder.build());
            ZjSdk.start(new ZjSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    showLog(getLogTag(), "onStartSuccess");
                    callInitSuccess();
                }

                @Override
                public void onStartFailed(int code, String message) {
                    showLoge(getLogTag(), "onStartFailed:" + code + ":" + message);
                    callInitFail(String.valueOf(code), message);
                }
            });
        } catch (Throwable e) {
            // Uses the exception message, which can be null, as the failure message.
            showLoge(TAG, e.toString());
            callInitFail(ZJError.ERROR_ADN_INIT, e.getMessage());
        }
    }
}
