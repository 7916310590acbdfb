/*
 * Wraps KsAdSDK. initSdk starts the SDK for an app id and notifies a SuccessCallback. When KsAdSDK
 * declares no start() method, it initializes synchronously and calls back at once. Otherwise it
 * registers the callback under the app id in the SuccessNotifier listener map (pruned by
 * CacheCleaner), then initializes with a KsStartCallback and calls start(). The other helpers
 * reach into ad objects by reflection to pass win and loss prices, map interaction types, or
 * report a lost bid. Every failure is swallowed.
 */
package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class KsSdkHelper {
    /**
     * Set after a synchronous init or through setInitialized; the start() path does not set it
     * here.
     */
    public static boolean initialized;

    public static boolean setInitialized(boolean b) {
        return initialized = b;
    }

    public static void setBidPrice(Object ad, Map<String, Object> dataMap) {
        try {
            // The casts unbox Integer values, so a missing key or a non-Integer value throws and
            // no price is set. Method.invoke widens the ints to the long parameters.
            int winPrice = (int) dataMap.get("_wPU");
            int lossPrice = (int) dataMap.get("_lPU");
            ad.getClass().getMethod("setBidEcpm", long.class, long.class).invoke(ad, winPrice, lossPrice);
        } catch (Throwable e) {
        }
    }

    public static void initSdk(Context context, String appId, String name, SuccessCallback callback) {
        if (!TextUtils.isEmpty(appId)) {
            // The configured mode picks how "already started" is judged: the wrapper's ready flag,
            // read under its class lock, or a match between the SDK's current app id and the
            // requested one.
            boolean multi = AdConfig2.getInt(10) == 2;
            if (initialized) {
                boolean alreadyStarted;
                if (multi) {
                    synchronized (KsAdSdkWrapper.class) {
                        alreadyStarted = KsAdSdkWrapper.ready;
                    }
                } else {
                    try {
                        alreadyStarted = TextUtils.equals(KsAdSDK.getAppId(), appId);
                    } catch (Throwable t) {
                        alreadyStarted = false;
                    }
                }
                // When already started, the callback fires immediately and no second init is
                // attempted; a Throwable while reading the app id counts as not started.
                if (alreadyStarted) {
                    synchronized (KsAdSdkWrapper.class) {
                        boolean ready = KsAdSdkWrapper.ready;
                    }
                    if (callback != null)
                        callback.onSuccess();
                    return;
                }
            }
            SdkConfig.Builder builder = new SdkConfig.Builder()
                    .appId(appId)
                    .appName(name)
                    .debug(false);
            try {
                // A Throwable from setting the custom controller is ignored, and init continues
                // without it.
                builder.customController(new KsCustomControllerAdapter());
            } catch (Throwable thr) {
            }
            Context applicationContext = context.getApplicationContext();
            boolean hasMultiInit = false;
            try {
                // getDeclaredMethod throws rather than returning null when start is absent, so the
                // catch leaves hasMultiInit false and the synchronous path runs.
                hasMultiInit = KsAdSDK.class.getDeclaredMethod("start") != null;
            } catch (Throwable e) {
            }
            if (!hasMultiInit) {
                KsAdSdkWrapper.init(applicationContext.getApplicationContext(), builder.build());
                initialized = true;
                AdConfigHolder.theState.value.set(10);
                if (callback != null)
                    callback.onSuccess();
            } else {
                builder.setStartCallback(new KsStartCallback(appId));
                SuccessNotifier notifier = (SuccessNotifier) ServiceLocator.get();
                // callback is notified once the asynchronous start completes
                try {
                    // Registration happens before init and start(), so an entry for appId is
                    // already in the map when start runs.
                    if (!TextUtils.isEmpty(appId) && callback != null) {
                        synchronized (notifier.lock) {
                            Set<AdCacheEntry> entries;
                            Map<String, Set<AdCacheEntry>> listeners;
                            if (!TextUtils.isEmpty(appId) && (listeners = notifier.listeners) != null) {
                                entries = listeners.get(appId);
                                if (entries == null) {
                                    entries = new HashSet<>();
                                    notifier.listeners.put(appId, entries);
                                }
                            } else {
                                entries = null;
                            }
                            // If the notifier has no listener map, entries is null and add throws;
                            // the catch absorbs it and the callback is not registered, though
                            // start still runs.
                            entries.add(new AdCacheEntry(appId, callback, 30000L));
                        }
                    }
                } catch (Exception ignored) {
                }
                KsAdSdkWrapper.init(applicationContext.getApplicationContext(), builder.build());
                KsAdSDK.start();
            }
        }
    }

    /**
     * Maps the ad's getInteractionType value: 1 becomes 2, 2 becomes 1, and anything else,
     * including a missing method, returns 0. getDeclaredMethod only finds a method declared on the
     * ad's own class, not an inherited one.
     */
    public static int convertInteractionType(Object ad) {
        if (null != ad) {
            try {
                int interactionType = -1;
                Method method = ad.getClass().getDeclaredMethod("getInteractionType");
                if (null != method) {
                    method.setAccessible(true);
                    interactionType = (int) method.invoke(ad);
                }

                if (interactionType > 0) {
                    if (interactionType == 1)
                        return 2;
                    else if (interactionType == 2)
                        return 1;
                }
            } catch (Exception ignored) {
            }
        }

        return 0;
    }

    public static void reportExposureFailed(Object ad, Map<String, Object> dataMap) {
        try {
            Method reportAdExposureFailed = ad.getClass().getMethod("reportAdExposureFailed", int.class, AdExposureFailedReason.class);
            int ecpm = (int) ad.getClass().getMethod("getECPM").invoke(ad);
            int winEcpm = (int) dataMap.get("_wPU");
            int winExp = (int) dataMap.get("_wRU");
            int adn = (int) dataMap.get("adnId");
            AdExposureFailedReason reason = new AdExposureFailedReason();
            reason.setAdnType(2);
            // The adn id picks the network name sent in the reason; unlisted ids are sent as
            // "other".
            switch (adn) {
                case 2:
                    reason.setAdnName("guangdiantong");
                    break;
                case 3:
                    reason.setAdnName("chuanshanjia");
                    break;
                case 8:
                    reason.setAdnName("baidu");
                    break;
                default:
                    reason.setAdnName("other");
                    break;
            }

            // The win reason code is remapped: 1 becomes 2, 3 becomes 4 and every other value
            // becomes 0. The remapped code is passed to reportAdExposureFailed.
            winExp = winExp == 1 ? 2 : (winExp == 3 ? 4 : 0);
            reason.winEcpm = winEcpm;

            String adUserTitle = null;
            if (dataMap.containsKey("adUserTitle")) {
                adUserTitle = (String) dataMap.get("adUserTitle");
            }
            String adUserName = null;
            if (dataMap.containsKey("adUserName")) {
                adUserName = (String) dataMap.get("adUserName");
            }
            String adUserTitleSelf = null;
            if (dataMap.containsKey("adUserTitleSelf")) {
                adUserTitleSelf = (String) dataMap.get("adUserTitleSelf");
            }
            String adUserNameSelf = null;
            if (dataMap.containsKey("adUserNameSelf")) {
                adUserNameSelf = (String) dataMap.get("adUserNameSelf");
            }
            try {
                // Name and title are attached only when the winning values differ from the self
                // values in either field, and only if they are non-empty.
                if (!TextUtils.equals(adUserName, adUserNameSelf) || !TextUtils.equals(adUserTitle, adUserTitleSelf)) {
                    if (!TextUtils.isEmpty(adUserName))
                        reason.setAdUserName(adUserName);
                    if (!TextUtils.isEmpty(adUserTitle))
                        reason.setAdTitle(adUserTitle);
                }
            } catch (Throwable e) {
            }

            // A missing method or map key earlier in the method throws before this line, so no
            // report is sent at all.
            reportAdExposureFailed.invoke(ad, winExp, reason);
        } catch (Throwable e) {
        }
    }
}
