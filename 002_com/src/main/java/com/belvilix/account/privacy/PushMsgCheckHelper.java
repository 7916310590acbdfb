/*
 * Keeps two per-device records in shared preferences. "PUSH_MSG_DEVICE" is a comma-led list of
 * SHA-256 hashes of device ids that agreed to push messages. "NOTICE_ID_DEVICE" holds hashes
 * appended by agreedNoticeDevice, and also the raw push id written by putLastPushId. Lookups on
 * the hash lists use substring containment. isNotNotify reads the same "NOTICE_ID_DEVICE" value
 * and compares its leading entry with a raw push id, so the order of putLastPushId and
 * agreedNoticeDevice calls decides what it sees.
 */
package com.belvilix.account.privacy;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.hash.SHA256Util;
import com.belvilix.main.preference.GlobalPrefs;

public class PushMsgCheckHelper {
    private static final String TAG = PushMsgCheckHelper.class.getSimpleName();

    public static  void clearPushMsgDevStatus(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        String allDevice = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("PUSH_MSG_DEVICE", "");
        // Removes every copy of the hash, including duplicates from repeated agree calls.
        allDevice = allDevice.replace("," + SHA256Util.getSHA256(devId), "");
        Log.save(TAG, "clearPushMsgDevStatus alldevice = " + allDevice);
        GlobalPrefs.getPreferences(VelravikApplication.get()).putString("PUSH_MSG_DEVICE", allDevice);
    }

    public static  void agreedPushMsgDevStatus(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        String allDevice = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("PUSH_MSG_DEVICE", "");
        allDevice =
                allDevice + "," + SHA256Util.getSHA256(devId);
        GlobalPrefs.getPreferences(VelravikApplication.get()).putString("PUSH_MSG_DEVICE", allDevice);
    }

    public static boolean isAgreePushMsgDev(String devId) {

        // An empty or null id is reported as not agreed.
        if (TextUtils.isEmpty(devId)) {
            Log.save(TAG, "isAgreePushMsgDev start1");
            return false;
        }
        String pushMsgRecordData = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("PUSH_MSG_DEVICE", "");
        String devIdHash = SHA256Util.getSHA256(devId);
        Log.save(TAG, "isAgreePushMsgDev kk = " + pushMsgRecordData + ";ll = " + devIdHash);
        // Only the hash is compared, so an id is found whether it was added once or several times.
        if (GlobalPrefs.getPreferences(VelravikApplication.get()).getString("PUSH_MSG_DEVICE", "").contains(SHA256Util.getSHA256(devId))) {
            return true;
        }
        return false;
    }
    public static  void agreedNoticeDevice(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        // This key is shared with putLastPushId, which overwrites the whole value.
        String allDevice = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("NOTICE_ID_DEVICE", "");
        allDevice =
                allDevice + "," + SHA256Util.getSHA256(devId);
        GlobalPrefs.getPreferences(VelravikApplication.get()).putString("NOTICE_ID_DEVICE", allDevice);
    }

    public static boolean isagreedNoticeDevice(String pushId) {

        if (TextUtils.isEmpty(pushId)) {
            Log.save(TAG, "isAgreePushMsgDev start1");
            return false;
        }
        String noticeRecordData = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("NOTICE_ID_DEVICE", "");
        String pushIdHash = SHA256Util.getSHA256(pushId);
        Log.save(TAG, "isAgreePushMsgDev kk = " + noticeRecordData + ";ll = " + pushIdHash);
        if (GlobalPrefs.getPreferences(VelravikApplication.get()).getString("NOTICE_ID_DEVICE", "").contains(SHA256Util.getSHA256(pushId))) {
            return true;
        }
        return false;
    }
    /**
     * Matches the raw pushId, not a hash, against the id leading "NOTICE_ID_DEVICE". When the key is
     * absent, the stored value defaults to "not".
     */
    public static boolean isNotNotify(String pushId) {

        if (TextUtils.isEmpty(pushId)) {
            Log.save(TAG, "isAgreePushMsgDev start1");
            return false;
        }
        String last_pushId = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("NOTICE_ID_DEVICE", "not");
        Log.e(TAG,"hyh1 last_pushId="+last_pushId);
        Log.e(TAG,"hyh1 pushId="+pushId);
        // After putLastPushId("p1") the value is "p1", so isNotNotify("p1") is true. After a
        // following agreedNoticeDevice("d") the value is "p1,H(d)", and the result is still true
        // through startsWith("p1,"). isNotNotify("p") is false in both cases.
        if (last_pushId.equals(pushId) || last_pushId.startsWith(pushId + ",")) {
            return true;
        }
        return false;
    }

    public static void putLastPushId(String pushId)
    {
        if (TextUtils.isEmpty(pushId)) {
            return;
        }
        // Replaces the stored value outright, discarding any hashes that agreedNoticeDevice
        // appended before.
        GlobalPrefs.getPreferences(VelravikApplication.get()).putString("NOTICE_ID_DEVICE", pushId);
    }
}
