/*
 * Holds a device's clip timeline: a body with a list of timeline entries plus integer flags,
 * paired with UserDeviceClipsListRequest through getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.UserDeviceClipsListRequest;

import java.util.List;

public class UserDeviceClipsResponse extends BaseResponse {
    public Body body;

    @Override
    public Class<UserDeviceClipsListRequest> getRelateRequestClass() {
        return UserDeviceClipsListRequest.class;
    }

    /**
     * Non-static inner class, so each Body instance is tied to an enclosing
     * UserDeviceClipsResponse.
     */
    public class Body {
        public List<TimelineInfo> timeline_info;
        /**
         * An integer flag rather than a boolean, so callers compare it against numbers.
         */
        public int is_over;
        public int net_module;
    }

    /**
     * Static, so entries can be built without an enclosing response, unlike Body.
     */
    public static class TimelineInfo {
        public long create_time; //文件名对应的时间
        public int msg_type; //1，远程子账号询问过来的视频，2其他视频 //私有云服务器上用于区分文件
        public int time_len; //视频长度
        public int real_time_len; //实际下载后时长
        /**
         * Integer flag kept beside the durations; toString prints it as a plain number.
         */
        public int has_save_path;

        @Override
        public String toString() {
            return "TimelineInfo{" +
                    "create_time=" + create_time +
                    ", msg_type=" + msg_type +
                    ", time_len=" + time_len +
                    ", real_time_len=" + real_time_len +
                    ", has_save_path=" + has_save_path +
                    '}';
        }
    }
}
