/*
 * Holds device and app identity gathered once, in the constructor. It reads the ids from
 * DeviceUtils, the hardware and OS fields from Build, the screen values from the display info, and
 * the network type and session id from shared holders. startTime records when gathering ended.
 */
package cn.ad.code;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public abstract class DeviceInfoBase {
    public String androidId;
    public String appId;
    public String appKey;
    public Integer carrierId;
    public final String channel;
    public final String deviceId;
    public int screenDensity;
    public long startTime;
    public String uptime;
    public String userAgent;
    public String uuid;
    public String macAddress;
    public String imei;
    public String manufacturer;
    public String brand;
    public String manufacturerAlias;
    public Integer protocolVersion;
    public Integer networkType;
    public String extraInfo;
    public Integer osApiLevel;
    public String osType;
    public String osVersion;
    public String model;
    public String screenHeight;
    public String screenWidth;
    public final String sessionId;

    /**
     * The app id comes from AppContextHolder.getAppId.
     */
    public DeviceInfoBase(Context context, String appKey) {
        this(context, AppContextHolder.getAppId(), appKey);
    }

    public DeviceInfoBase(Context context, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        // Only non-empty values are trimmed, for example " abc " becomes "abc", and null stays
        // null.
        if (!TextUtils.isEmpty(appId)) {
            this.appId = appId.trim();
        }
        if (!TextUtils.isEmpty(this.appKey)) {
            this.appKey = this.appKey.trim();
        }
        this.protocolVersion = 20147;
        this.networkType = ConfigStore.getNetworkType();
        this.imei = DeviceUtils.getImei(context);
        this.androidId = DeviceUtils.getAndroidId(context);
        this.macAddress = DeviceUtils.getMacAddress(context);
        String manufacturer = Build.MANUFACTURER;
        this.manufacturer = manufacturer;
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        // manufacturerAlias starts as the same Build.MANUFACTURER value.
        this.manufacturerAlias = manufacturer;
        this.osType = "ANDROID";
        this.osVersion = Build.VERSION.RELEASE;
        DisplayInfo displayInfo = DeviceUtils.getDisplayInfo(context);
        this.userAgent = displayInfo.userAgent;
        this.screenHeight = displayInfo.screenHeight;
        this.screenDensity = displayInfo.screenDensity;
        this.screenWidth = displayInfo.screenWidth;
        // This replaces the user agent taken from the display info above, so AdUtils supplies the
        // final value.
        this.userAgent = AdUtils.getUserAgent(context);
        this.carrierId = DeviceUtils.getCarrierId(context);
        // The uptime is kept as a decimal string.
        this.uptime = String.valueOf(DeviceUtils.getUptime());
        this.uuid = DeviceUtils.getUuid(context);
        this.extraInfo = "";
        this.osApiLevel = Build.VERSION.SDK_INT;
        this.sessionId = AppContextHolder.getSessionId();
        this.channel = "";
        this.deviceId = DeviceUtils.getDeviceId(context);
        // Set last, so it marks the end of the constructor's gathering.
        this.startTime = System.currentTimeMillis();
    }
}
