/*
 * Lazily loads a JSON client config from the app's assets into a DanaConfigEntity held by one
 * shared instance, and serves its addresses and identifiers through getters. Each getter checks
 * the parsed flag and calls init first if needed, so callers can read values without calling init
 * themselves. init reads the asset, rejects empty content and hands the text to Gson. The parsed
 * flag is set only after Gson succeeds, so a failed init leaves the helper ready to retry on the
 * next getter call.
 */
package com.velravik.sdk.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ConfigParseHelper {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile ConfigParseHelper mInstance;

    private static final String TAG = "ConfigParseHelper";
    private DanaConfigEntity mEntity;
    private static final String CONFIG_FILE_NAME = "conf/client_id_type.conf";
    /**
     * Volatile so getters on other threads see a completed parse without taking the init lock.
     */
    private volatile boolean isParsed = false;

    public static ConfigParseHelper getInstance() {
        if (ConfigParseHelper.mInstance == null) {
            synchronized (ConfigParseHelper.class) {
                if (ConfigParseHelper.mInstance == null) {
                    ConfigParseHelper.mInstance = new ConfigParseHelper();
                }
            }
        }
        return ConfigParseHelper.mInstance;
    }

    /**
     * Synchronized so concurrent first callers parse the file only once; a second caller sees
     * isParsed true and returns. Throws DanaConfigVerifyError when the asset is missing,
     * unreadable or empty, or is not valid JSON.
     */
    public synchronized void init(Context context) throws DanaConfigVerifyError {
        if (this.isParsed()) {
            return;
        }
        // 解析配置文件
        String config = this.parseDanaConfig(context,CONFIG_FILE_NAME);
        Log.d(TAG, "config:" + config);

        // 校验格式
        if (TextUtils.isEmpty(config)) {
            throw new DanaConfigVerifyError("VelravikConfigFile content is null");
        }

        parseFormat(config);
    }

    private String parseDanaConfig(Context context, String configFileName) {
        AssetManager assetManager = context.getAssets();
        // Lines are appended without separators, so any line breaks in the file are dropped; an
        // IOException makes this method return null, which init reports as empty content.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(configFileName)))) {
            StringBuilder content = new StringBuilder();
            String line;
            while ((line = bf.readLine()) != null) {
                content.append(line);
            }
            return content.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 校验格式
     */
    private void parseFormat(String jStr) throws DanaConfigVerifyError {
        Gson gson = new Gson();
        try {
            // setParsed runs only after fromJson returns, so a syntax error leaves isParsed false
            // and the next call parses again.
            mEntity = gson.fromJson(jStr, DanaConfigEntity.class);
            this.setParsed(true);
        } catch (JsonSyntaxException e) {
            throw new DanaConfigVerifyError("Config format error");
        }
    }

    public boolean isParsed() {
        return isParsed;
    }

    public void setParsed(boolean parsed) {
        this.isParsed = parsed;
    }

    /**
     * Like every getter below, this parses on first use and can therefore throw
     * DanaConfigVerifyError; the value is null when the JSON lacks the key.
     */
    public String getMainDnsAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }

        return mEntity.getApp_http_dns();
    }

    public String getMainDnsAddrIp(Context context,String language) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        // Only the exact code "zh" selects the CN address; "zh-CN", null or any other value falls
        // back to app-http-dns-ip.
        if ("zh".equals(language)){
            return mEntity.getApp_http_dns_ip_CN();
        }else{
            return mEntity.getApp_http_dns_ip();
        }
    }

    public String getAppApiAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }

        return mEntity.getApp_api();
    }

    public String getAppPolicyAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getApp_policy();
    }

    public String getAppBlobAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getApp_blob();
    }

    public String getFaceRecAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getApp_face_api();
    }

    public String getClientId(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getClient_id();
    }

    public String getCoreCode(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }

        return mEntity.getCmp_code();
    }

    /**
     * Returns the same client_id value as getClientId.
     */
    public String getCliendId(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }

        return mEntity.getClient_id();
    }

}
