/*
 * Turns an app update check response into a loosely typed map. createBy writes the body out as
 * JSON with Gson, parses that JSON back into a Map, and keeps the JSON text for getJson. Each
 * getter then reads one key from the map when called, either casting it to String or reading an
 * int from a Number. createBy must run before any getter, because the map is null until then.
 */
package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.client.AppUpdateCheckResponse;
import com.google.gson.Gson;

import java.util.Map;

public class AppUpdateCheckResult extends PlatformApiResult<AppUpdateCheckResponse> {

    Map<String, Object> map;
    String json;

    // Gson parses numbers in an untyped map as Double, so go through Number
    public boolean hasNew() {
        // A has_new of 1 is parsed as 1.0, its intValue is 1, and the method returns true; any
        // other value returns false. A missing key throws a NullPointerException because intValue
        // is called on null.
        return ((Number) map.get("has_new")).intValue() == 1 ? true : false;
    }


    public String getNewVersionName() {
        // String getters return null when their key is absent.
        return (String) map.get("new_version_name");
    }

    public int getNewVersionCode() {
        // intValue truncates, so a stored 7.9 would come back as 7.
        return ((Number) map.get("new_version_code")).intValue();
    }

    public String getClientId() {
        return (String) map.get("client_id");
    }

    public int getClientType() {
        return ((Number) map.get("client_type")).intValue();
    }

    public int getChannelCode() {
        return ((Number) map.get("channel_code")).intValue();
    }

    public boolean forceUpdate() {
        return ((Number) map.get("is_force_update")).intValue() == 1 ? true : false;
    }

    public int getUpdateMethod() {
        return ((Number) map.get("update_method")).intValue();
    }

    public String getReleaseTime() {
        return (String) map.get("release_time");
    }

    public String getOldMd5() {
        return (String) map.get("old_md5");
    }

    public int getFileSize() {
        return ((Number) map.get("file_size")).intValue();
    }

    public String getFullUrl() {
        return (String) map.get("full_url");
    }

    public String getFullMd5() {
        return (String) map.get("full_md5");
    }

    public String getDiffUrl() {
        return (String) map.get("diff_url");
    }

    public String getDiffMd5() {
        return (String) map.get("diff_md5");
    }

    public String getPackageName() {
        return (String) map.get("package_name");
    }

    public String getChangeLog() {
        return (String) map.get("change_log");
    }

    public String getPatches() {
        return (String) map.get("patchs");
    }

    public String getJson() {
        return json;
    }


    public AppUpdateCheckResult(AppUpdateCheckResponse response) {
        super(response);
    }

    @Override
    public void createBy(AppUpdateCheckResponse response) {
        Gson gson = new Gson();
        json = gson.toJson(response.body);
        map = gson.fromJson(json, Map.class);
    }

}
