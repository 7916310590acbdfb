package com.lanlevio.adapter.lemon;

import com.garviza.video.plugin.c314.auth.DeviceCorrectIdCache;
import com.zendanor.video.preauth.PreAuthStorageHelper;

/**
 * Drops what the plugin kept of the current authorisation (the stored pre-auth and the corrected
 * device id) when the device turns out not to be the user's or the privacy terms are declined.
 */
public class SessionCleaner {

    public static void clear() {
        PreAuthStorageHelper.getInstance().clearPreAuth();
        DeviceCorrectIdCache.getInstance().clearCache();
    }
}
