/*
 * Turns an app update check reply into getters for the update flag, version, package and download
 * details by round-tripping the response body through Gson. createBy serializes body to JSON and
 * parses it back into an untyped Map that each getter reads by key. The constructor only passes
 * the response to super, so the getters rely on createBy having run first.
 */
package com.velravik.sdk.platform.result.app;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.app.AppUpdateCheckResponse;
import com.google.gson.Gson;

import java.util.Map;

public class AppUpdateCheckResult extends PlatformApiResult<AppUpdateCheckResponse> {

    // Gson parses untyped JSON numbers as Double, so read them through Number
    public boolean hasNew() {
        // A reply with has_new 1 arrives as 1.0, intValue gives 1 and this returns true; any other
        // number gives false, and a missing key throws NullPointerException.
        return ((Number) map.get("has_new")).intValue() == 1;
    }

    public String getNewVersionName() {
        // String getters return null when the key is absent, and throw ClassCastException if the
        // JSON value is a number rather than a string.
        return (String) map.get("new_version_name");
    }

    public String getNewVersionCode() {
        return (String) map.get("new_version_code");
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
        return ((Number) map.get("is_force_update")).intValue() == 1;
    }

    public int getUpdateMethod() {
        // 1-完整包&差异包都存在，使用差异包升级 ，
        // 2-只有完整包可用，全量更新，
        // 3-只有差异包可用，使用差异包进行升级
        return ((Number) map.get("update_method")).intValue();
    }

    public String getReleaseTime() {
        return (String) map.get("release_time");
    }

    public String getOldMd5() {
        //旧版本MD5
        return (String) map.get("old_md5");
    }

    public String getFullSize() {
        // 完整包大小
        return (String) map.get("full_size");
    }

    public String getFullUrl() {
        // 完整包下载URL
        return (String) map.get("full_url");
    }

    public String getFullMd5() {
        // 完整包MD5
        return (String) map.get("full_md5");
    }

    public String getDiffUrl() {
        // 差异包下载URL
        return (String) map.get("diff_url");
    }

    public String getDiffMd5() {
        // 差异包MD5
        return (String) map.get("diff_md5");
    }

    public String getDiffSize() {
        // 差异包大小
        return (String) map.get("diff_size");
    }

    public String getPackageName() {
        // 包名
        return (String) map.get("package_name");
    }

    public String getChangeLog() {
        // 更新日志
        return (String) map.get("change_log");
    }

    /**
     * Reads the key patchs exactly as it is spelled in the reply.
     */
    public String getPatches() {
        // 补丁内容
        return (String) map.get("patchs");
    }

    public String getJson() {
        return json;
    }


    /**
     * JSON text of the response body as written in createBy, returned unchanged by getJson.
     */
    String json;

    Map<String, Object> map;

    public AppUpdateCheckResult(AppUpdateCheckResponse response) {
        super(response);
    }

    @Override
    public void createBy(AppUpdateCheckResponse response) {
        Gson gson = new Gson();
        json = gson.toJson(response.body);
        // With a raw Map target, nested objects become maps and arrays become lists; a null body
        // serializes to the text null, which parses back to a null map.
        map = gson.fromJson(json, Map.class);
    }
}
