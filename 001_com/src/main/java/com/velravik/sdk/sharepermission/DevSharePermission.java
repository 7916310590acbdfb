/*
 * Holds one share permission entry and converts lists of them to and from JSON with Gson. Public
 * fields are named after the JSON keys so Gson maps them directly, and the accessors and getNewObj
 * work on the same four fields. Both parse methods read a JSON array element by element. The
 * product variant also forces status to 1 for entries whose type is nonzero.
 */
package com.velravik.sdk.sharepermission;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备、分享权限数据
 * 分享权限返回：
 * "permission"：[{
 * "permission_value":4,//权限值
 * "status"：1,//权限状态（是否具有此权限）
 * "update_time"：//权限更新时间
 * }]
 */
public class DevSharePermission implements Serializable {
    /*实时预览*/
    public static final int PERMISSION_REALTIME = 10001;
    /*语音对讲*/
    public static final int PERMISSION_TALKING = 10002;
    /*设备控制*/
    public static final int PERMISSION_CONTROL = 10003;
    /*设备消息: 消息、移动侦测、推送*/
    public static final int PERMISSION_MESSAGE = 10004;
    /*设备配置*/
    public static final int PERMISSION_DEV_SETTING = 10005;
    /*历史云录制*/
    public static final int PERMISSION_CLOUD = 10006;
    /*历史本地录制*/
    public static final int PERMISSION_LOCAL_RECORD = 10007;
    /*电动车库控制*/
    public static final int PERMISSION_CONTROL_GARAGE = 10008;
    /*visit call*/
    public static final int PERMISSION_VIDEO_CALL = 10009;
    /*电源控制*/
    public static final int PERMISSION_POWER_CONTROL = 100011;


    /**
     * Numeric permission code, compared against the PERMISSION_ constants here and SharePermission
     * values in DevicePermissionManager.
     */
    public int permission_value;
    /**
     * Category of the entry; the product parser treats any nonzero value as granted, and the merge
     * in DevicePermissionManager keeps status unchanged for type 2.
     */
    public int type;
    public int status;
    public long update_time;

    /**
     * update_time stays 0 in entries built here.
     */
    public static DevSharePermission buildDevSharePermission(int permission, int type, int status) {
        DevSharePermission devPermission = new DevSharePermission();
        devPermission.permission_value = permission;
        devPermission.type = type;
        devPermission.status = status;
        return devPermission;
    }


    /**
     * Returns an empty string, not an empty JSON array, for a null or empty list.
     */
    public static String convertToJsonStr(List<DevSharePermission> permissionList) {
        String jsonStr = "";
        if (permissionList != null && permissionList.size() > 0) {
            Gson gson = new Gson();
            jsonStr = gson.toJson(permissionList);
        }
        return jsonStr;
    }

    /**
     * Any parse failure, such as input that is not a JSON array, is swallowed: the list keeps
     * whatever entries were read before the failure, possibly none.
     */
    public static List<DevSharePermission> parseOneDevPermissionFromJsonStr(String jsonStr) {
        Gson gson = new Gson();

        List<DevSharePermission> permissionList = new ArrayList<DevSharePermission>();
        try {
            JsonArray promptList = new JsonParser().parse(jsonStr).getAsJsonArray();
            if (promptList != null) {
                for (JsonElement jsonElement : promptList) {
                    DevSharePermission sharePermission = gson.fromJson(jsonElement, DevSharePermission.class);
                    if (sharePermission != null)
                        permissionList.add(sharePermission);
                }
            }
        } catch (Exception e) {
        }
        return permissionList;
    }

    /**
     * Same as the single-device parser except that entries with a nonzero type get status 1 before
     * being added; for example {permission_value 10001, type 1, status 0} comes back with status
     * 1, while a type 0 entry keeps its status.
     */
    public static List<DevSharePermission> parseProductPermissionFromJsonStr(String jsonStr) {
        Gson gson = new Gson();

        List<DevSharePermission> permissionList = new ArrayList<DevSharePermission>();
        try {
            JsonArray promptList = new JsonParser().parse(jsonStr).getAsJsonArray();
            if (promptList != null) {
                for (JsonElement jsonElement : promptList) {
                    DevSharePermission sharePermission = gson.fromJson(jsonElement, DevSharePermission.class);
                    if (sharePermission != null) {
                        if (sharePermission.getType() != 0) {
                            sharePermission.setStatus(1);
                        }
                        permissionList.add(sharePermission);
                    }
                }
            }
        } catch (Exception e) {
        }
        return permissionList;
    }

    /**
     * Copies all four fields one by one, so changing the copy's status leaves the original
     * untouched.
     */
    public DevSharePermission getNewObj() {
        DevSharePermission permission = new DevSharePermission();
        permission.setPermissionValue(this.getPermissionValue());
        permission.setStatus(this.getStatus());
        permission.setType(this.getType());
        permission.setUpdateTime(this.getUpdateTime());
        return permission;
    }

    public int getPermissionValue() {
        return permission_value;
    }

    public void setPermissionValue(int permissionValue) {
        this.permission_value = permissionValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUpdateTime() {
        return update_time;
    }

    public void setUpdateTime(long updateTime) {
        this.update_time = updateTime;
    }

    @Override
    public String toString() {
        return "DevSharePermission{" +
                "permission_value=" + permission_value +
                ", type=" + type +
                ", status=" + status +
                ", update_time=" + update_time +
                '}';
    }
}
