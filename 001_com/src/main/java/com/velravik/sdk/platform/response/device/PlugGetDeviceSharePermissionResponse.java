/*
 * Describes what a shared user may do on a device as integer flags plus a doorbell permission
 * object, paired with PlugSetDeviceSharePermissionRequest.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.v5.DoorBellSharePermission;
import com.velravik.sdk.platform.request.device.PlugSetDeviceSharePermissionRequest;

public class PlugGetDeviceSharePermissionResponse extends BaseResponse {
    /**
     * Built at construction, so body is never null on a new instance; audio and base control start
     * at 1, the other ints at 0.
     */
    public Body body = new Body();

    @Override
    public Class<PlugSetDeviceSharePermissionRequest> getRelateRequestClass() {
        return PlugSetDeviceSharePermissionRequest.class;
    }

    public class Body {
        public int is_audio = 1;
        public int is_base_control = 1;
        public int is_share_cvr_msg;
        public DoorBellSharePermission doorbell;
        public int is_share_local_record;
    }
}
