/*
 * Holds the common fields of a platform request. Every constructor ends in the four-argument one,
 * which fills a zero request id with a random value and copies the device id and app version from
 * static fields shared by all requests. The device id is fetched once, on the first construction,
 * and setAppDid can replace or persist it.
 */
package com.velravik.sdk.platform.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.utils.PhoneUtil;

import java.util.Random;

public abstract class BaseRequest {

    public String cmd;               //协议号
    public int request_id;           //请求ID
    public String app_did;           //手机标识码
    public int version_code;         //APP 版本
    public int page;                 //显示页码
    public int page_size;            //显示大小
    public String app_request_tracer;
    /**
     * Shared by all requests; null until the first construction or the first setAppDid call.
     */
    public static String appDid;
    public static int versionCode;

    /**
     * An empty id gets a new one from PhoneUtil, kept in memory only. A non-empty id is also saved
     * to the "Velravik" preferences under "app_did" with a blocking commit, when a context exists.
     */
    public void setAppDid(String appDid) {
        this.app_did = appDid;
        BaseRequest.appDid = appDid;
        if (TextUtils.isEmpty(appDid)) {
            Log.i("BaseRequest", "setAppDid getUniqueID    " + this.getClass().getSimpleName());
            BaseRequest.appDid = this.app_did = PhoneUtil.getUniqueID(Velravik.get().getBuilder().getContext());
        } else {
            //保存到到Preference
            Context context = Velravik.get().getBuilder().getContext();
            if (context != null) {
                SharedPreferences sharedPref = context.getSharedPreferences("Velravik", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPref.edit();
                edit.putString("app_did", appDid);
                edit.commit();
            }
        }
    }

    public BaseRequest(String cmd) {
        this(cmd, 0, 0);
    }

    public BaseRequest(String cmd, int request_id) {
        this(cmd, request_id, 0, 0);
    }

    public BaseRequest(String cmd, int page, int page_size) {
        this(cmd, 0, page, page_size);
    }

    public BaseRequest(String cmd, int request_id, int page, int page_size) {
        this.cmd = cmd;
        // Zero means unset; for example, 0 becomes a random id in 0..9999.
        this.request_id = request_id != 0 ? request_id : Math.abs(new Random().nextInt(10000));
        this.page = page;
        this.page_size = page_size;
        if (appDid == null) {
            Log.i("BaseRequest", "getAppDid    " + this.getClass().getSimpleName());
            appDid = PhoneUtil.getAppDid();
        }
        this.app_did = appDid;
        this.version_code = versionCode;
    }

    public abstract boolean verifyParameters();

    public static int createTraceId() {
        // Masking the sign bit keeps the id non-negative; for example, -1 becomes 2147483647.
        return new Random().nextInt() & Integer.MAX_VALUE;
    }
}
