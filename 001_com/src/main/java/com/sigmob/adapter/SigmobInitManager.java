/*
 * Initializes the WindAds SDK and reports the result to the UMTCustomInitManager base class.
 * initAdn rejects null input and reports success at once when this instance has already succeeded
 * or the SDK reports itself initialized. It uses inProgress to drop concurrent calls, then posts
 * doInit to the main thread. doInit applies debug, sensor and privacy settings, builds
 * WindAdOptions with a PrivacyController, and calls init, then start from the init success
 * callback. Success is reported only after start succeeds, and each of success and failure is
 * reported at most once through its own flag.
 */
package com.sigmob.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.api.init.UMTInitConfig;
import com.lantedex.api.init.UMTPrivacyConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sigmob adapter init manager.
 */
public class SigmobInitManager extends UMTCustomInitManager {

    private static final String TAG = "SigmobUbiddingInit";
    private static final String ADN_INIT_CLASS_PATH = "com.sigmob.windad.WindAds";
    private static final String ADAPTER_VERSION = "1.0.0";

    /**
     * The two flags are separate, so one instance can report a failure and later a success, but
     * never either of them twice.
     */
    private final AtomicBoolean successNotified = new AtomicBoolean(false);
    private final AtomicBoolean failNotified = new AtomicBoolean(false);
    /**
     * Set when an init begins and cleared only by notifyFail; once init has succeeded, later calls
     * return at the success check before reaching it.
     */
    private final AtomicBoolean inProgress = new AtomicBoolean(false);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public String getAdnSDKVersion() {
        try {
            // Any throwable, such as the SDK class being absent at runtime, yields an empty
            // version string.
            return WindAds.getVersion();
        } catch (Throwable e) {
            showException(e);
            return "";
        }
    }

    @Override
    public void initAdn(final Context context, final UMTCustomInitConfig customInitConfig) {
        if (context == null || customInitConfig == null) {
            notifyFail("-1", "context or customInitConfig is null");
            return;
        }
        // Covers an SDK already initialized elsewhere, so WindAds.init is not called a second
        // time.
        if (successNotified.get() || isSigmobInited()) {
            notifySuccess();
            return;
        }
        // A call made while another init is running returns without reporting anything; the caller
        // only learns the result of the first call.
        if (!inProgress.compareAndSet(false, true)) {
            showLog(TAG, "initAdn skipped: another init in progress.");
            return;
        }
        // The configs are read on the calling thread before posting; privacyConfig is null
        // whenever umtInitConfig is null.
        final UMTInitConfig umtInitConfig = customInitConfig.getUmtInitConfig();
        final UMTPrivacyConfig privacyConfig = umtInitConfig == null ? null : umtInitConfig.privacyConfig;
        // Unlike the feed adapter's runOnMain, this always posts, even when already on the main
        // thread, so doInit never runs inside initAdn.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    doInit(context, customInitConfig, umtInitConfig, privacyConfig);
                } catch (Throwable e) {
                    showException(e);
                    notifyFail("-2", String.valueOf(e.getMessage()));
                }
            }
        });
    }

    @Override
    public String getAdnInitClassPath() {
        return ADN_INIT_CLASS_PATH;
    }

    @Override
    public String getAdapterVersion() {
        return ADAPTER_VERSION;
    }

    private void doInit(Context context, UMTCustomInitConfig customInitConfig, UMTInitConfig umtInitConfig, UMTPrivacyConfig privacyConfig) {
        WindAds windAds = WindAds.sharedAds();
        if (umtInitConfig != null) {
            windAds.setDebugEnable(umtInitConfig.isDebug);
            windAds.setSensorStatus(umtInitConfig.sensorEnable);
        }
        if (privacyConfig != null) {
            windAds.setPersonalizedAdvertisingOn(privacyConfig.canPersonalRecommend());
            // setProgrammaticRecommend may be missing from the linked sigmob version, so reflect-call it
            try {
                // getMethod throws when the method is absent; the throwable is caught, logged and
                // init goes on without that setting.
                WindAds.class.getMethod("setProgrammaticRecommend", boolean.class)
                        .invoke(windAds, privacyConfig.isProgrammaticRecommend());
                showLog(TAG, "setProgrammaticRecommend=" + privacyConfig.isProgrammaticRecommend());
            } catch (Throwable ignore) {
                showLog(TAG, "setProgrammaticRecommend unavailable on this sigmob version, skipped");
            }
        }

        // The app id and app key from the custom config are passed to WindAdOptions without checks
        // here.
        WindAdOptions adOptions = new WindAdOptions(customInitConfig.getAdnAppId(), customInitConfig.getAdnAppKey());
        // privacy
        adOptions.setCustomController(new PrivacyController(privacyConfig));

        showLog(TAG, "initAdn appId=" + customInitConfig.getAdnAppId()
                + " adnId=" + customInitConfig.getAdnId()
                + " adnName=" + customInitConfig.getAdnName());

        // Init takes two stages: init success only triggers start, and the success report waits
        // for onStartSuccess.
        boolean result = windAds.init(context, adOptions, new OnInitializationListener() {
            @Override
            public void onInitializationFail(String msg) {
                showLoge(TAG, "sigmob onInitializationFail: " + msg);
                notifyFail("init_fail", msg);
            }

            @Override
            public void onInitializationSuccess() {
                showLog(TAG, "sigmob onInitializationSuccess -> start");
                WindAds.sharedAds().start(new OnStartListener() {
                    @Override
                    public void onStartFail(String msg) {
                        showLoge(TAG, "sigmob onStartFail: " + msg);
                        notifyFail("start_fail", msg);
                    }

                    @Override
                    public void onStartSuccess() {
                        showLog(TAG, "sigmob onStartSuccess");
                        notifySuccess();
                    }
                });
            }
        });
        // A false return is reported as init_rejected; a listener callback after this is limited
        // by the same per-flag rules.
        if (!result) {
            notifyFail("init_rejected", "WindAds.init returned false");
        }
    }

    private boolean isSigmobInited() {
        try {
            // A throwable here counts as not initialized, so initAdn goes on to a full init.
            return WindAds.sharedAds().isInit();
        } catch (Throwable e) {
            showException(e);
            return false;
        }
    }

    private void notifySuccess() {
        if (successNotified.compareAndSet(false, true)) {
            callInitSuccess();
        }
    }

    private void notifyFail(String code, String msg) {
        // Clearing inProgress lets a later initAdn try again, but failNotified means a second
        // failure is not reported.
        inProgress.set(false);
        if (failNotified.compareAndSet(false, true)) {
            callInitFail(code, msg);
        }
    }

    /**
     * Route lantedex privacy config into sigmob WindCustomController.
     */
    public class PrivacyController extends WindCustomController {
        /**
         * May be null; every isCanUse check below then returns true and the list getter returns
         * null.
         */
        private final UMTPrivacyConfig privacyConfig;

        public PrivacyController(UMTPrivacyConfig privacyConfig) {
            this.privacyConfig = privacyConfig;
        }

        @Override
        public boolean isCanUseLocation() {
            return privacyConfig == null || privacyConfig.isCanUseLocation();
        }

        @Override
        public Location getLocation() {
            // no location is provided to sigmob
            return null;
        }

        @Override
        public boolean isCanUseAndroidId() {
            return privacyConfig == null || privacyConfig.isCanUseAndroidId();
        }

        @Override
        public String getAndroidId() {
            // Falls back to the base class's getUMTAndroidId when there is no config or its id is
            // empty.
            if (privacyConfig != null && !TextUtils.isEmpty(privacyConfig.getAndroidId())) {
                return privacyConfig.getAndroidId();
            }
            return getUMTAndroidId();
        }

        @Override
        public boolean isCanUseAppList() {
            return privacyConfig == null || privacyConfig.canReadInstalledPackages();
        }

        @Override
        public List<PackageInfo> getInstallPackageInfoList() {
            // Returning null means no app list is given to the SDK, even though isCanUseAppList
            // returns true when the config is null.
            if (privacyConfig == null) {
                return null;
            }
            List<String> appList = privacyConfig.getAppList();
            if (appList == null || appList.isEmpty()) {
                return null;
            }
            List<PackageInfo> result = new ArrayList<>(appList.size());
            for (String packageName : appList) {
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }
                // Each PackageInfo has only packageName set; all other fields keep their defaults.
                PackageInfo packageInfo = new PackageInfo();
                packageInfo.packageName = packageName;
                result.add(packageInfo);
            }
            // Empty names are dropped, so a list like ["", ""] gives null rather than an empty
            // list.
            return result.isEmpty() ? null : result;
        }

        @Override
        public boolean isCanUseOaid() {
            return privacyConfig == null || privacyConfig.isCanUseOaid();
        }

        @Override
        public String getDevOaid() {
            // Same fallback as the Android id: the config's OAID if it is non-empty, otherwise
            // getUMTOaid.
            if (privacyConfig != null && !TextUtils.isEmpty(privacyConfig.getDevOaid())) {
                return privacyConfig.getDevOaid();
            }
            return getUMTOaid();
        }
    }
}
