/*
 * Stamps each event with app details set earlier through setAppInfo and with device details read
 * from Build at the time of the call.
 */
package com.garviza.foundation.pecker.impl;

import android.os.Build;

import com.garviza.foundation.pecker.IPecker;
import com.garviza.foundation.pecker.bean.Event;

import java.util.Map;

public class EnvironmentImpl implements IPecker.EnvironmentAppender {

    String appDid;
    String appVersion;
    String appHostVersion;
    String appFlavor;

    /**
     * Until this runs, the four env_app fields are written as null; the channel argument is stored
     * as the flavor.
     */
    public void setAppInfo(String did, String appVersion, String appHostVersion, String channel) {
        this.appDid = did;
        this.appVersion = appVersion;
        this.appHostVersion = appHostVersion;
        appFlavor = channel;
    }

    @Override
    public void appendInfoToEvent(Event event) {
        Map<String, Object> map = event.getMap();

        map.put("env_app_did", appDid);
        map.put("env_app_version", appVersion);
        map.put("env_app_host_version", appHostVersion);
        map.put("env_app_channel", appFlavor);

        map.put("env_phone_brand", Build.BRAND);
        map.put("env_phone_model", Build.MODEL);
        // The OS version goes in as the SDK integer, not as a string.
        map.put("env_phone_os_ver", Build.VERSION.SDK_INT);
        map.put("env_phone_fingerprint", Build.FINGERPRINT);
    }
}
