/*
 * Persists a login snapshot in a private SharedPreferences file and later restores the account
 * from it. updatePreAuthInfo encrypts the current time, the sd string and the device id with
 * PreAuthSecurityHelper. It keys them with MetaDataUtil.getCoreCode and a fresh random IV, then
 * stores them with the plain time and the IV. verifyPreAuthInfo decrypts them and requires the
 * times to match, the device id to match the current one and the snapshot to be under 50 minutes
 * old. It then splits sd into seven fields and saves the account. Every failed check wipes the
 * whole file through clearPreAuth.
 */
package com.belvilix.preauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.utils.MetaDataUtil;

import java.security.SecureRandom;

public class PreAuthStorageHelper {
    private String TAG = PreAuthStorageHelper.class.getSimpleName();
    private static volatile PreAuthStorageHelper mInstance;
    private static String OD_DEFAULT = "tempauth";
    private static String SHAREPRE_GARVIZA_PA = "Garviza_Pa_DB001";
    /**
     * Set by the last successful verifyPreAuthInfo or by the setter; null until then, and
     * clearPreAuth does not reset it.
     */
    private String mTrdCloudToken;

    private PreAuthStorageHelper() {
        //prevent other class create
    }

    /**
     * Double-checked locking on the volatile mInstance yields a single shared instance.
     */
    public static PreAuthStorageHelper getInstance() {
        if (mInstance == null) {
            synchronized (PreAuthStorageHelper.class) {
                if (mInstance == null) {
                    mInstance = new PreAuthStorageHelper();
                }
            }
        }
        return mInstance;
    }

    public void updatePreAuthInfo(String sd) {
        // Clearing first means a failed encryption below leaves no old snapshot behind.
        clearPreAuth();

        SharedPreferences sharedPreferences = VelravikApplication.get().getSharedPreferences(SHAREPRE_GARVIZA_PA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The plain time is stored beside its encrypted copy so verifyPreAuthInfo can compare the
        // two and measure age.
        String uptimeStr = String.valueOf(System.currentTimeMillis());
        // A new IV on each call; it is stored so the same value is available when decrypting.
        String ik = getIk();
        String ck = MetaDataUtil.getCoreCode(VelravikApplication.get());
        String id = VelravikApplication.getDeviceId_2();
        String uptime_ck = null, sd_ck = null, did_ck = null;
        // If an encryption throws, the values after it stay null, and a throw on the first leaves
        // all three null so nothing is written.
        try {
            uptime_ck = PreAuthSecurityHelper.getInstance().encryptAES(uptimeStr, ck, ik);
            sd_ck = PreAuthSecurityHelper.getInstance().encryptAES(sd, ck, ik);
            did_ck = PreAuthSecurityHelper.getInstance().encryptAES(id, ck, ik);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty sd encrypts to an empty string, so nothing is written; did_ck is not tested
        // here, and an empty decrypted id is rejected in verifyPreAuthInfo instead.
        if (!TextUtils.isEmpty(uptime_ck) && !TextUtils.isEmpty(sd_ck)) {
            editor.putString("sd_ck", sd_ck);
            editor.putString("uptime", uptimeStr);
            editor.putString("uptime_ck", uptime_ck);
            editor.putString("ik", ik);
            editor.putString("did_ck", did_ck);
            // commit writes synchronously, so the snapshot is stored before this method returns.
            editor.commit();
        }
    }

    /**
     * Returns 12 bytes from SecureRandom.generateSeed as Base64; 12 bytes encode to 16 characters,
     * and Base64.DEFAULT then appends a line break.
     */
    private String getIk() {
        byte[] iv = new byte[32];
        SecureRandom random = new SecureRandom();
        random.nextBytes(iv);
        byte[] seed = random.generateSeed(12);
        String iv_b64 = Base64.encodeToString(seed, Base64.DEFAULT);
        return iv_b64;
    }

    public boolean verifyPreAuthInfo() {

        // Missing keys fall back to defaults that cannot pass: an empty value decrypts to an empty
        // string, and any decryption exception fails the method.
        SharedPreferences sharedPreferences = VelravikApplication.get().getSharedPreferences(SHAREPRE_GARVIZA_PA, Context.MODE_PRIVATE);
        String sd_ck = sharedPreferences.getString("sd_ck", "");
        String uptime = sharedPreferences.getString("uptime", "0");
        String uptime_ck = sharedPreferences.getString("uptime_ck", "0");
        String ik = sharedPreferences.getString("ik", "");
        String did_ck = sharedPreferences.getString("did_ck", "");

        // ck must match the value used at update time, or GCM decryption throws and the catch
        // below fails the check.
        String ck = MetaDataUtil.getCoreCode(VelravikApplication.get());

        Log.d(TAG, "verifyPreAuthInfo: sd_ck = " + sd_ck + "\nuptime = " + uptime + "\nuptime_ck = " + uptime_ck + "\nik = " + ik + "\ndid_ck = " + did_ck);

        String uptime_rt = null, sd = null, did = null;

        // Any exception here, including one from a wrong ck or ik, clears the stored data and
        // returns false.
        try {
            uptime_rt = PreAuthSecurityHelper.getInstance().decryptAES(uptime_ck, ck, ik);
            sd = PreAuthSecurityHelper.getInstance().decryptAES(sd_ck, ck, ik);
            did = PreAuthSecurityHelper.getInstance().decryptAES(did_ck, ck, ik);
            Log.d(TAG, "verifyPreAuthInfo: uptime_rt = " + uptime_rt);
        } catch (Exception e) {
            Log.w(TAG, "verifyPreAuthInfo: uptime_ck can't decrypt --  uptime_ck = " + uptime_ck + "; uptime_rt = " + uptime_rt + ",e=" + e.getMessage());
            clearPreAuth();
            return false;
        }


        if (TextUtils.isEmpty(uptime_rt) || TextUtils.isEmpty(sd) || TextUtils.isEmpty(did)) {
            clearPreAuth();
            Log.d(TAG, "verifyPreAuthInfo: uptime_rt = null || sd = null || did = null");
            return false;
        }

        // The plain uptime must equal its decrypted copy, which ties the stored time to the
        // encrypted data.
        if (!TextUtils.equals(uptime, uptime_rt)) {
            clearPreAuth();
            Log.d(TAG, "verifyPreAuthInfo: not equals --  uptime_ck = " + uptime_ck + "; uptime_rt = " + uptime_rt);
            return false;
        }
        Log.d(TAG, "verifyPreAuthInfo: current id = " + VelravikApplication.getDeviceId_2() + " decrypted id = " + did);

        // Only a snapshot saved under the current device id is accepted.
        if (VelravikApplication.getDeviceId_2().equals(did)) {
            Log.d(TAG, "verifyPreAuthInfo: auth from device id, timeout set 5 minute");
            // The limit is 50 * 60 * 1000 = 3,000,000 ms, or 50 minutes: saved at 1,000,000 and
            // checked at 4,100,000 gives 3,100,000, which is over the limit.
            long timeDifference = System.currentTimeMillis() - Long.valueOf(uptime);
            if (timeDifference > 50 * 60 * 1000) {
                Log.d(TAG, "verifyPreAuthInfo:鉴权超过时效限定,认为失效,需要重新登录");
                clearPreAuth();
                return false;
            }
        } else {
            Log.d(TAG, "verifyPreAuthInfo:非正常did,需要重新鉴权");
            clearPreAuth();
            return false;
        }

        // The separator holds no regex metacharacters, so it splits literally; split drops
        // trailing empty strings, so an empty last field yields six parts and fails the count
        // check.
        String[] sdInfo = sd.split("@#,#@");
        Log.d(TAG, "verifyPreAuthInfo: SD info count = " + sdInfo.length);
        if (sdInfo == null || sdInfo.length != 7) {
            Log.d(TAG, "verifyPreAuthInfo: sd split failed");
            clearPreAuth();
            return false;
        }

        // Field order is fixed: code, token, session id, server URL, trdCloudToken, user id,
        // username; the third field must parse as an int, or Integer.valueOf throws
        // NumberFormatException out of this method.
        String code = sdInfo[0];
        String token = sdInfo[1];
        int sessionId = Integer.valueOf(sdInfo[2]);
        String serverUrl = sdInfo[3];
        String trdCloudToken = sdInfo[4];
        String userId = sdInfo[5];
        String username = sdInfo[6];
        // Kept only in memory; it is not written back to preferences.
        mTrdCloudToken = trdCloudToken;

        Log.d(TAG, "verifyPreAuthInfo: saveAccount AccessToken setToken");
        AccountService.saveAccount(token, username, "", userId, true, true, code, serverUrl, sessionId);
        VelravikApplication.get().setUsername(username);
        VelravikApplication.get().setUserId(userId);
        Log.d(TAG, "verifyPreAuthInfo: success @@@@@@@@@");
        return true;
    }

    public String getTrdCloudToken() {
        return mTrdCloudToken;
    }

    public void setTrdCloudToken(String mTrdCloudToken) {
        this.mTrdCloudToken = mTrdCloudToken;
    }

    /**
     * Removes every key in the file, including ik, so verifyPreAuthInfo fails until
     * updatePreAuthInfo runs again.
     */
    public void clearPreAuth() {
        Log.d(TAG, "@@@@@@@@@@@@@\nclear pre auth info\n@@@@@@@@@@@@@");
        SharedPreferences sharedPreferences = VelravikApplication.get().getSharedPreferences(SHAREPRE_GARVIZA_PA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
}
