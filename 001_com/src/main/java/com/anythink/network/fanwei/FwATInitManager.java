/*
 * Initializes the ad SDK once per process for the mediation layer and fans the result out to every
 * caller that asked while init was running. initSDK returns at once if init already succeeded;
 * otherwise, under lock, the first caller sets initializing and starts the SDK, while later
 * callers only queue their callbacks. The SDK callback posts the result to the thread pool, where
 * success sets mHasInit. notifyCallbacks then calls each queued callback, empties the queue and
 * clears initializing, so after a failure the next call starts a new attempt. The remaining
 * methods report fixed adapter facts and the SDK version.
 */
package com.anythink.network.fanwei;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.anythink.core.api.ATDeviceUtils;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.core.api.MediationInitCallback;
import com.tk.adsdk.lib.PtgAdSdk;
import com.tk.adsdk.lib.PtgSDKConfig;
import com.tk.adsdk.lib.interf.PtgCustomController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FwATInitManager extends ATInitMediation {
    /**
     * Set only after the SDK reports success; read without the lock as a fast path and again under
     * it.
     */
    public boolean mHasInit;
    private final Object lock = new Object();
    private final AtomicBoolean initializing = new AtomicBoolean(false);
    /**
     * Created by the first caller under lock; holds the callbacks waiting on the current init
     * attempt.
     */
    private List<MediationInitCallback> callbacks;
    /**
     * Supplies the device OAID to the SDK unless setFanWeiCustomController installed another one
     * first.
     */
    private PtgCustomController customController;

    private FwATInitManager() {
    }

    private static FwATInitManager instance;

    /**
     * Double-checked lazy creation under the class lock, giving one shared instance.
     */
    public static FwATInitManager getInstance() {
        if (instance == null) {
            synchronized (FwATInitManager.class) {
                if (instance == null) {
                    instance = new FwATInitManager();
                }
            }
        }
        return instance;
    }


    @Override
    public List getServiceStatus() {
        List service = new ArrayList<String>();
        String serviceName = "com.tk.ptgapi.download.DownloadService";
        service.add(serviceName);
        return service;
    }

    @Override
    public void initSDK(final Context context, Map<String, Object> serviceExtras, final MediationInitCallback callback) {
        if (mHasInit) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        synchronized (lock) {
            if (mHasInit) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            }
            // A caller arriving during an attempt only queues its callback; it is answered when
            // that attempt finishes, whether it succeeds or fails.
            if (initializing.get()) {
                if (callback != null) {
                    callbacks.add(callback);
                }
                return;
            }
            if (callbacks == null) {
                callbacks = new ArrayList<>();
            }
            initializing.set(true);
            if (callback != null) {
                callbacks.add(callback);
            }
        }

        String appId = ATInitMediation.getStringFromMap(serviceExtras, "app_id");
        String appKey = ATInitMediation.getStringFromMap(serviceExtras, "app_key");

        Thread.currentThread().getName();

        // Either value missing ends the attempt at once: all queued callbacks get a failure and
        // initializing is cleared.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            notifyCallbacks(false, "", "fanwei init failed: app_id is empty");
            return;
        }
        // Stays "unknown" when the label lookup throws.
        String appName = "unknown";
        try {
            PackageManager packageManager = context.getPackageManager();
            appName = (String) packageManager.getApplicationLabel(packageManager.
                    getApplicationInfo(context.getPackageName(), 0));
        } catch (Throwable e) {
        }
        try {

            Boolean sensorStatus = ATSDKGlobalSetting.isShakeEnabled(102);
            // A null result from isShakeEnabled is treated as true.
            PtgAdSdk.setSensorStatus(sensorStatus == null ? true : sensorStatus);

            int personalStatus = ATSDK.getPersionalizedAdStatus();
            // Personalization is turned on only when the status equals 1; any other value turns it
            // off.
            PtgAdSdk.setPersonalizedState(personalStatus == 1);
            // Built once and reused on later attempts; a controller set through
            // setFanWeiCustomController is kept as is.
            if (customController == null) {
                customController = new PtgCustomController() {
                    @Override
                    public String getMediaDeviceOaId() {
                        return ATDeviceUtils.getOaid();
                    }
                };
            }
            PtgAdSdk.init(context, new PtgSDKConfig.Builder()
                    .setAppName(appName)
                    .setMediaId(appId)
                    .setMediaSecret(appKey)
                    .setDebug(ATSDK.isNetworkLogDebug())
                    .setPtgCustomController(customController)
                    .build(), new PtgAdSdk.Callback() {
                @Override
                public void success() {
                    postOnThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            // Set on the pool thread before the callbacks run, so a callback that
                            // calls initSDK again gets an immediate success.
                            mHasInit = true;
                            notifyResult(true, null, null);
                        }
                    });
                }

                @Override
                public void fail(final int code, final String msg) {
                    postFailureOnThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            // The int code is turned into a string, so code 40001 with message m
                            // reaches callbacks as "40001 | m".
                            notifyResult(false, code + "", msg);
                        }
                    });
                }

            });
        } catch (Throwable e) {
            // Any throw during setup or the SDK init call fails all queued callbacks with an empty
            // code, giving " | " followed by the message.
            notifyCallbacks(false, "", e.getMessage());
        }
    }

    /**
     * Used by the next initSDK attempt that reaches PtgAdSdk.init; if set before the default is
     * built, it replaces the default OAID controller.
     */
    public void setFanWeiCustomController(PtgCustomController ptgCustomController) {
        customController = ptgCustomController;
    }

    private void postFailureOnThreadPool(Runnable runnable) {
        runOnThreadPool(runnable);
    }

    private void postOnThreadPool(Runnable runnable) {
        runOnThreadPool(runnable);
    }

    private void notifyResult(final boolean isSuccess, final String code, final String des) {
        notifyCallbacks(isSuccess, code, des);
    }

    private void notifyCallbacks(final boolean isSuccess, final String code, final String des) {
        synchronized (lock) {
            // Runs under the lock, so initSDK cannot add a callback from another thread while the
            // list is read and cleared.
            int size = callbacks.size();
            MediationInitCallback callback;
            for (int i = 0; i < size; i++) {
                callback = callbacks.get(i);
                if (callback != null) {
                    if (isSuccess) {
                        callback.onSuccess();
                    } else {
                        callback.onFail(code + " | " + des);
                    }
                }
            }
            callbacks.clear();
            // Cleared only after the list is emptied, so a call after a failure starts a fresh
            // attempt with an empty queue.
            initializing.set(false);
        }
    }

    @Override
    public int getAdapterBridgeVersion() {
        return 1;
    }

    @Override
    public String getAdapterVersion() {
        return "2.9.82.1.1";
    }

    @Override
    public String getNetworkName() {
        return "FanWei";
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.tk.adsdk.lib.PtgAdSdk";
    }

    @Override
    public String getNetworkVersion() {
        // Reads the version from the SDK's config object.
        return PtgAdSdk.getConfig().getSdkVersionName();
    }
}
