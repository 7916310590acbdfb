/*
 * Implements the SDK entry point as a lazily created singleton whose install runs a fixed setup
 * sequence. It hands the context to SdkManager and ContextUtil, records the Wi-Fi BSSID and
 * enables debug logging. It gets a cookie and opens the device SDK, starts DNS and config parsing,
 * passes server addresses to SdkManager and subscribes once to network changes. Last it acquires a
 * multicast lock, marks itself installed and starts periodic P2P detection. The installed flag
 * guards destroy and four of the accessors. Destroy closes the SDK and releases the lock so
 * install can run again.
 */
package com.velravik.sdk;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;

import app.DeviceLogReportCache;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.config.ConfigParseHelper;
import com.velravik.sdk.config.DanaConfigVerifyError;
import com.velravik.sdk.device.OnDebugListener;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.helper.P2pDetectHelper;
import com.velravik.sdk.device.util.SecurityHelper;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.exception.UnInstalledException;
import com.velravik.sdk.http.okhttp.intercept.http.AuthFailureInterceptor;
import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.platform.service.AppService;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.platform.service.FamilyService;
import com.velravik.sdk.platform.service.IotBlobDeviceService;
import com.velravik.sdk.platform.service.IotDeviceService;
import com.velravik.sdk.platform.service.LocationService;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.sdk.platform.service.PlatformDeviceInfoService;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.PushStatusService;
import com.velravik.sdk.platform.service.RomUpdateService;
import com.velravik.sdk.platform.service.SuspendService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.service.v5.AirlinkService;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.romcheck.RomUpgradeCheckService;
import com.velravik.sdk.romupgrade.iot.IoTRomUpgradeService;
import com.velravik.sdk.romupgrade.ipc.IpcRomUpgradeService;
import com.velravik.sdk.utils.ContextUtil;

import java.io.File;
import java.util.Map;
import java.util.Objects;

class VelravikImpl extends Velravik {
    /**
     * Kept after destroy; replaced on the next install.
     */
    private SdkBuilder sdkBuilder;
    /**
     * Volatile so a check on another thread sees the latest value; it is set only after every
     * setup step has run, so an exception partway through install leaves it false.
     */
    private volatile boolean installed = false;
    DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
    /**
     * Created and acquired by install, released by destroy; null before the first install.
     */
    private WifiManager.MulticastLock multicastLock;//防止wifi下收不到设备搜索播音
    /**
     * Independent of install state; may be null.
     */
    private AuthFailureInterceptor mAuthFailureInterceptor;
    /**
     * Never reset by destroy, so a repeated install does not register a second network observer.
     */
    private boolean netObserverSubscribed = false;

    /**
     * The holder class is initialized on the first getInstance call, and the JVM runs that
     * initialization once, so concurrent callers all get the same instance.
     */
    private static class SingletonHolder {
        static final VelravikImpl instance = new VelravikImpl();
    }

    static VelravikImpl getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public Velravik install(SdkBuilder sdkBuilder) {
        Log.d("VelravikImpl", "install sdk");
        // A null builder fails here with a NullPointerException before any state changes.
        Objects.requireNonNull(sdkBuilder, "builder is null ");
        if (installed) {
            throw new RuntimeException("Velravik has been installed!");
        }
        this.sdkBuilder = sdkBuilder;
        Log.d("VelravikImpl", "set sdkbuilder");
        SdkManager.get().setContext(sdkBuilder.getContext());
        ContextUtil.get().setContext(sdkBuilder.getContext());

        // The BSSID is left unchanged when there is no Wi-Fi info or no BSSID; the network
        // observer updates it later.
        if (NetStateDetailUtil.getCurrentWifiInfo() != null && NetStateDetailUtil.getCurrentWifiInfo().getBssid() != null) {
            SdkManager.get().setWifiBSSID(NetStateDetailUtil.getCurrentWifiInfo().getBssid());
        }

        // Turns on log and log-file output and registers a listener that ignores messages.
        debugSdk(true, true);

        // The first failure clears the stored RSA text and retries once; if the retry also fails
        // the cookie is an empty string, and the SDK is still opened with it.
        String cookie;
        try {
            cookie = SecurityHelper.getInstance(sdkBuilder.getContext()).obtain();
        } catch (Exception exception) {
            Log.d("VelravikImpl", "SecurityHelper obtain cookie exception, try rebuilding");
            try {
                SecurityHelper.getInstance(sdkBuilder.getContext()).clearRsaText();
                cookie = SecurityHelper.getInstance(sdkBuilder.getContext()).obtain();
            } catch (Exception e) {
                cookie = "";
                Log.d("VelravikImpl", "SecurityHelper obtain cookie, retry failed exception = " + e);
            }
            exception.printStackTrace();
        }
        // The cookie is set before openSdk so the SDK opens with it.
        SdkManager.get().setCookie(cookie);
        SdkManager.get().openSdk(sdkBuilder.getContext());
        SdkManager.get().setEnStatus(true);

        // Parsing may not finish at once, which is why the result is checked below rather than
        // assumed.
        DnsManager.getInstance().parse();
        // A config verification error is only printed; install goes on without it.
        try {
            ConfigParseHelper.getInstance().init(sdkBuilder.getContext());
        } catch (DanaConfigVerifyError danaConfigVerifyError) {
            danaConfigVerifyError.printStackTrace();
        }
        // With no DNS result yet, server addresses are set from the callback when parsing
        // completes; otherwise they are set now. A missing host key gives null for that address.
        if (DnsManager.getInstance().getDnsResult() == null) {
            DnsManager.getInstance().addDnsResultCallback(new DnsManager.DnsResultCallback() {
                @Override
                public void onResult(Map<String, String> mHashMap) {
                    String appConn = mHashMap.get("app-conn-policy.ictun.com");
                    String videoPolicy = mHashMap.get("video-policy.ictun.com");
                    SdkManager.get().setServerIP(appConn, videoPolicy);
                }
            });
        } else {
            String appConn = (String) DnsManager.getInstance().getDnsResult().get("app-conn-policy.ictun.com");
            String videoPolicy = (String) DnsManager.getInstance().getDnsResult().get("video-policy.ictun.com");
            SdkManager.get().setServerIP(appConn, videoPolicy);
        }

        // Subscribes only on the first install.
        if (!netObserverSubscribed) {
            netObserverSubscribed = true;
            NetChangeManager.getSingleInstance().subscribeObserver(new NetChangeCallback() {
                @Override
                public void netChangeCall(NetDetailType type) {
                    Log.d("SEARCH", "TYPE = " + type);
                    // Every network change except NONE starts a fresh DNS parse.
                    if (type != NetDetailType.NONE) {
                        DnsManager.getInstance().parse();
                    }

                    // On Wi-Fi with a known BSSID the new BSSID is stored and a P2P detection
                    // runs; if the network is mobile the all-zero BSSID is stored, and in any
                    // other case the previous value stays.
                    if (NetStateDetailUtil.getCurrentWifiInfo() != null && NetStateDetailUtil.getCurrentWifiInfo().getBssid() != null) {
                        SdkManager.get().setWifiBSSID(NetStateDetailUtil.getCurrentWifiInfo().getBssid());
                        P2pDetectHelper.getInstance().detect(5000, 0);
                        Log.d("SERACH", " CurrentWifiInfo()" + NetStateDetailUtil.getCurrentWifiInfo() + "Bssid" + NetStateDetailUtil.getCurrentWifiInfo().getBssid());

                    } else if (NetStateBaseUtil.getNetType() == NetType.MOBILE) {
                        SdkManager.get().setWifiBSSID("00:00:00:00:00:00");
                    }
                }

                @Override
                public boolean isNoNetNotify() {
                    return false;
                }
            });
        }

        // A new lock is created and acquired on each install and released once in destroy, so each
        // acquire is balanced.
        WifiManager wm = (WifiManager) sdkBuilder.getContext().getSystemService(Context.WIFI_SERVICE);
        multicastLock = wm.createMulticastLock("com.velravik.video.sdk.MULTICAST_LOCK");
        multicastLock.acquire();

        installed = true;
        // Debug output is switched on again after setup, with the same flags as before.
        SdkManager.debug(true, true);
        // 12 * 60 * 60 * 1000 = 43,200,000 ms.
        P2pDetectHelper.getInstance().detect(12000, 12 * 60 * 60 * 1000);//12小时
        return this;
    }

    /**
     * When isToLog is false only the debug flags are set and no listener is registered.
     */
    private void debugSdk(boolean isToLog, boolean isToLogFile) {
        SdkManager.debug(isToLog, isToLogFile);
        if (!isToLog) {
            return;
        }
        SdkManager.registerDebugCallback(new OnDebugListener() {
            @Override
            public void onDebug(String msg) {
            }
        });
    }

    private File getDebugFile() {
        File logFile;
        if (Environment.isExternalStorageEmulated()
                && Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            logFile = Environment.getExternalStorageDirectory();
        } else {
            logFile = Environment.getDownloadCacheDirectory();
        }
        return logFile;
    }

    @Override
    public SdkBuilder getBuilder() {
        return sdkBuilder;
    }

    /**
     * Throws UnInstalledException if install has not run; the network observer stays subscribed
     * and the builder stays stored.
     */
    @Override
    public void destroy() {
        checkInstalled();
        SdkManager.get().closeSdk();
        multicastLock.release();
        installed = false;
    }

    @Override
    public FamilyService getFamilyService() {
        // Throws UnInstalledException before install and after destroy.
        checkInstalled();
        return FamilyService.getInstance();
    }

    @Override
    public PlatformDeviceService getPlatformDeviceService() {
        checkInstalled();
        return PlatformDeviceService.getInstance();
    }


    @Override
    public PlatformDeviceInfoService getPlatformDeviceInfoService() {
        checkInstalled();
        return PlatformDeviceInfoService.getInstance();
    }


    @Override
    public SdkManager getDeviceSdk() {
        checkInstalled();
        return SdkManager.get();
    }

    /**
     * From here on the accessors skip checkInstalled and return the service whether or not install
     * has run.
     */
    @Override
    public IotDeviceService getIotDeviceService() {
        return IotDeviceService.getService();
    }

    @Override
    public IotBlobDeviceService getIotBlobDeviceService() {
        return IotBlobDeviceService.getService();
    }

    @Override
    public LocationService getLocaitonService() {
        return LocationService.getService();
    }

    @Override
    public RomUpdateService getRomUpdateService() {
        return RomUpdateService.getService();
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
    public IoTRomUpgradeService getIotRomUpgradeService() {
        return IoTRomUpgradeService.getInstance();
    }

    @Override
    public IpcRomUpgradeService getIpcRomUpgradeService() {
        return IpcRomUpgradeService.getInstance();
    }

    @Override
    public RomUpgradeCheckService getRomUpgradeCheckService() {
        return RomUpgradeCheckService.getInstance();
    }

    @Override
    public AppService getAppService() {
        return AppService.getService();
    }

    @Override
    public SuspendService getSuspendService() {
        return SuspendService.getInstance();
    }

    @Override
    public PushStatusService getPushStatusService() {
        return PushStatusService.getInstance();
    }

    @Override
    public AccountService getAccountServiceV5() {
        return AccountService.getService();
    }

    @Override
    public DeviceInfoService getDeviceInfoService() {
        return DeviceInfoService.getDeviceInfoService();
    }

    @Override
    public AirlinkService getAirlinkService() {
        return AirlinkService.getService();
    }

    @Override
    public void adbLog() {
    }

    /**
     * Reads the volatile flag, so a destroy on another thread is seen by the next accessor call.
     */
    private void checkInstalled() {
        if (!installed) {
            throw new UnInstalledException();
        }
    }

    @Override
    public void setAuthFailureInterceptor(final AuthFailureInterceptor interceptor) {
        mAuthFailureInterceptor = interceptor;
    }

    @Override
    public AuthFailureInterceptor getAuthFailureInterceptor() {
        return mAuthFailureInterceptor;
    }
}
