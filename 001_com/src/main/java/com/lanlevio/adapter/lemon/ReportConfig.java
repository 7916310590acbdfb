package com.lanlevio.adapter.lemon;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Settings of the event reporter (EventReporter2.init). The context is held weakly.
 */
public class ReportConfig {
    public WeakReference<Context> contextRef;
    /** Client id and app key: the reporter's credentials. */
    public String appId;
    public String appSecret;
    /** Environment fields of every event, in EnvInfoProvider.setEnvInfo order: device id, version name, version code, platform. */
    public String pluginVersion;
    public String hostVersion;
    public String deviceModel;
    public String systemVersion;

    public static ReportConfig create() {
        return new ReportConfig();
    }

    public ReportConfig setContext(Context context) {
        contextRef = new WeakReference<>(context);
        return this;
    }

    public ReportConfig setClientId(String clientId) {
        appId = clientId;
        return this;
    }

    public ReportConfig setAppKey(String appKey) {
        appSecret = appKey;
        return this;
    }

    public ReportConfig setDeviceId(String deviceId) {
        pluginVersion = deviceId;
        return this;
    }

    public ReportConfig setVersionName(String versionName) {
        hostVersion = versionName;
        return this;
    }

    public ReportConfig setVersionCode(String versionCode) {
        deviceModel = versionCode;
        return this;
    }

    public ReportConfig setPlatform(String platform) {
        systemVersion = platform;
        return this;
    }
}
