/*
 * Builds a "PlugSetDeviceSharePermission" request in one of three ways: one switch chosen by
 * switchType, every permission given explicitly, or a doorbell preset. Each constructor starts
 * from a Body whose permission fields default to -1 and overwrites only the fields it sets.
 */
package com.velravik.sdk.platform.request.device;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.v5.DoorBellSharePermission;

public class PlugSetDeviceSharePermissionRequest extends V5BaseRequest {

    private static final String TAG = PlugSetDeviceSharePermissionRequest.class.getSimpleName();

    private static final int SWITCH_TYPE_LOCAL = 0;
    private static final int SWITCH_TYPE_CLOUD = 1;

    public class Body {
        public String device_id;
        public int is_share_cvr_msg = -1;
        public int is_share_local_record = -1;
        public int is_audio = -1;
        public int is_base_control = -1;

        public DoorBellSharePermission doorbell;
    }

    public Body body;

    // 按 switchType 设置云端或本地分享权限
    public PlugSetDeviceSharePermissionRequest(int reqId, String deviceId, int isShare, int switchType) {
        super("PlugSetDeviceSharePermission", reqId);
        body = new Body();
        body.device_id = deviceId;
        // For example, switchType 1 with isShare 1 gives is_share_cvr_msg 1 and leaves
        // is_share_local_record at -1; switchType 0 sets only is_share_local_record.
        if (switchType == SWITCH_TYPE_CLOUD) {
            body.is_share_cvr_msg = isShare;
        } else if (switchType == SWITCH_TYPE_LOCAL) {
            body.is_share_local_record = isShare;
        } else {
            // Any other switchType only logs a warning; the request is still built, with just
            // device_id set.
            Log.w(TAG, "SwitchType is wrong");
        }
    }


    // 分别设置各项分享权限
    public PlugSetDeviceSharePermissionRequest(int reqId, String deviceId, int cloud, int local, int audio, int baseControl) {
        super("PlugSetDeviceSharePermission", reqId);
        body = new Body();
        body.device_id = deviceId;
        body.is_share_cvr_msg = cloud;
        body.is_share_local_record = local;
        body.is_audio = audio;
        body.is_base_control = baseControl;
    }

    // 门铃分享权限设置
    public PlugSetDeviceSharePermissionRequest(int reqId, int mode, int audio, String deviceId) {
        super("PlugSetDeviceSharePermission", reqId);
        body = new Body();
        body.device_id = deviceId;
        // Cloud message sharing is fixed at 1, and local record and base control at 0; only audio
        // and the doorbell mode come from the caller.
        body.is_share_cvr_msg = 1;
        body.is_share_local_record = 0;
        body.is_audio = audio;
        body.is_base_control = 0;
        body.doorbell = new DoorBellSharePermission(mode);
    }
}
