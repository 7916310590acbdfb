/*
 * Connects the BeiZi fusion SDK to the UMT mediation layer. It reports the adapter version, the
 * SDK version and the SDK init class path, and maps ad type keys to the four BeiZi adapter
 * classes. It initializes the SDK from the app ID in the custom init config, passing a controller
 * whose callbacks read privacy switches from PrivacyConfig and device identifiers from the base
 * class, then reports the outcome through callInitSuccess or callInitFail. The static getWinInfo
 * and getLossInfo helpers turn a bidding feedback bean into the string map that each adapter's
 * notifyWin or notifyLoss sends to its BeiZi ad object, and both use mapWinPlatform to translate
 * the competing network id.
 */
package com.lantedex.network.beizi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.beizi.ad.model.BeiZiLocation;
import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.bean.CommonFeedBackBean;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.base.adapter.ProxyAdapter;
import com.lantedex.common.config.PrivacyConfig;

import java.util.HashMap;
import java.util.Map;

public class BZInitManager extends UMTCustomInitManager {

    private static final String TAG = "BZInitManager";



    /**
     *
     * @return 适配器版本号
     */
    @Override
    public String getAdapterVersion() {
        return "5.6.0.0";
    }

    /**
     * @return 广告类型与对应适配器的映射
     */
    @Override
    public HashMap<Integer, Class<? extends ProxyAdapter>> initAdapter() {
        // Holds four entries; the keys are the ad type codes the mediation layer looks up, so key
        // 3, for example, selects BZRewardVideoAdapter.
        HashMap<Integer, Class<? extends ProxyAdapter>> adapterMap = new HashMap<>(16);
        adapterMap.put(1, BZSplashAdapter.class);
        adapterMap.put(3, BZRewardVideoAdapter.class);
        adapterMap.put(2, BZFeedAdapter.class);
        adapterMap.put(5, BZInterstitialAdapter.class);
        return adapterMap;
    }

    /**
     * 初始化BeiZi SDK，结果通过callInitSuccess()或callInitFail()回调
     */
    @Override
    public void initAdn(Context context, final UMTCustomInitConfig customInitConfig) {
        // 获取appid
        final String adnAppId = customInitConfig.getAdnAppId();
        // An empty or null app ID fails at once with code 1001, so BeiZis.init is never reached
        // without an ID.
        if (TextUtils.isEmpty(adnAppId)) {
            callInitFail("1001", "appId is null");
            return;
        }

        try {
            // The personalization flag is set before init so the SDK starts with the current
            // privacy choice.
            BeiZis.setSupportPersonalized(PrivacyConfig.isGetPersonAds);
            BeiZis.init(context, adnAppId, new BeiZiCustomController() {
                /**
                 * @return 返回true，表示禁止sensor采集
                 */
                @Override
                public boolean forbidSensor() {
                    // Sensor collection is forbidden when the UMT init config has sensorEnable
                    // false; without a UMT init config the SDK default decides.
                    if (customInitConfig.getUmtInitConfig() != null) {
                        return !customInitConfig.getUmtInitConfig().sensorEnable;
                    }
                    return super.forbidSensor();
                }

                @Override
                public boolean isCanUseLocation() {
                    return PrivacyConfig.isCanUseLocation;
                }

                @Override
                public BeiZiLocation getLocation() {
                    return super.getLocation();
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return PrivacyConfig.isCanUseAndroidId;
                }

                @Override
                public String getAndroidId() {
                    // Prefers the Android ID supplied through the mediation base class; an empty
                    // or null value falls back to the SDK's own lookup.
                    String umtAndroidId = getUMTAndroidId();
                    if (!TextUtils.isEmpty(umtAndroidId)) {
                        return umtAndroidId;
                    }
                    return super.getAndroidId();
                }

                @Override
                public boolean isCanUseOaid() {
                    return PrivacyConfig.isCanUseOaid;
                }

                @Override
                public String getDevOaid() {
                    // Prefers the OAID supplied through the mediation base class; an empty or null
                    // value falls back to the SDK's own lookup.
                    String umtOaid = getUMTOaid();
                    if (!TextUtils.isEmpty(umtOaid)) {
                        return umtOaid;
                    }
                    return super.getDevOaid();
                }
            });

            // Success is reported once BeiZis.init returns without throwing; any exception during
            // setup goes to the catch and is reported as 1002 with its message.
            callInitSuccess();
            Log.e(TAG, "BeiZi SDK init success, appId=" + adnAppId);
        } catch (Exception e) {
            e.printStackTrace();
            callInitFail("1002", e.getMessage());
        }
    }

    /**
     *
     * @return ADN SDK 初始化类路径
     */
    @Override
    public String getAdnInitClassPath() {
        return "com.beizi.fusion.BeiZis";
    }

    /**
     *
     * @return adn sdk 版本
     */
    @Override
    public String getAdnSDKVersion() {
        return BeiZis.getSdkVersion();
    }

    /**
     * Translates the network id from a feedback bean into the code string sent to BeiZi; ids 2
     * through 7 each have their own code, and any other id, such as 0 or 1, yields "9999".
     */
    private static String mapWinPlatform(long adnId) {
        if (adnId == 6) {
            return "1013";
        }
        if (adnId == 5) {
            return "1022";
        }
        if (adnId == 3) {
            return "1019";
        }
        if (adnId == 4) {
            return "1018";
        }
        if (adnId == 2) {
            return "1012";
        }
        if (adnId == 7) {
            return "1030";
        }
        return "9999";
    }

    /**
     * Builds the loss notification map: winPrice and adnId come from the success bean, the winning
     * bid, when it is present, and lossReason always comes from the loss type. A null bean returns
     * null, and the callers then send nothing; a throw partway leaves whatever keys were already
     * added.
     */
    public static Map<String, String> getLossInfo(BiddingFeedBackBean feedBackBean) {
        if (feedBackBean == null) {
            return null;
        }
        Map<String, String> lossMap = new HashMap<>();
        try {
            CommonFeedBackBean commonFeedBackBean = feedBackBean.getSuccBean();
            if (commonFeedBackBean != null) {
                lossMap.put("winPrice", String.valueOf(commonFeedBackBean.getPrice()));
                lossMap.put("adnId", mapWinPlatform(commonFeedBackBean.getAdnId()));
            }
            // Loss type 2 becomes "1" and 3 becomes "2"; 999 and every other type keep the default
            // "999". For example, lossType 3 gives lossReason "2".
            String lossReason = "999";
            switch (feedBackBean.getLossType()) {
                case 2: lossReason = "1";break;
                case 3: lossReason = "2";break;
                case 999: lossReason = "999";break;
                default:
            }
            lossMap.put("lossReason", lossReason);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        Log.e("BZUBixAdapter", "getLossInfo:" + lossMap);
        return lossMap;
    }

    /**
     * Builds the win notification map from the fail bean, the highest losing bid, plus this ad's
     * own eCPM passed in as winPrice. With no fail bean the map is empty but not null, so callers
     * still send it.
     */
    public static Map<String, String> getWinInfo(BiddingFeedBackBean feedBackBean, int winPrice) {
        if (feedBackBean == null) {
            return null;
        }
        Map<String, String> winMap = new HashMap<>();
        try {
            CommonFeedBackBean commonFeedBackBean = feedBackBean.getFailBean();
            if (commonFeedBackBean != null) {
                long highestLossPrice = commonFeedBackBean.getPrice();
                // highestLossPrice is added only when it is positive: a fail bean price of 0 omits
                // that key, while winPrice and adnId are still set.
                if (highestLossPrice > 0) {
                    winMap.put("highestLossPrice", String.valueOf(highestLossPrice));
                }
                winMap.put("winPrice", String.valueOf(winPrice));
                winMap.put("adnId", mapWinPlatform(commonFeedBackBean.getAdnId()));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return winMap;
    }
}
