/*
 * Defines the public entry point of the SDK: callers obtain the single shared object through
 * get(), call install with a configured SdkBuilder, and then reach each platform, device, IoT,
 * upgrade and account service through its accessor. The implementation in VelravikImpl requires
 * install before destroy and before the family, platform device, platform device info and device
 * SDK accessors. The other service accessors work at any time. The auth failure interceptor is
 * held separately and does not depend on install.
 */
package com.velravik.sdk;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.http.okhttp.intercept.http.AuthFailureInterceptor;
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

public abstract class Velravik {

    /**
     * Protected so only subclasses such as VelravikImpl can create an instance, which keeps get()
     * as the way to reach it.
     */
    protected Velravik() {
    }

    /**
     * Always returns the same process-wide instance. VelravikImpl creates it lazily on the first
     * call.
     */
    public static Velravik get() {
        return VelravikImpl.getInstance();
    }

    /**
     * Returns the same object so calls can be chained; a second install before destroy throws.
     */
    public abstract Velravik install(SdkBuilder sdkBuilder);

    /**
     * Null until install has stored a builder.
     */
    public abstract SdkBuilder getBuilder();

    /**
     * Requires a prior install, and after it install may be called again.
     */
    public abstract void destroy();

    public abstract FamilyService getFamilyService();

    public abstract PlatformDeviceService getPlatformDeviceService();

    public abstract PlatformDeviceInfoService getPlatformDeviceInfoService();

    public abstract SdkManager getDeviceSdk();

    public abstract IotDeviceService getIotDeviceService();

    public abstract IotBlobDeviceService getIotBlobDeviceService();

    public abstract LocationService getLocaitonService();

    public abstract RomUpdateService getRomUpdateService();

    public abstract CloudService getCloudService();

    public abstract MessageService getMessageService();

    public abstract IoTRomUpgradeService getIotRomUpgradeService();

    public abstract IpcRomUpgradeService getIpcRomUpgradeService();

    public abstract RomUpgradeCheckService getRomUpgradeCheckService();

    public abstract AppService getAppService();

    public abstract SuspendService getSuspendService();

    public abstract PushStatusService getPushStatusService();

    public abstract AccountService getAccountServiceV5();

    public abstract DeviceInfoService getDeviceInfoService();

    public abstract AirlinkService getAirlinkService();

    public abstract void adbLog();

    /**
     * Stores the interceptor with no install check; a later call replaces the earlier one.
     */
    public abstract void setAuthFailureInterceptor(AuthFailureInterceptor interceptor);

    public abstract AuthFailureInterceptor getAuthFailureInterceptor();
}
