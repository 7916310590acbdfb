/*
 * Lazily loads a JSON configuration file from the app's assets into a DanaConfigEntity and serves
 * its endpoint, client and DNS values. Each getter, and setAppHttpDns, calls loadConfig first
 * while nothing is loaded; loadConfig reads the file named by Velravik's DNS config setting under
 * conf/, and parseConfig turns it into the entity with Gson and sets the loaded flag. One shared
 * instance holds the entity, so a setter's change is seen by later getters.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.config.DanaConfigEntity;
import com.velravik.sdk.config.DanaConfigVerifyError;
import com.velravik.sdk.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DanaConfigHelper {
    public static final String TAG = "ConfigParseHelper";
    public static DanaConfigHelper instance;
    public DanaConfigEntity config;
    /**
     * Set only by parseConfig after Gson succeeds; while false, each getter tries loading again on
     * every call.
     */
    public boolean configLoaded = false;

    /**
     * Creates the instance at most once: the second check inside the class lock stops concurrent
     * first callers from each building one.
     */
    public static DanaConfigHelper getInstance() {
        if (instance == null) {
            synchronized (DanaConfigHelper.class) {
                if (instance == null) {
                    instance = new DanaConfigHelper();
                }
            }
        }
        return instance;
    }

    public void setAppHttpDns(Context context, String app_http_dns) throws DanaConfigVerifyError {
        if (!isConfigLoaded()) {
            loadConfig(context);
        }
        config.setApp_http_dns(app_http_dns);
    }

    public String getAppApiAddr(Context context) throws DanaConfigVerifyError {
        Log.w(TAG, "getAppApiAddr()");
        if (!isConfigLoaded()) {
            Log.w(TAG, "getAppApiAddr() to init");
            loadConfig(context);
        }
        return config.getApp_api();
    }

    public String getAppBlob(Context context) throws DanaConfigVerifyError {
        if (!isConfigLoaded()) {
            loadConfig(context);
        }
        return config.getApp_blob();
    }

    public String getAppPolicy(Context context) throws DanaConfigVerifyError {
        if (!isConfigLoaded()) {
            loadConfig(context);
        }
        return config.getApp_policy();
    }

    public String getClientId(Context context) throws DanaConfigVerifyError {
        if (!isConfigLoaded()) {
            loadConfig(context);
        }
        return config.getClient_id();
    }

    public String getClientIdFallback(Context context) throws DanaConfigVerifyError {
        if (!isConfigLoaded()) {
            loadConfig(context);
        }
        return config.getClient_id();
    }

    public String getCmpCode(Context context) throws DanaConfigVerifyError {
        if (!isConfigLoaded()) {
            loadConfig(context);
        }
        return config.getCmp_code();
    }

    public String getAppFaceApi(Context context) throws DanaConfigVerifyError {
        if (!isConfigLoaded()) {
            loadConfig(context);
        }
        return config.getApp_face_api();
    }

    public String getAppHttpDns(Context context) throws DanaConfigVerifyError {
        if (!isConfigLoaded()) {
            loadConfig(context);
        }
        return config.getApp_http_dns();
    }

    public String getAppHttpDnsIp(Context context, String lang) throws DanaConfigVerifyError {
        if (!isConfigLoaded()) {
            loadConfig(context);
        }
        // Only the exact code zh selects the Simplified Chinese IP; zh-CN, ZH or null get the
        // default IP.
        if ("zh".equals(lang)) {
            return config.getApp_http_dns_ip_zh_Hans_CN();
        }
        return config.getApp_http_dns_ip();
    }

    public void loadConfig(Context context) throws DanaConfigVerifyError {
        // Once loaded this is a no-op; until a parse succeeds, each call reads the asset again.
        if (!isConfigLoaded()) {
            String configFileName = Velravik.get().getDnsConfigFile();
            // Returns without loading or throwing, leaving config null and the flag false, so the
            // getters then dereference a null config.
            if (TextUtils.isEmpty(configFileName)) {
                LogUtil.i("dns", "configFileName is empty.");
                return;
            }
            // A configured name of dns.json gives the asset path conf/dns.json.
            String configContent = readAssetFile(context, "conf/" + configFileName);
            LogUtil.i("dns", "config:" + configContent);
            // Null from a failed read and an empty file both end in DanaConfigVerifyError.
            if (!TextUtils.isEmpty(configContent)) {
                parseConfig(configContent);
                return;
            }
            throw new DanaConfigVerifyError("VelravikConfigFile content is null");
        }
    }

    public final String readAssetFile(Context context, String configFileName) {
        AssetManager am = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(am.open(configFileName)))) {
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = bf.readLine();
                if (line == null) {
                    return sb.toString();
                }
                // readLine drops line terminators and none are added back, so lines {"a": and 1}
                // become {"a":1}; string values split across lines are joined.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset or read error returns null, which loadConfig treats as empty
            // content.
            return null;
        }
    }

    public final void parseConfig(String content) throws DanaConfigVerifyError {
        try {
            // A syntax error leaves the earlier config and the flag unchanged and is rethrown
            // without its cause.
            config = new Gson().fromJson(content, DanaConfigEntity.class);
            setConfigLoaded(true);
        } catch (JsonSyntaxException e) {
            throw new DanaConfigVerifyError("Config format error");
        }
    }

    public void setAppApi(String app_api) {
        Log.w(TAG, "setAppApi app_api =" + app_api);
        DanaConfigEntity danaConfigEntity = this.config;
        // Writes only into an already parsed entity; before any load the value is dropped without
        // error.
        if (danaConfigEntity != null) {
            danaConfigEntity.app_api = app_api;
        }
    }

    public boolean isConfigLoaded() {
        return this.configLoaded;
    }

    public void setConfigLoaded(boolean configLoaded2) {
        this.configLoaded = configLoaded2;
    }
}
