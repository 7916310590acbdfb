/*
 * Response to UserDeviceClipsListRequest, holding a timeline of clip entries plus an is_over value
 * in its body.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.UserDeviceClipsListRequest;

import java.util.List;

public class UserDeviceClipsResponse extends BaseResponse {

    public Body body;

    /**
     * Static nested class, so timeline entries can be created without an enclosing response
     * instance, unlike the inner Body class.
     */
    public static class TimelineInfo {
        public long create_time;
        public int time_len;
        public int has_save_path;
        public int msg_type; // 0 -- 云录像段  1 -- 告警文件(图片和视频)
    }

    public class Body {
        public int is_over;
        public List<TimelineInfo> timeline_info;
    }

    @Override
    public Class<UserDeviceClipsListRequest> getRelateRequestClass() {
        return UserDeviceClipsListRequest.class;
    }
}
