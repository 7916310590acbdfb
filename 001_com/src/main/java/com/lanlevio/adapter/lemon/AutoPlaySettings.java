/*
 * Reads and writes an auto-play flag that is stored in one of two ways, chosen by
 * DataApplication's build-flavor check. One way is a boolean keyed by the SHA-256 hex of the
 * device id. The other is an integer "AutoType" cached per user account name, where 1 means on and
 * 2 means off.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.DataApplication;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.UserCache;

public class AutoPlaySettings {

    public static final String TAG = "s50";

    public static boolean isAutoPlay(String deviceId) {
        boolean isAutoPlay = false;
        if (DataApplication.isFlavorHuaWei()) {
            isAutoPlay = AppPrefsUtil.getBooleanValue("autoplay", Sha256Util.sha256Hex(deviceId), false);
        } else {
            // When nothing is stored the default is 2, so auto-play starts off, and any value
            // other than 1 also reads as off.
            int autoType = AppPrefsUtil.getCachedInt(true, UserCache.getCache().getUser().getUserAccountName(), "AutoType", 2);
            Log.d(TAG , "getAutoPlay: autoType = " + autoType);
            if (autoType == 1) {
                isAutoPlay = true;
            } else {
                isAutoPlay = false;
            }
        }
        // The log records the hashed device id, not the raw one.
        Log.d(TAG , "getAutoPlay: isAutoPlay = " + Sha256Util.sha256Hex(deviceId) + " " + isAutoPlay);
        return isAutoPlay;
    }

    public static boolean setAutoPlay(String deviceId, boolean isAutoPlay) {
        Log.d(TAG , "setAutoPlay = " + Sha256Util.sha256Hex(deviceId) + " " + isAutoPlay);
        if (DataApplication.isFlavorHuaWei()) {
            AppPrefsUtil.putValueCommit("autoplay", Sha256Util.sha256Hex(deviceId), isAutoPlay);
        } else {
            int autoType = 2;
            if (isAutoPlay) {
                autoType = 1;
            }
            AppPrefsUtil.putCachedValue(true, UserCache.getCache().getUser().getUserAccountName(), "AutoType", autoType);
        }
        // The result of the write is not checked, so this returns true in every case.
        return true;
    }
}
