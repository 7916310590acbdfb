/*
 * Decorator that adds app and device environment fields to an event's parameter map. setEnvInfo
 * stores four app values, and decorate copies them into the params. Along with them, decorate adds
 * the brand, model, SDK level and fingerprint read from android.os.Build on each call.
 */
package com.lanlevio.adapter.lemon;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class EnvInfoProvider implements ErrorReporter.EventDecorator {

    @Nullable
    public String appDid;

    @Nullable
    public String appVersion;

    @Nullable
    public String appHostVersion;

    @Nullable
    public String appChannel;

    @Override
    public void decorate(@NonNull PeckerEvent event) {
        // Entries are put into the map returned by getParams, so that map must accept puts; app
        // values not yet set through setEnvInfo go in as null entries.
        Map<String, Object> params = event.getParams();
        params.put("env_app_did", appDid);
        params.put("env_app_version", appVersion);
        params.put("env_app_host_version", appHostVersion);
        params.put("env_app_channel", appChannel);
        params.put("env_phone_brand", Build.BRAND);
        params.put("env_phone_model", Build.MODEL);
        // SDK_INT goes in as an Integer, unlike the String values of the other entries.
        params.put("env_phone_os_ver", Build.VERSION.SDK_INT);
        params.put("env_phone_fingerprint", Build.FINGERPRINT);
    }

    public void setEnvInfo(
            @Nullable String appDid,
            @Nullable String appVersion,
            @Nullable String appHostVersion,
            @Nullable String appChannel) {
        this.appDid = appDid;
        this.appVersion = appVersion;
        this.appHostVersion = appHostVersion;
        this.appChannel = appChannel;
    }
}
