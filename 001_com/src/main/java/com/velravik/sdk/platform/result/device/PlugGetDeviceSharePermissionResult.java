/*
 * Copies a plug's sharing-permission flags and its doorbell permission object from the response
 * into fields that have getters. The constructor calls createBy itself after super, so the values
 * are present once construction ends. toString renders only the four integer flags as a small JSON
 * object and leaves the doorbell permission out.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.DoorBellSharePermission;
import com.velravik.sdk.platform.response.device.PlugGetDeviceSharePermissionResponse;

public class PlugGetDeviceSharePermissionResult extends PlatformApiResult<PlugGetDeviceSharePermissionResponse> {
    private int is_share_cvr_msg;
    private int is_share_local_record;
    /**
     * The default of 1 here and on the next line is overwritten by createBy with the response
     * value.
     */
    private int is_audio = 1;
    private int is_base_control = 1;

    private DoorBellSharePermission doorBellSharePermission;
    public PlugGetDeviceSharePermissionResult(PlugGetDeviceSharePermissionResponse response) {
        super(response);
        createBy(response);
    }
    @Override
    public String toString() {
        // With is_share_cvr_msg 1 and the other flags 0, the output is
        // {"is_share_cvr_msg":1,"is_share_local_record":0,"is_audio":0,"is_base_control":0}.
        return "{" +
                "\"is_share_cvr_msg\":" + is_share_cvr_msg +
                ",\"is_share_local_record\":" + is_share_local_record +
                ",\"is_audio\":" + is_audio +
                ",\"is_base_control\":" + is_base_control +
                '}';
    }

    @Override
    public void createBy(PlugGetDeviceSharePermissionResponse response) {
        // response.body must be non-null, because every field is read from it without a fallback.
        PlugGetDeviceSharePermissionResponse.Body r = response.body;
        is_share_cvr_msg = r.is_share_cvr_msg;
        is_share_local_record = r.is_share_local_record;
        is_base_control = r.is_base_control;
        is_audio = r.is_audio;
        doorBellSharePermission = r.doorbell;
    }

    public DoorBellSharePermission getDoorBellSharePermission() {
        return doorBellSharePermission;
    }

    public int getIs_audio() {
        return is_audio;
    }

    public int getIs_base_control() {
        return is_base_control;
    }

    public int getIs_share_cvr_msg() {
        return is_share_cvr_msg;
    }

    public int getIs_share_local_record() {
        return is_share_local_record;
    }
}
