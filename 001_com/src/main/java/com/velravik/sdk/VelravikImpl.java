/*
 * Implements the SDK facade as a process-wide singleton. install() gets a cookie from
 * SecurityHelper; if that fails it rebuilds once, and if that also fails it falls back to the
 * clock. It then hands the context, cookie and device auth interceptor to SdkManager, loads
 * config, starts the HTTP component and opens the native SDK. Last, it starts background DNS
 * resolution, whose end clears initingSdk and reports the openSdk code to the callback. Most
 * service getters forward to each service's static accessor; only the two platform device getters,
 * getDeviceSdk and destroy require install() first. createMulticastLock acquires a Wi-Fi multicast
 * lock once and pushes network info to SdkManager on an IO worker.
 */
package com.velravik.sdk;

import com.garviza.libcore.utils.ContextUtil;
import android.net.wifi.WifiManager;

import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.AndroidHttpImpl;
import com.lanlevio.adapter.lemon.DanaConfigHelper;
import com.lanlevio.adapter.lemon.PlatformDns;
import com.lanlevio.adapter.lemon.WiFiUtil;
import com.velravik.sdk.config.DanaConfigVerifyError;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.util.AuthDevFailureInterceptor;
import com.velravik.sdk.device.util.SecurityHelper;
import com.velravik.sdk.exception.UnInstalledException;
import com.velravik.sdk.http.okhttp.intercept.http.AuthFailureInterceptor;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.entity.WifiNetInfo;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.platform.service.LocationService;
import com.velravik.sdk.platform.service.IotBlobDeviceService;
import com.velravik.sdk.platform.service.IotDeviceService;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.sdk.platform.service.PlatformDeviceInfoService;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.PushStatusService;
import com.velravik.sdk.platform.service.SuspendService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.service.v5.AdService;
import com.velravik.sdk.platform.service.v5.AirlinkService;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.romcheck.RomUpgradeCheckService;
import com.velravik.sdk.romupgrade.doorbell.DoorbellRomUpgradeService;
import com.velravik.sdk.romupgrade.iot.IoTRomUpgradeService;
import com.velravik.sdk.romupgrade.ipc.IpcRomUpgradeService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

class VelravikImpl extends Velravik {
    private static final String TAG = "VelravikImpl";
    private SdkBuilder sdkBuilder;
    /**
     * Set true at the end of install(), before DNS finishes, and false by destroy(); volatile so
     * other threads see the flag without locking.
     */
    private volatile boolean installed = false;
    /**
     * Raised at the start of install() and cleared on the main thread in the DNS doFinally step.
     */
    private volatile boolean initingSdk = false;
    private AuthFailureInterceptor mAuthFailureInterceptor;
    private AuthDevFailureInterceptor mAuthDevFailureInterceptor;
    private WifiManager.MulticastLock multicastLock;
    /**
     * Never changed in this class, so install() always enables SdkManager debug output.
     */
    private boolean openSDKLog = true;
    private Velravik.SdkInitCompletedCallback sdkInitCompletedCallback;

    public VelravikImpl() {
    }

    /**
     * The nested holder class is loaded on the first getInstance() call, which gives lazy,
     * thread-safe creation without explicit locking.
     */
    public static class InstanceHolder {
        public static final VelravikImpl INSTANCE = new VelravikImpl();
    }

    public static VelravikImpl getInstance() {
        return VelravikImpl.InstanceHolder.INSTANCE;
    }

    /**
     * These service getters, unlike the platform device getters below, work before install().
     */
    @Override
    public AccountService getAccountServiceV5() {
        return AccountService.getService();
    }

    @Override
    public CloudService getCloudService() {
        return CloudService.getService();
    }

    @Override
    public MessageService getMessageService() {
        return MessageService.getService();
    }

    @Override
    public AdService getAdService() {
        return AdService.getService();
    }

    @Override
    public RomUpgradeCheckService getRomUpgradeCheckService() {
        return RomUpgradeCheckService.getInstance();
    }

    @Override
    public IpcRomUpgradeService getIpcRomUpgradeService() {
        return IpcRomUpgradeService.getInstance();
    }

    @Override
    public IoTRomUpgradeService getIotRomUpgradeService() {
        return IoTRomUpgradeService.getInstance();
    }

    @Override
    public DoorbellRomUpgradeService getDoorbellRomUpgradeService() {
        return DoorbellRomUpgradeService.getInstance();
    }

    @Override
    public DeviceInfoService getDeviceInfoService() {
        return DeviceInfoService.getDeviceInfoService();
    }

    @Override
    public LocationService getLocaitonService() {
        return LocationService.getService();
    }

    @Override
    public AirlinkService getAirlinkService() {
        return AirlinkService.getService();
    }

    @Override
    public IotDeviceService getIotDeviceService() {
        return IotDeviceService.getService();
    }

    @Override
    public IotBlobDeviceService getIotBlobDeviceService() {
        return IotBlobDeviceService.getService();
    }

    /**
     * checkInstalled throws UnInstalledException until install() has run.
     */
    @Override
    public PlatformDeviceInfoService getPlatformDeviceInfoService() {
        checkInstalled();
        return PlatformDeviceInfoService.getInstance();
    }

    @Override
    public PlatformDeviceService getPlatformDeviceService() {
        checkInstalled();
        return PlatformDeviceService.getInstance();
    }

    @Override
    public PushStatusService getPushStatusService() {
        return PushStatusService.getInstance();
    }

    @Override
    public SuspendService getSuspendService() {
        return SuspendService.getInstance();
    }

    /**
     * Replacing the builder after install() changes only what getBuilder and getDnsConfigFile
     * return; install() does not run again.
     */
    @Override
    public void setBuilder(SdkBuilder builder) {
        this.sdkBuilder = builder;
    }

    @Override
    public SdkBuilder getBuilder() {
        return sdkBuilder;
    }

    /**
     * Dereferences sdkBuilder directly, so setBuilder must come first.
     */
    @Override
    public String getDnsConfigFile() {
        return sdkBuilder.getDnsConfigFile();
    }

    @Override
    public void setAuthFailureInterceptor(AuthFailureInterceptor interceptor) {
        this.mAuthFailureInterceptor = interceptor;
    }

    @Override
    public AuthFailureInterceptor getAuthFailureInterceptor() {
        return mAuthFailureInterceptor;
    }

    @Override
    public void setAuthDevFailureInterceptor(AuthDevFailureInterceptor interceptor) {
        this.mAuthDevFailureInterceptor = interceptor;
    }

    @Override
    public AuthDevFailureInterceptor getAuthDevFailureInterceptor() {
        return mAuthDevFailureInterceptor;
    }

    /**
     * Returns early until createMulticastLock has set the lock. If Wi-Fi reports a BSSID, the
     * worker passes its SSID and BSSID to SdkManager. Otherwise it passes values only on a mobile
     * network, with empty strings when no Wi-Fi info exists. In every case it then asks SdkManager
     * to update connection info.
     */
    @Override
    public void setNetInfo() {
        if (multicastLock == null) {
            Log.d(TAG, "setNetInfo multicastLock == null return");
            return;
        }
        // Read on the calling thread and captured by the lambda, so the worker uses this snapshot
        // even if the network changes meanwhile.
        WifiNetInfo currentWifiInfo = NetStateDetailUtil.getCurrentWifiInfo("VelravikImpl-setNetInfo",false);
        Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {
            if (currentWifiInfo != null && currentWifiInfo.getBssid() != null) {
                Log.d(TAG, "setNetInfo, bss=" + currentWifiInfo.getBssid());
                SdkManager.get().setNetInfo(currentWifiInfo.getSsid(), currentWifiInfo.getBssid());
            } else if (NetStateBaseUtil.getNetType() == NetType.MOBILE) {
                Log.d(TAG, "setNetInfo, MOBILE");
                // Example: on mobile with no Wi-Fi info this becomes setNetInfo("", ""), but with
                // info lacking a BSSID it passes that info's SSID and its null BSSID.
                SdkManager.get().setNetInfo(currentWifiInfo == null ? "" : currentWifiInfo.getSsid(),
                        currentWifiInfo == null ? "" : currentWifiInfo.getBssid());
            }
            SdkManager.get().tryToUpdateConnInfo();
            // The worker runs just this one task, so it is disposed here to free it.
            worker.dispose();
        });
    }

    @Override
    public void createMulticastLock() {
        Log.d(TAG, "createMulticastLock multicastLock == null " + (multicastLock == null));
        // The null check makes repeated calls no-ops, so only one lock is ever acquired until
        // destroy() releases it.
        if (multicastLock == null) {
            WifiManager wifiManager = WiFiUtil.getWifiManager("VelravikImpl-createMulticastLock");
            multicastLock = wifiManager.createMulticastLock("com.velravik.video.sdk.MULTICAST_LOCK");
            multicastLock.acquire();
            // Runs after the lock is assigned, so the guard in setNetInfo passes and network info
            // is pushed at once.
            setNetInfo();
        }
    }

    @Override
    public void destroy() {
        // Throws before install(). Afterwards it clears installed, so install() may run again with
        // the same builder.
        checkInstalled();
        SdkManager.get().closeSdk();
        if (multicastLock != null) {
            multicastLock.release();
            multicastLock = null;
        }
        installed = false;
    }

    @Override
    public SdkManager getDeviceSdk() {
        checkInstalled();
        return SdkManager.get();
    }


    @Override
    public Velravik install() {
        Log.d(TAG, "install sdk " + "11111111111");
        // Fails fast: a missing builder throws NullPointerException and a repeat install throws
        // RuntimeException, both before any state changes.
        if (sdkBuilder == null) {
            throw new NullPointerException("builder is null ");
        }
        if (installed) {
            throw new RuntimeException("Velravik has been installed!");
        }

        // Raised before the slow steps so isInitializingSdk() reports true for the whole install
        // and the DNS step that follows.
        initingSdk = true;
        int openSdk;
        Log.d(TAG, "set sdkbuilder");
        String cookie;
        try {
            // First try the stored cookie. If that throws, clear the stored RSA text and obtain
            // again. If that also throws, use the current epoch milliseconds as a decimal string,
            // so a cookie always exists.
            cookie = SecurityHelper.getInstance(sdkBuilder.getContext()).obtain();
        } catch (Exception e) {
            Log.i(TAG, "SecurityHelper obtain cookie exception, try rebuilding");
            try {
                SecurityHelper.getInstance(sdkBuilder.getContext()).clearRsaText();
                cookie = SecurityHelper.getInstance(sdkBuilder.getContext()).obtain();
            } catch (Exception e1) {
                Log.i(TAG, "SecurityHelper obtain cookie, retry failed exception = " + e1);
                cookie = "" + System.currentTimeMillis();
            }
        }

        // The cookie and context reach SdkManager before openSdk below, which runs with them
        // already set.
        SdkManager.get().setCookie(cookie);

        SdkManager.get().setContext(sdkBuilder.getContext());
        ContextUtil.get().setContext(sdkBuilder.getContext());
        // Copies the interceptor held at this moment; a later setAuthDevFailureInterceptor call
        // does not reach SdkManager.
        SdkManager.get().setAuthDevFailureInterceptor(Velravik.get().getAuthDevFailureInterceptor());
        debugSdk(openSDKLog);
        // A config verification failure is only logged and install continues.
        try {
            DanaConfigHelper.getInstance().loadConfig(sdkBuilder.getContext());
        } catch (DanaConfigVerifyError danaConfigVerifyError) {
            Log.e(TAG, "install: ConfigParseHelper init", danaConfigVerifyError);
        }

        // Called after loadConfig so the callbacks register once the config has been read.
        SdkManager.get().initAppConfCallbacks();

        // oasis init
        try {
            // Errors from the HTTP component init are logged and swallowed; install still proceeds
            // to openSdk.
            AndroidHttpImpl.getInstance(new PlatformDns.OkDnsImpl(), new PlatformDns.OkRealHostInterceptor()).init();
        } catch (Exception e) {
            Log.e(TAG, "openSdk init oasis java component error", e);
        }

        // The result code is not checked here; it is only handed to the init callback once DNS
        // resolution ends.
        openSdk = SdkManager.get().openSdk(sdkBuilder.getContext());

        // Resolve platform dns in the background; the init callback fires once it finishes either way.
        PlatformDns.INSTANCE.initDnsAsync(sdkBuilder.getContext(), sdkBuilder.getPublicDnsIps(), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs on the main thread after either the success or the error
                    // handler path, so initingSdk is cleared and the callback fires in both cases.
                    Log.i(TAG, "install: platform dns finally, notify callbacks");
                    initingSdk = false;
                    // Invoked without a null check, so setSdkInitCompletedCallback must have been
                    // called before install().
                    sdkInitCompletedCallback.onInitCompleted(openSdk);
                })
                .subscribe(unit -> Log.i(TAG, "install: platform dns success"),
                        e -> Log.e(TAG, "install: platform dns error", e));


        // Set while DNS may still be resolving, so isInstalled() and isInitializingSdk() can both
        // be true for a while.
        installed = true;
        Log.d(TAG, "install: ok");
        return this;
    }


    /**
     * Turns SdkManager debug output on or off and routes every debug string to the error log under
     * its own tag.
     */
    private void debugSdk(boolean openLog) {
        SdkManager.debug(openLog);
        SdkManager.registerDebugCallback(debugString -> Log.e("Velravik-EUC", debugString));
    }


    private void checkInstalled() {
        if (!installed) {
            throw new UnInstalledException();
        }
    }

    @Override
    public boolean isInstalled() {
        return installed;
    }

    @Override
    public boolean isInitializingSdk() {
        return initingSdk;
    }

    /**
     * Only the callback held when DNS resolution ends is notified; replacing it earlier drops the
     * old one.
     */
    @Override
    public void setSdkInitCompletedCallback(SdkInitCompletedCallback callback) {
        sdkInitCompletedCallback = callback;
    }
}
