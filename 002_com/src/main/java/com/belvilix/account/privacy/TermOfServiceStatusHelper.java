/*
 * Stores terms-of-service consent on the device in two SharedPreferences files. The first holds
 * legacy state: owner flags keyed by the raw device id, and a JSON object of shared-device entries
 * keyed by the SHA-256 of the id, which is cached in memory after its first load. The second holds
 * versioned per-device state as three keys per hashed id, read and written under one lock.
 * TermOfServicePresenterImpl prefers the versioned state and falls back to the legacy flags.
 */
package com.belvilix.account.privacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.logger.Log;
import com.garviza.foundation.privacy.FuzzyStr;

import org.json.JSONException;
import org.json.JSONObject;

public class TermOfServiceStatusHelper {
    private static final String TAG = "TermOfServiceStatusHelper";
    private static final String TOS_PREFS_FILE_NAME = "GARVIZA_LOCAL_TOS_STATE";

    private static final String KEY_TOS_STATUS_OWNER = "KEY_TOS_STATUS_OWNER";
    private static final String KEY_TOS_ACTION_TIME_OWNER = "KEY_TOS_ACTION_TIME_OWNER";

    private static final String KEY_TOS_STATUS_SHARE = "KEY_TOS_STATUS_SHARE";
    private static final String KEY_SHARE_DEVICE_STATE = "KEY_SHARE_DEVICE_STATE";
    private static final String KEY_SHARE_DEVICE_ACTION_TIME = "KEY_SHARE_DEVICE_ACTION_TIME";

    /**
     * In-memory copy of the JSON stored under KEY_TOS_STATUS_SHARE. It is null until first use, is
     * then loaded once, and is written back whole after each change.
     */
    private static JSONObject sShareTosStateCache;

    public static boolean isOwnerTermsServiceAgreed(String deviceId) {
        // Keys are "KEY_TOS_STATUS_OWNER_" plus the raw id, so a null id gives the suffix "null".
        // A missing key reads as not agreed, and the action time is read only for the log.
        boolean flag = getSharedPreferences().getBoolean(KEY_TOS_STATUS_OWNER + "_" + deviceId, false);
        long actionTime = getSharedPreferences().getLong(KEY_TOS_ACTION_TIME_OWNER + "_" + deviceId, 0);
        Log.d(TAG, "isOwnerTermsServiceAgreed flag = " + flag + " actionTime = " + actionTime);
        return flag;
    }

    public static boolean isSharedDeviceTermsServiceAgreed(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            Log.save(TAG, "isSharedDeviceTermsServiceAgreed deviceId isEmpty");
            return false;
        }
        // Loaded lazily, so only the first call pays for the preference read.
        if (sShareTosStateCache == null) {
            loadJsonObject();
        }

        String deviceIdentifier = SHA256Util.getSHA256(deviceId);
        Log.d(TAG, "isSharedDeviceTermsServiceAgreed deviceIdentifier = " + deviceIdentifier);
        try {
            if (sShareTosStateCache.has(deviceIdentifier)) {
                JSONObject jsonObject = sShareTosStateCache.getJSONObject(deviceIdentifier);
                // getBoolean and getLong throw if their field is missing, and the catch below then
                // returns false. An entry without its time therefore also reads as not agreed.
                boolean objState = jsonObject.getBoolean(KEY_SHARE_DEVICE_STATE);
                Log.d(TAG, "isSharedDeviceTermsServiceAgreed objState = " + objState
                        + " objActionTime = " + jsonObject.getLong(KEY_SHARE_DEVICE_ACTION_TIME));
                return objState;
            } else {
                Log.d(TAG, "isSharedDeviceTermsServiceAgreed no match");
                return false;
            }
        } catch (JSONException e) {
            Log.save(TAG, "isSharedDeviceTermsServiceAgreed e = " + e.getMessage());
        }
        return false;
    }




    public static void agreeTermsAsOwner(String deviceId) {
        editTermsAsOwner(deviceId, true);
    }

    public static void denyTermsAsOwner(String deviceId) {
        editTermsAsOwner(deviceId, false);
    }

    /**
     * Flag and timestamp are written in one editor so they land together. apply persists them
     * asynchronously.
     */
    private static void editTermsAsOwner(String deviceId, boolean agree) {
        long currentMillis = System.currentTimeMillis();
        Log.d(TAG, "editTermsAsOwner agree = " + agree + " currentMillis = " + currentMillis);
        getSharedPreferences().edit()
                .putBoolean(KEY_TOS_STATUS_OWNER + "_" + deviceId, agree)
                .putLong(KEY_TOS_ACTION_TIME_OWNER + "_" + deviceId, currentMillis)
                .apply();
    }

    public static void agreeTermsForShareDevice(String deviceId) {
        editTermsForShareDevice(deviceId, true);
    }

    public static void denyTermsForShareDevice(String deviceId) {
        editTermsForShareDevice(deviceId, false);
    }

    private static void editTermsForShareDevice(String deviceId, boolean agree) {
        if (TextUtils.isEmpty(deviceId)) {
            Log.save(TAG, "editTermsForShareDevice deviceId isEmpty");
            return;
        }
        if (sShareTosStateCache == null) {
            loadJsonObject();
        }

        String deviceIdentifier = SHA256Util.getSHA256(deviceId);
        long currentMillis = System.currentTimeMillis();
        try {
            // Replaces any earlier entry for this hash wholesale instead of merging fields.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_SHARE_DEVICE_STATE, agree);
            jsonObject.put(KEY_SHARE_DEVICE_ACTION_TIME, currentMillis);
            sShareTosStateCache.put(deviceIdentifier, jsonObject);
            // Persists the whole object, not just the new entry.
            updatePrefsJson();
            Log.save(TAG, "editTermsForShareDevice identifier = "
                    + FuzzyStr.hideMiddle(deviceIdentifier) + " agree = " + agree + " currentMillis = " + currentMillis);
        } catch (JSONException e) {
            Log.save(TAG, "isSharedDeviceTermsServiceAgreed e = " + e.getMessage());
        }
    }

    // 清空所有缓存
    public static void clearEverything() {
        // Resetting to an empty object rather than null stops loadJsonObject from reading the file
        // again. commit clears it synchronously. The versioned file is left alone;
        // clearAllDeviceTosState handles that one.
        sShareTosStateCache = new JSONObject();
        getSharedPreferences().edit().clear().commit();
        Log.save(TAG, "clearEverything");
    }

    private static void loadJsonObject() {
        try {
            // An empty or missing string makes the JSONObject constructor throw, which lands in
            // the catch and yields an empty object.
            sShareTosStateCache = new JSONObject(getSharedPreferences().getString(KEY_TOS_STATUS_SHARE, ""));
            Log.d(TAG, "loadJsonObject = " + sShareTosStateCache.toString());
        } catch (JSONException e) {
            // 数据为空或无法解析时使用空对象
            sShareTosStateCache = new JSONObject();
        }
    }

    private static void updatePrefsJson() {
        try {
            getSharedPreferences().edit().putString(KEY_TOS_STATUS_SHARE, sShareTosStateCache.toString()).apply();
        } catch (Exception e) {
            Log.save(TAG, "updatePrefsJson e = " + e.getMessage());
        }
    }

    public static SharedPreferences getSharedPreferences() {
        return VelravikApplication.get().getApplicationContext()
                .getSharedPreferences(TOS_PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    private static final String DEVICE_TOS_PREFS_FILE_NAME = "garviza_devices_tos_state";

    public static final String KEY__SHOW_NPS_CIRCLE = "KEY_SHOW_NPS_CIRCLE";

    public static final String SUFFIX_DEVICE_STATE = "_STATE";
    public static final String SUFFIX_DEVICE_ACTION_TIME = "_TIME";
    public static final String SUFFIX_DEVICE_ACTION_VERSION = "_VERSION";

    /**
     * Presence is decided by the _STATE key alone. When their keys are absent, time defaults to 0
     * and version to null. An empty id or a missing record returns null.
     */
    public static ToSState getDeviceToSState(String deviceId) {
        // Serialises the three methods that use the versioned file against each other.
        synchronized (TAG) {
            if (TextUtils.isEmpty(deviceId)) {
                Log.save(TAG, "getDeviceToSObj deviceId isEmpty");
                return null;
            }
            String deviceIdentifier = SHA256Util.getSHA256(deviceId);
            Log.d(TAG, "getDeviceToSObj deviceIdentifier = " + deviceIdentifier);
            boolean contain = getDeviceSharedPreferences().contains(deviceIdentifier + SUFFIX_DEVICE_STATE);
            if (contain) {
                Log.d(TAG, "getDeviceToSObj contain = " + true);
                boolean agree = getDeviceSharedPreferences().getBoolean(deviceIdentifier + SUFFIX_DEVICE_STATE, false);
                long time = getDeviceSharedPreferences().getLong(deviceIdentifier + SUFFIX_DEVICE_ACTION_TIME, 0);
                String version = getDeviceSharedPreferences().getString(deviceIdentifier + SUFFIX_DEVICE_ACTION_VERSION, null);
                return new ToSState(deviceId, agree, time, version);
            } else {
                Log.d(TAG, "getDeviceToSObj contain = " + false);
                return null;
            }
        }
    }

    public static void modifyTermForDevice(String deviceId, boolean agree, String version) {
        synchronized (TAG) {
            if (TextUtils.isEmpty(deviceId)) {
                Log.save(TAG, "modifyTermForDevice deviceId isEmpty");
                return;
            }
            String deviceIdentifier = SHA256Util.getSHA256(deviceId);
            long currentMillis = System.currentTimeMillis();
            // All three keys go through one editor, so readers see them change together. apply
            // writes to disk asynchronously.
            getDeviceSharedPreferences()
                    .edit()
                    .putBoolean(deviceIdentifier + SUFFIX_DEVICE_STATE, agree)
                    .putLong(deviceIdentifier + SUFFIX_DEVICE_ACTION_TIME, currentMillis)
                    .putString(deviceIdentifier + SUFFIX_DEVICE_ACTION_VERSION, version)
                    .apply();
            Log.save(TAG, "modifyTermForDevice identifier = " + FuzzyStr.hideMiddle(deviceIdentifier)
                    + " agree = " + agree + " currentMillis = " + currentMillis + " version = " + version);
        }
    }

    public static void clearAllDeviceTosState() {
        synchronized (TAG) {
            // commit clears synchronously, so the empty state is on disk before the method
            // returns.
            getDeviceSharedPreferences()
                    .edit()
                    .clear()
                    .commit();
            Log.save(TAG, "clearAllDeviceTosState, done");
        }
    }

    private static SharedPreferences getDeviceSharedPreferences() {
        return VelravikApplication.get().getApplicationContext()
                .getSharedPreferences(DEVICE_TOS_PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }
}
