/*
 * Persists terms-of-service consent in two private SharedPreferences files: one holds an
 * owner-level flag plus a JSON map of shared-device consents, the other holds per-device keys plus
 * a plugin-level mark. Device ids are hashed with SHA-256 before they are used as keys.
 * Shared-device reads and writes go through the static cache sShareTosStateCache, which is loaded
 * lazily from the stored string and rewritten in full on every change. Per-device methods build
 * keys as hash plus suffix and lock on TAG. Clearing a file uses commit, which blocks; ordinary
 * edits use apply.
 */
package com.zendanor.video.account.privacy;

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

    /**
     * Owner consent flag and its timestamp, stored as top-level keys in TOS_PREFS_FILE_NAME.
     */
    private static final String KEY_TOS_STATUS_OWNER = "KEY_TOS_STATUS_OWNER";
    private static final String KEY_TOS_ACTION_TIME_OWNER = "KEY_TOS_ACTION_TIME_OWNER";

    /**
     * Field names inside each per-device JSON object held in sShareTosStateCache.
     */
    private static final String KEY_SHARE_DEVICE_STATE = "KEY_SHARE_DEVICE_STATE";
    private static final String KEY_SHARE_DEVICE_ACTION_TIME = "KEY_SHARE_DEVICE_ACTION_TIME";

    private static final String TOS_PREFS_FILE_NAME = "GARVIZA_LOCAL_TOS_STATE";
    /**
     * Key under which the whole shared-device JSON map is stored as a single string.
     */
    private static final String KEY_TOS_STATUS_SHARE = "KEY_TOS_STATUS_SHARE";

    /**
     * In-memory copy of the shared-device map, keyed by the SHA-256 of the device id; null until
     * first loaded, and set to an empty object when cleared.
     */
    private static JSONObject sShareTosStateCache;
    /**
     * Returns false when the owner has never chosen, since the flag defaults to false.
     */
    public static boolean isOwnerTermsServiceAgreed() {
        boolean agreeFlag = getSharedPreferences().getBoolean(KEY_TOS_STATUS_OWNER, false);
        Log.d(TAG, "isOwnerTermsServiceAgreed flag = " + agreeFlag + " actionTime = " + getSharedPreferences().getLong(KEY_TOS_ACTION_TIME_OWNER, 0));
        return agreeFlag;
    }

    /**
     * An empty id returns false before the cache is touched; an entry lacking either JSON field
     * throws JSONException, which is logged and ends in false.
     */
    public static boolean isSharedDeviceTermsServiceAgreed(String did) {
        if (TextUtils.isEmpty(did)) {
            Log.save(TAG, "isSharedDeviceTermsServiceAgreed deviceId isEmpty");
            return false;
        }

        // The cache must be non-null before has() is called below.
        if (sShareTosStateCache == null) {
            loadJsonObject();
        }

        String deviceIdentifier = SHA256Util.getSHA256(did);
        Log.d(TAG, "isSharedDeviceTermsServiceAgreed deviceIdentifier = " + deviceIdentifier);
        try {
            if (sShareTosStateCache.has(deviceIdentifier)) {
                JSONObject objState = sShareTosStateCache.getJSONObject(deviceIdentifier);
                boolean result =  objState.getBoolean(KEY_SHARE_DEVICE_STATE);
                Log.d(TAG, "isSharedDeviceTermsServiceAgreed objState = " + result + " objActionTime = " + objState.getLong(KEY_SHARE_DEVICE_ACTION_TIME));
                return result;
            } else {
                Log.d(TAG, "isSharedDeviceTermsServiceAgreed no match");
                return false;
            }
        } catch (JSONException e) {
            Log.save(TAG, "isSharedDeviceTermsServiceAgreed e = " + e.getMessage());
        }
        return false;
    }

    public static void agreeTermsAsOwner() {
        editTermsAsOwner(true);
    }
    public static void denyTermsAsOwner() {
        editTermsAsOwner(false);
    }
    /**
     * The choice and its time are written in one editor so they stay paired on disk.
     */
    private static void editTermsAsOwner(boolean agree) {
        long currentMillis = System.currentTimeMillis();
        Log.d(TAG, "editTermsAsOwner agree = " + agree + " currentMillis = " + currentMillis);
        getSharedPreferences().edit()
                .putBoolean(KEY_TOS_STATUS_OWNER, agree)
                .putLong(KEY_TOS_ACTION_TIME_OWNER, currentMillis)
                .apply();
    }

    public static void agreeTermsForShareDevice(String did) {
        editTermsForShareDevice(did, true);
    }

    public static void denyTermsForShareDevice(String did) {
        editTermsForShareDevice(did, false);
    }

    /**
     * Replaces any earlier entry for the same hashed id with a new object, then persists the full
     * map; an empty id is ignored.
     */
    private static void editTermsForShareDevice(String did, boolean state) {
        if (TextUtils.isEmpty(did)) {
            Log.save(TAG, "editTermsForShareDevice deviceId isEmpty");
            return;
        }

        if (sShareTosStateCache == null) {
            loadJsonObject();
        }

        String identifier = SHA256Util.getSHA256(did);
        long currentMillis = System.currentTimeMillis();

        try {
            JSONObject objState = new JSONObject();
            objState.put(KEY_SHARE_DEVICE_STATE, state);
            objState.put(KEY_SHARE_DEVICE_ACTION_TIME, currentMillis);
            // put overwrites an existing key, so after repeated agree and deny calls only the
            // latest state and time remain.
            sShareTosStateCache.put(identifier, objState);
            // Rewrites the entire map string, so the stored copy always mirrors the cache at this
            // moment.
            updatePrefsJson();
            Log.save(TAG, "editTermsForShareDevice identifier = " + FuzzyStr.hideMiddle(identifier) + " agree = " + state + " currentMillis = " + currentMillis);
        } catch (JSONException e) {
            Log.save(TAG, "isSharedDeviceTermsServiceAgreed e = " + e.getMessage());
        }
    }

    /**
     * Resets the cache before wiping the file so later reads cannot see old entries; the
     * per-device file is left untouched.
     */
    public static void clearEverything() {
        sShareTosStateCache = new JSONObject();
        getSharedPreferences()
                .edit()
                .clear().commit();
        Log.save(TAG, "clearEverything");
    }

    /**
     * If the stored string is absent or fails to parse, the cache becomes an empty object, so
     * callers can always use it afterwards.
     */
    private static void loadJsonObject() {
        try {
            JSONObject jsonObject = new JSONObject(getSharedPreferences().getString(KEY_TOS_STATUS_SHARE, ""));
            sShareTosStateCache = jsonObject;
            Log.d(TAG, "loadJsonObject = " + sShareTosStateCache.toString());
        } catch (JSONException e) {
            sShareTosStateCache = new JSONObject();
        }
    }

    /**
     * Serializes the current cache; any exception is logged rather than thrown.
     */
    private static void updatePrefsJson() {
        try {
            getSharedPreferences()
                    .edit()
                    .putString(KEY_TOS_STATUS_SHARE, sShareTosStateCache.toString())
                    .apply();
        } catch (Exception e) {
            Log.save(TAG, "updatePrefsJson e = " + e.getMessage());
        }
    }

    public static SharedPreferences getSharedPreferences() {
        return VelravikApplication.get().getApplicationContext().getSharedPreferences(TOS_PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }




    /**
     * Prefix for the plugin-level consent key in the per-device file; the current client id is
     * appended to it.
     */
    public static final String PLUGIN_PRIVACY_MARK ="PRIVACY_MARK";

    public static final String KEY__SHOW_NPS_CIRCLE="KEY_SHOW_NPS_CIRCLE";


    /**
     * Clears the same file as clearEverything and resets sShareTosStateCache the same way.
     */
    public static void cleanSharePreferences() {

        Log.w(TAG, "清除隐私协议 本地标记 1111");
        SharedPreferences sharedPreferences =VelravikApplication.get().getApplicationContext().getSharedPreferences(TOS_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        sShareTosStateCache = new JSONObject();
        sharedPreferences.edit()  .clear().commit();


    }













    // 单个设备隐私协议
    private static final String DEVICE_TOS_PREFS_FILE_NAME = "garviza_devices_tos_state";

    /**
     * 协议状态 key的后缀
     */
    public static final String SUFFIX_DEVICE_STATE = "_STATE";
    /**
     * 协议内容版本 key的后缀
     */
    public static final String SUFFIX_DEVICE_ACTION_VERSION = "_VERSION";
    /**
     * 协议操作时间 key的后缀
     */
    public static final String SUFFIX_DEVICE_ACTION_TIME = "_TIME";

    /**
     * 获取单个设备隐私协议状态 加锁 封装读取
     */
    public static ToSState getDeviceToSState(String did) {

        // Locking on TAG serializes this with modifyTermForDevice and clearAllDeviceTosState,
        // which lock on the same constant.
        synchronized (TAG) {
            // Stays null when did is empty or no state key exists for its hash, so null means no
            // recorded choice.
            ToSState tosSate = null;
            if (!TextUtils.isEmpty(did)) {
                String identifier = SHA256Util.getSHA256(did);
                Log.d(TAG, "getDeviceToSObj deviceIdentifier = " + identifier);
                // The _STATE key alone decides whether a record exists; time and version fall back
                // to 0 and null if absent.
                boolean contain = getDeviceSharedPreferences().contains(identifier + SUFFIX_DEVICE_STATE);
                if (contain) {
                    Log.d(TAG, "getDeviceToSObj contain = true");
                    // 协议状态
                    boolean state = getDeviceSharedPreferences().getBoolean(identifier + SUFFIX_DEVICE_STATE, false);
                    // 操作时间
                    long time = getDeviceSharedPreferences().getLong(identifier + SUFFIX_DEVICE_ACTION_TIME, 0);
                    // 内容版本
                    String version = getDeviceSharedPreferences().getString(identifier + SUFFIX_DEVICE_ACTION_VERSION, null);
                    // The raw did, not its hash, is stored in the result.
                    tosSate = new ToSState(did, state, time, version);

                } else {
                    Log.d(TAG, "getDeviceToSObj contain = false");
                }
            } else {
                Log.save(TAG, "getDeviceToSObj deviceId isEmpty");
            }
            return tosSate;
        }
    }

    /**
     * 添加或者修改单个设备的隐私协议信息，加锁 封装写入
     */
    public static void modifyTermForDevice(String did, boolean state, String version) {

        synchronized (TAG) {
            if (!TextUtils.isEmpty(did)) {
                String identifier = SHA256Util.getSHA256(did);
                // For a hash h this writes h_STATE, h_TIME and h_VERSION in a single apply.
                long currentMillis = System.currentTimeMillis();
                getDeviceSharedPreferences()
                        .edit()
                        .putBoolean(identifier + SUFFIX_DEVICE_STATE, state)
                        .putLong(identifier + SUFFIX_DEVICE_ACTION_TIME, currentMillis)
                        .putString(identifier + SUFFIX_DEVICE_ACTION_VERSION, version)
                        .apply();
                // Agreeing also sets the plugin mark for the current client id; denying leaves any
                // existing mark as it is.
                if(state){
                    getDeviceSharedPreferences()
                    .edit()
                    .putBoolean(PLUGIN_PRIVACY_MARK+ VelravikApplication.get().getBCClientId(), true)
                    .apply();
                    Log.i("privacy_log_TermOfServiceStatusHelper","添加插件级别隐私协议 "+VelravikApplication.get().getBCClientId());
                    Log.i("privacy_log_TermOfServiceStatusHelper","添加设备级别隐私协议 did = "+did);
                }else{
                    Log.i("privacy_log_TermOfServiceStatusHelper","拒绝单设备的隐私协议 did = "+did);

                }
                Log.save(TAG, "modifyTermForDevice identifier = " + FuzzyStr.hideMiddle(identifier) + " agree = " + state + " currentMillis = " + currentMillis + " version = " + version);
            } else {
                Log.save(TAG, "modifyTermForDevice deviceId isEmpty");
            }
        }
    }


    /**
     * 清除所有设备的隐私协议信息，加锁 清空存储
     */
    public static void clearAllDeviceTosState() {
        Log.i("privacy_log_TermOfServiceStatusHelper","删除所有设备的隐私协议标志");
        // Clearing this file also removes plugin marks, since they are stored in it too.
        synchronized (TAG) {
            getDeviceSharedPreferences()
                    .edit()
                    .clear().commit();
            Log.w(TAG, "clearAllDeviceTosState, done");
        }
    }

    /**
     * 设备隐私协议本地存储对象
     */
    public static SharedPreferences getDeviceSharedPreferences() {
        return VelravikApplication.get().getApplicationContext().getSharedPreferences(DEVICE_TOS_PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }






    /**
     * Reads the mark set by modifyTermForDevice when state is true; false if it was never set or
     * was removed.
     */
    public static boolean getPluginTosState(){
        boolean mark = getDeviceSharedPreferences().getBoolean(PLUGIN_PRIVACY_MARK+VelravikApplication.get().getBCClientId(),false);
        Log.i(TAG,"getPluginTosState() state ="+mark+",client id ="+VelravikApplication.get().getBCClientId());
        return mark;
    }
    /**
     * Removes only the current client id's mark; per-device entries stay.
     */
    public static void removePluginTosState(){
        Log.i("privacy_log_TermOfServiceStatusHelper","removePluginTosState() 清除插件级别隐私协议 client id ="+VelravikApplication.get().getBCClientId());
        getDeviceSharedPreferences().edit().remove(PLUGIN_PRIVACY_MARK+VelravikApplication.get().getBCClientId()).apply();

    }





}
