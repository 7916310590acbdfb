package com.velravik.sdk.sharepermission;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.List;

/**
 * Which rights the owner gave on a device shared to this user. The user's own devices have every
 * right.
 */
public class DeviceSharePermissionHelper {

    /** Status of a permission the owner has switched on. */
    private static final int STATUS_GIVEN = 1;

    public static boolean isGivenAlarmPushPermission(Device device) {
        return isGiven(device, DevSharePermission.PERMISSION_MESSAGE);
    }

    public static boolean isGivenCloudWatchPermission(Device device) {
        return isGiven(device, DevSharePermission.PERMISSION_CLOUD);
    }

    public static boolean isGivenSDCloudWatchPermission(Device device) {
        return isGiven(device, DevSharePermission.PERMISSION_LOCAL_RECORD);
    }

    public static boolean isGivenLiveControlPermission(Device device) {
        return isGiven(device, DevSharePermission.PERMISSION_CONTROL);
    }

    public static boolean isGivenSettingsPermission(Device device) {
        return isGiven(device, DevSharePermission.PERMISSION_DEV_SETTING);
    }

    /** When the alarm push right was last changed, 0 when unknown. */
    public static long getAlarmPushPermissionTime(Device device) {
        DevSharePermission permission = find(device, DevSharePermission.PERMISSION_MESSAGE);
        return permission == null ? 0 : permission.update_time;
    }

    /** When the cloud record right was last changed, 0 when unknown. */
    public static long getCloudWatchPermissionTime(Device device) {
        DevSharePermission permission = find(device, DevSharePermission.PERMISSION_CLOUD);
        return permission == null ? 0 : permission.update_time;
    }

    private static boolean isGiven(Device device, int permissionValue) {
        if (device == null) {
            return false;
        }
        if (DeviceHelper.isMyDevice(device)) {
            return true;
        }
        DevSharePermission permission = find(device, permissionValue);
        return permission != null && permission.status == STATUS_GIVEN;
    }

    private static DevSharePermission find(Device device, int permissionValue) {
        List<DevSharePermission> given = device == null ? null : device.getGivenPermissions();
        if (given != null) {
            for (DevSharePermission permission : given) {
                if (permission.permission_value == permissionValue) {
                    return permission;
                }
            }
        }
        return null;
    }
}
