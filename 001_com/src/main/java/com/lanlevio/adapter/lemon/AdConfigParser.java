package com.lanlevio.adapter.lemon;

import com.sollalin.log.LogReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigParser {

    /**
     * Never returns null. If res is not valid JSON, the error is logged and an InitResponse with
     * default fields is returned, with appInfo and adConfig null.
     */
    public static InitResponse parseConfig(String res) {
        InitResponse initResponse = new InitResponse();
        try {
            JSONObject json = new JSONObject(res);
            // Missing keys give the opt defaults: 0, "", false, and NaN for optDouble. Calls whose
            // result is discarded only read the key and keep nothing.
            initResponse.code = json.optInt("code");
            json.optString("msg");
            initResponse.logStore = json.optString("logStore");
            initResponse.ipv4 = json.optString("ipv4");
            InitResponse.AppInfo2 appInfo = new InitResponse.AppInfo2();
            // If pipe_data or adConfiguration is absent, the object is still attached but keeps
            // its default field values.
            JSONObject pipe_data = json.optJSONObject("pipe_data");
            if (pipe_data != null) {
                pipe_data.optString("appIcon");
                appInfo.appId = pipe_data.optString("appId");
                appInfo.appName = pipe_data.optString("appName");
                pipe_data.optInt("appStatus");
                pipe_data.optString("appStore");
                pipe_data.optInt("appType");
                pipe_data.optString("category");
                pipe_data.optInt("coStatus");
                pipe_data.optInt("devUserId");
                pipe_data.optString("downloadUrl");
                pipe_data.optInt("osType");
                appInfo.packageName = pipe_data.optString("package");
                appInfo.getPackageList = pipe_data.optBoolean("settingGetPackageList");
                appInfo.replaceAppName = pipe_data.optString("settingReplaceAppName");
                appInfo.replaceAppPackage = pipe_data.optString("settingReplaceAppPackage");
                appInfo.replaceAppVer = pipe_data.optString("settingReplaceAppVer");
                appInfo.replacePackage = pipe_data.optBoolean("settingReplacePackage");
                pipe_data.optString("sha1");
                appInfo.detailLogSwitch = pipe_data.optBoolean("detailLogSwitch");
                appInfo.debugLogSwitch = pipe_data.optBoolean("debugLogSwitch");
                appInfo.blockAppVers = pipe_data.optString("blockAppVers");
                appInfo.blockSdkVers = pipe_data.optString("blockSDKVers");
            }
            initResponse.appInfo = appInfo;
            InitResponse.ConfigInfo config = new InitResponse.ConfigInfo();
            JSONObject configJson = json.optJSONObject("adConfiguration");
            if (configJson != null) {
                config.splashAutoClose = configJson.optBoolean("splashAutoClose");
                config.splashAutoCloseCountdown = configJson.optInt("splashAutoCloseCountdown");
                config.interstitialExposureTm = configJson.optInt("interstitialExposureTm");
                config.nativeExposureTm = configJson.optInt("nativeExposureTm");
                config.splashExposureTm = configJson.optInt("splashExposureTm");
                config.ctaShakeButtonText = configJson.optString("ctaShakeButtonText");
                config.ctaNativeButtonText = configJson.optString("ctaNativeButtonText");
                config.ctaNoShakeButtonText = configJson.optString("ctaNoShakeButtonText");
                config.ctaInterstitialButtonText = configJson.optString("ctaInterstitialButtonText");
                // When absent, these two fields are NaN rather than 0, so comparisons against them
                // are always false.
                config.templateMinImpression = configJson.optDouble("templateMinImpression");
                config.selfDrawMinImpression = configJson.optDouble("selfDrawMinImpression");
            }
            initResponse.adConfig = config;
            initResponse.installedApps = json.optString("installedApps");
        } catch (JSONException e) {
            e.printStackTrace();
            LogReporter.logAsync("AdResponse", e);
        }
        return initResponse;
    }

}
