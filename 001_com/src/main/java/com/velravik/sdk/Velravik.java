/*
 * Declares the public SDK facade. Callers get the single implementation through get(), give it a
 * builder, and may register interceptors and an init callback. They then call install() before
 * using the device SDK or the platform device services. The facade also hands out the platform,
 * account, upgrade and device service objects, reports whether install has run and whether
 * initialisation is still running, and offers destroy() to close the SDK again.
 */
package com.velravik.sdk;

import com.garviza.exception.CodedException;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.util.AuthDevFailureInterceptor;
import com.velravik.sdk.http.okhttp.intercept.http.AuthFailureInterceptor;
import com.velravik.sdk.platform.service.CloudService;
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
import com.velravik.sdk.platform.service.LocationService;
import com.velravik.sdk.romupgrade.doorbell.DoorbellRomUpgradeService;
import com.velravik.sdk.romupgrade.iot.IoTRomUpgradeService;
import com.velravik.sdk.romupgrade.ipc.IpcRomUpgradeService;

/**
 * SDK对外的接口
 */

public abstract class Velravik {

    /**
     * Always returns the same VelravikImpl instance, created lazily on first use.
     */
    public static Velravik get() {
        return VelravikImpl.getInstance();
    }

    /**
     * Public non-final statics: any code may reassign them and every reader sees the change;
     * nothing in this facade reads them.
     */
    public static float max_scale = 4.0f;

    public static float max_sendcmd_scale = 2.0f;

    public abstract void destroy();

    /**
     * The builder must be set before install(), which throws NullPointerException without one, and
     * before getDnsConfigFile(), which reads through it.
     */
    public abstract void setBuilder(SdkBuilder builder);

    public abstract SdkBuilder getBuilder();

    public abstract String getDnsConfigFile();

    /**
     * Returns the same instance so calls can chain. A second call without destroy() in between
     * throws, and the implementation marks the SDK installed before DNS resolution has finished.
     */
    public abstract Velravik install();

    public abstract void setAuthFailureInterceptor(AuthFailureInterceptor interceptor);

    public abstract AuthFailureInterceptor getAuthFailureInterceptor();

    /**
     * Register before install(), which copies the current value into SdkManager once; a later call
     * changes only what the getter returns.
     */
    public abstract void setAuthDevFailureInterceptor(AuthDevFailureInterceptor interceptor);

    public abstract AuthDevFailureInterceptor getAuthDevFailureInterceptor();

    public abstract void setNetInfo();

    public abstract void createMulticastLock();


    public abstract SdkManager getDeviceSdk();

    public abstract IotDeviceService getIotDeviceService();

    public abstract IotBlobDeviceService getIotBlobDeviceService();

    public abstract PlatformDeviceInfoService getPlatformDeviceInfoService();

    public abstract PlatformDeviceService getPlatformDeviceService();

    public abstract AccountService getAccountServiceV5();

    public abstract CloudService getCloudService();

    public abstract LocationService getLocaitonService();

    public abstract MessageService getMessageService();

    public abstract PushStatusService getPushStatusService();

    public abstract SuspendService getSuspendService();

    public abstract AdService getAdService();

    public abstract RomUpgradeCheckService getRomUpgradeCheckService();

    public abstract IpcRomUpgradeService getIpcRomUpgradeService();

    public abstract IoTRomUpgradeService getIotRomUpgradeService();

    public abstract DoorbellRomUpgradeService getDoorbellRomUpgradeService();

    public abstract DeviceInfoService getDeviceInfoService();

    public abstract AirlinkService getAirlinkService();

    public abstract boolean isInstalled();

    /**
     * True from the start of install() until the background DNS step ends, with or without error;
     * isInstalled() may already be true in that window.
     */
    public abstract boolean isInitializingSdk();

    /**
     * Register before install(): the implementation invokes this callback directly when DNS
     * resolution ends, passing the code returned by SdkManager.openSdk.
     */
    public abstract void setSdkInitCompletedCallback(SdkInitCompletedCallback callback);

    public interface SdkInitCompletedCallback {
        void onInitCompleted(int code);
    }

    /**
     * Wraps an init code in a CodedException whose first constructor argument is always 501.
     */
    public static class SdkInitError extends CodedException {
        public SdkInitError(int code) {
            super(501, code);
        }
    }

}
