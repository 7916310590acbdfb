/*
 * Keeps a comma-led list of SHA-256 hashes of device ids in shared preferences under "FRIST_TIP".
 * Agreeing adds a device's hash and clearing removes it, and a check reports whether the app's
 * current device is listed. For example, agreeing "a" and then "b" stores ",H(a),H(b)", and
 * clearing "a" leaves ",H(b)".
 */
package com.belvilix.account.privacy;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.hash.SHA256Util;
import com.belvilix.main.preference.GlobalPrefs;

public class BubbleTipsHelper {
    private static final String TAG = BubbleTipsHelper.class.getSimpleName();

    public static  void clearBubbleTipsStatus(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        String allDevice = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("FRIST_TIP", "");
        // String.replace removes every occurrence, so one clear also removes any duplicates left
        // by repeated agree calls.
        allDevice = allDevice.replace("," + SHA256Util.getSHA256(devId), "");
        Log.save(TAG, "clearBubbleTipsStatus alldevice = " + allDevice);
        GlobalPrefs.getPreferences(VelravikApplication.get()).putString("FRIST_TIP", allDevice);
    }

    public static  void agreedBubbleTipsStatus(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        String allDevice = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("FRIST_TIP", "");
        // Nothing checks for an existing entry, so agreeing the same id twice stores its hash
        // twice.
        allDevice =
                allDevice + "," + SHA256Util.getSHA256(devId);
        GlobalPrefs.getPreferences(VelravikApplication.get()).putString("FRIST_TIP", allDevice);
    }

    public static boolean isCheckBubbleTipsDevice() {
        // With no current device id, or with the "family" role, the answer is true and preferences
        // are not read.
        if (VelravikApplication.get().getDeviceId_2() == null || VelravikApplication.get().getRole().equals("family")) {
            Log.save(TAG, "isCheckBubbleTipsDevice start1");
            return true;
        }
        String devBubbleTipsRecordData = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("FRIST_TIP", "");
        String deviceIdHash = SHA256Util.getSHA256(VelravikApplication.get().getDeviceId_2());
        Log.save(TAG, "isCheckBubbleTipsDevice kk = " + devBubbleTipsRecordData + ";ll = " + deviceIdHash);
        // This is a substring test on the joined string; the value is not split into entries.
        if (GlobalPrefs.getPreferences(VelravikApplication.get()).getString("FRIST_TIP", "").contains(SHA256Util.getSHA256(VelravikApplication.get().getDeviceId_2()))) {
            return true;
        }
        return false;
    }
}
