/*
 * Records, per device, that the install guide was agreed to, and reports whether the current
 * device's id is among them. The records are SHA-256 hashes joined into one preference under
 * "INSTALL_GUIDE_DEVICE". Each agree call appends ",hash" and each clear call deletes that text,
 * so with ids "a" and "b" agreed the value is ",H(a),H(b)".
 */
package com.belvilix.account.privacy;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.hash.SHA256Util;
import com.belvilix.main.preference.GlobalPrefs;

public class InstallGuideStatusHelper {
    private static final String TAG = InstallGuideStatusHelper.class.getSimpleName();

    public static void clearInstallGuideStatus(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        String allDevice = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("INSTALL_GUIDE_DEVICE", "");
        // Every copy of ",hash" is removed, so one clear drops all of a device's entries, however
        // many duplicate agree calls came before.
        allDevice = allDevice.replace("," + SHA256Util.getSHA256(devId), "");
        Log.save(TAG, "saveDeleteSetRecordModeDevice alldevice = " + allDevice);
        GlobalPrefs.getPreferences(VelravikApplication.get()).putString("INSTALL_GUIDE_DEVICE", allDevice);
    }

    public static void agreedInstallGuideStatus(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        String allDevice = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("INSTALL_GUIDE_DEVICE", "");
        // There is no duplicate check. An empty preference becomes ",hash" with a leading comma,
        // which is the form clear's pattern matches.
        allDevice =
                allDevice + "," + SHA256Util.getSHA256(devId);

        GlobalPrefs.getPreferences(VelravikApplication.get()).putString("INSTALL_GUIDE_DEVICE", allDevice);
    }

    public static boolean isShowInstallGuide() {
        // No current device id, or the "family" role, returns true straight away.
        if (VelravikApplication.get().getDeviceId_2() == null || VelravikApplication.get().getRole().equals("family")) {
            Log.save(TAG, "isCheckAlarmPhysicsDevice start1");
            return true;
        }
        // These two values only feed the log line; the check below reads the preference and
        // computes the hash again.
        String devSetRecordData = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("INSTALL_GUIDE_DEVICE", "");
        String deviceIdHash = SHA256Util.getSHA256(VelravikApplication.get().getDeviceId_2());
        Log.save(TAG, "isCheckAlarmPhysicsDevice kk = " + devSetRecordData + ";ll = " + deviceIdHash);

        if (GlobalPrefs.getPreferences(VelravikApplication.get()).getString("INSTALL_GUIDE_DEVICE", "").contains(SHA256Util.getSHA256(VelravikApplication.get().getDeviceId_2()))) {
            return true;
        }
        return false;
    }
}
