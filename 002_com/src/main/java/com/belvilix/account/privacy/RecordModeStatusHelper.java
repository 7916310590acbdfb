/*
 * Keeps the SHA-256 hashes of device ids with recorded consent in one comma-separated preference
 * string, and answers whether the application's current device is among them. The agree and clear
 * methods append or strip a ",hash" segment, and the check does a substring test on that same
 * string, so all three must keep that format.
 */
package com.belvilix.account.privacy;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.utils.LogUtil;
import com.garviza.foundation.hash.SHA256Util;
import com.belvilix.main.preference.GlobalPrefs;

/**
 * 录像_告警_物理防区 同意记录
 */
public class RecordModeStatusHelper {
    private static final String TAG = RecordModeStatusHelper.class.getSimpleName();

    /**
     * Removes every ",hash" segment for this device, because String.replace replaces all
     * occurrences, so duplicates left by repeated agree calls go too. Empty or null ids are
     * ignored.
     */
    public static void clearRecordModeStatus(String device_id){
        if (TextUtils.isEmpty(device_id))return;
        String alldevice = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("ALARM_PHYSICS_DEVICE","");
        alldevice=alldevice.replace("," + SHA256Util.getSHA256(device_id), "");
        LogUtil.s(TAG,"saveDeleteSetRecordModeDevice alldevice = "+alldevice);
        Log.save(TAG,"saveDeleteSetRecordModeDevice alldevice = "+alldevice);
        GlobalPrefs.getPreferences(VelravikApplication.get()).putString("ALARM_PHYSICS_DEVICE",alldevice);
    }

    public static void agreedRecordModeStatus(String device_id){
        if (TextUtils.isEmpty(device_id))return;
        String alldevice = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("ALARM_PHYSICS_DEVICE","");
        // Appends without looking for an existing entry, so two calls store the hash twice, e.g.
        // ",h,h".
        alldevice=alldevice + "," + SHA256Util.getSHA256(device_id);
        GlobalPrefs.getPreferences(VelravikApplication.get()).putString("ALARM_PHYSICS_DEVICE",alldevice);
    }

    public static boolean isCheckAlarmPhysicsDevice(){
        // Only a non-null getDeviceId_2 with a role other than "family" is checked against the
        // stored list. Every other case returns true without reading it.
        if (VelravikApplication.get().getDeviceId_2()!= null
                && !VelravikApplication.get().getRole().equals("family")) {
            String alarmPhysicsRecordData = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("ALARM_PHYSICS_DEVICE","");
            String deviceIdHash=SHA256Util.getSHA256(VelravikApplication.get().getDeviceId_2());
            Log.d(TAG,"isCheckAlarmPhysicsDevice kk = "+alarmPhysicsRecordData +";ll = "+deviceIdHash);
            boolean status=GlobalPrefs.getPreferences(VelravikApplication.get()).getString("ALARM_PHYSICS_DEVICE","").
                    contains(SHA256Util.getSHA256(VelravikApplication.get().getDeviceId_2()));
            if (status) {
                return true;
            } else {
                return false;
            }
        }else{
            Log.d(TAG,"isCheckAlarmPhysicsDevice start1");
            return true;
        }
    }
}
