/*
 * Keeps a pre-authentication record in a private SharedPreferences file named per plugin.
 * updatePreAuthInfo wipes the file, then stores the session string SD and the current timestamp,
 * each AES-GCM encrypted with the app's core code as key and a fresh random IV (ik). It also
 * stores the plain timestamp and ik. verifyPreAuthInfo decrypts both values and checks that the
 * timestamp matches and is within a role-dependent window. It then splits SD into seven fields,
 * saves the account and keeps the third-party cloud token in memory. Any failed check clears the
 * file and returns false.
 */
package com.zendanor.video.preauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.MetaDataUtil;

import java.security.SecureRandom;

public class PreAuthStorageHelper {
    private final String TAG = "PreAuthStorageHelper";

    /**
     * The plugin name is appended, so each plugin build keeps its own file.
     */
    private static final String SHAREPRE_GARVIZA_PA = "Garviza_Pa_GD01";

    private static final String HYBRID_DEVICE_ID_FORMAT = "vendor-%s-hilink-%s";

    /**
     * Filled from the huid field on a successful verify or by the setter. It lives only in this
     * instance and is not persisted.
     */
    private String mTrdCloudToken;

    private static final String OD_DEFAULT = "tempauth";

    private static volatile PreAuthStorageHelper mInstance;

    private PreAuthStorageHelper() {
    }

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

    //更新预认证里面的信息  ps：离线登录也要存这些信息
    //上来先全部清空
    public void updatePreAuthInfo(String SD) {
        // Clearing first means a failed encryption leaves no record, rather than an older record
        // that would still verify.
        clearPreAuth();
        SharedPreferences preAuthShareSharedPreferences = VelravikApplication.get().getSharedPreferences(SHAREPRE_GARVIZA_PA + VelravikApplication.get().getBCBuildPluginName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preAuthShareSharedPreferences.edit();
        //更新 SD
        String now_tiemstamp = String.valueOf(System.currentTimeMillis());
        //生成混淆码
        String ik = getIk();
        // PreAuthSecurityHelper pads or truncates this code to a 32-byte AES key, so verify must
        // read the same core code to decrypt.
        String CORE_CODE = MetaDataUtil.getCoreCode(VelravikApplication.get());
        //uptime
        String encrypt_uptime = null;
        String encrypt_sd = null;
        try {
            encrypt_uptime = PreAuthSecurityHelper.getInstance().encryptAES(now_tiemstamp, CORE_CODE, ik);
            encrypt_sd = PreAuthSecurityHelper.getInstance().encryptAES(SD, CORE_CODE, ik);
        } catch (Exception e) {
            Log.e(TAG, "Exception =" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        Log.i(TAG, "updatePreAuthInfo() sd = " + encrypt_sd);
        // An empty SD makes encryptAES return "", so nothing is written and a later verify fails.
        if (!TextUtils.isEmpty(encrypt_uptime) && !TextUtils.isEmpty(encrypt_sd)) {
            editor.putString("sd_ck", encrypt_sd);
            //时间戳信息 不要加密
            editor.putString("uptime", now_tiemstamp);
            editor.putString("uptime_ck", encrypt_uptime);
            //用于加解密的ik
            editor.putString("ik", ik);
            // commit() writes synchronously, so the record is on disk before this returns.
            editor.commit();

        }
    }

    //生成混淆码IK  存值描述  需要存下来
    private String getIk() {
        byte[] b = new byte[32];
        SecureRandom r = new SecureRandom();
        r.nextBytes(b);
        // Twelve random bytes become the GCM IV once getIV Base64-decodes this text.
        byte[] seed = r.generateSeed(12);
        return Base64.encodeToString(seed, Base64.DEFAULT);
    }

    //验证预认证的信息  return true 表示成功 false 失败 表示需要重新登录 手动认证 并清除预认证的相关信息
    public boolean verifyPreAuthInfo() {
        SharedPreferences shareSharedPreferences = VelravikApplication.get().getSharedPreferences(SHAREPRE_GARVIZA_PA + VelravikApplication.get().getBCBuildPluginName(), Context.MODE_PRIVATE);
        // Without a stored record, sd_ck is empty and decryptAES returns "", which the emptiness
        // check below rejects.
        String sd_ck = shareSharedPreferences.getString("sd_ck", "");
        String uptime = shareSharedPreferences.getString("uptime", "0");
        String uptime_ck = shareSharedPreferences.getString("uptime_ck", "0");
        String ik = shareSharedPreferences.getString("ik", "");
        String CORE_CODE = MetaDataUtil.getCoreCode(VelravikApplication.get());


        LogUtil.e(TAG, "verifyPreAuthInfo: sd_ck = " + sd_ck + "\n" +
                "uptime = " + uptime + "\n" +
                "uptime_ck = " + uptime_ck + "\n");
        String uptime_ck_rt = null;
        String sd = null;
        try {
            uptime_ck_rt = PreAuthSecurityHelper.getInstance().decryptAES(uptime_ck, CORE_CODE, ik);
            sd = PreAuthSecurityHelper.getInstance().decryptAES(sd_ck, CORE_CODE, ik);
            LogUtil.i(TAG, "verifyPreAuthInfo: uptime_rt = " + uptime_ck_rt);
        } catch (Exception e) {
            // Any exception, including a GCM tag mismatch from altered ciphertext, IV or core
            // code, ends here.
            Log.w(TAG, "verifyPreAuthInfo: uptime_ck can't decrypt -- " + " uptime_ck = " + uptime_ck + "; uptime_rt = " + uptime_ck_rt);
            clearPreAuth();
            Log.d(TAG, "verifyPreAuthInfo", e);
            return false;
        }


        if (TextUtils.isEmpty(uptime_ck_rt) || TextUtils.isEmpty(sd)) {
            clearPreAuth();
            LogUtil.e(TAG, "verifyPreAuthInfo: uptime_rt = null || sd = null || did = null");
            return false;
        }

        //uptime 需要和保存的值进行对比  -- 是不是被人改过
        if (!TextUtils.equals(uptime, uptime_ck_rt)) {
            clearPreAuth();
            LogUtil.e(TAG, "verifyPreAuthInfo: not equals -- " + " uptime_ck = " + uptime_ck + "; uptime_rt = " + uptime_ck_rt);
            return false;
        }

        //时间大小做判断
        long timeIn = 3000000;
        if (VelravikApplication.isFlavorHuaWei()) {
            if (TextUtils.equals(VelravikApplication.get().getRole(), "family")) {
                timeIn = 10 * 60 * 1000;
            } else {
                timeIn = 3000000;
            }
        } else {
            if (VelravikApplication.get().isMine()) {
                timeIn = 3000000;
            } else {
                timeIn = 10 * 60 * 1000;
            }
        }
        // Example: saved at t and checked at t + 700000 under a 600000 window, the record is
        // expired and cleared.
        if ((System.currentTimeMillis() - Long.valueOf(uptime)) > timeIn) {
            LogUtil.e(TAG, "verifyPreAuthInfo:鉴权超过时效限定,认为失效,需要重新登录");
            clearPreAuth();
            return false;
        }

        String splitkey = "@#,#@";
        // The separator has no special regex characters. split() drops trailing empty strings, so
        // an empty username leaves six parts and fails the length check.
        String[] split = sd.split(splitkey);
        LogUtil.e(TAG, "verifyPreAuthInfo: SD info count = " + split.length);
        //解析成功
        if (split != null && split.length == 7) {
            //    sessionID, phoneNum, sexStr, birthdayStr,huid,uid, username
            String sessionId = split[0];
            String phoneNum = split[1];
            // A non-numeric sex field throws NumberFormatException, which is not caught in this
            // method.
            int sexStr = Integer.valueOf(split[2]);
            String birthdayStr = split[3];
            //curToken
            String huid = split[4];
            //uid  官网的userid
            String userId = split[5];
            //username
            String username = split[6];
            mTrdCloudToken = huid;

            // Arguments follow AccountService.saveAccount's order, so the field positions must
            // stay in the split order.
            AccountService.saveAccount(phoneNum,
                    username,
                    "",
                    userId,
                    true,
                    true,
                    sessionId,
                    birthdayStr,
                    sexStr);
            //官网的username
            VelravikApplication.get().setUsername(username, TAG);
            VelravikApplication.get().setUserId(userId);
            LogUtil.e(TAG, "verifyPreAuthInfo: success @@@@@@@@@");
            return true;

        } else {
            LogUtil.e(TAG, "verifyPreAuthInfo: sd split failed");
            clearPreAuth();
            return false;

        }

    }

    /**
     * null until a verify succeeds or the setter is called.
     */
    public String getTrdCloudToken() {
        return mTrdCloudToken;
    }

    public void setTrdCloudToken(String trdCloudToken) {
        mTrdCloudToken = trdCloudToken;
    }

    /**
     * 清除数据
     */
    public void clearPreAuth() {
        SharedPreferences preAuthShareSharedPreferences = VelravikApplication.get().getSharedPreferences(SHAREPRE_GARVIZA_PA + VelravikApplication.get().getBCBuildPluginName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor et = preAuthShareSharedPreferences.edit();
        // Removes every key in this preferences file, not only the four written by
        // updatePreAuthInfo.
        et.clear();
        et.commit();
        LogUtil.s("PAHelper", "clearData, done");
    }
}
