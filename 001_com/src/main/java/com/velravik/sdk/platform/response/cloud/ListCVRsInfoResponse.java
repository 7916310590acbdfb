/*
 * Holds a list of per-device cloud service summaries. @SerializedName maps short reply keys onto
 * descriptive field names, and read-only getters expose them.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListCVRsInfoResponse extends BaseResponse {
    /**
     * Private and reachable only through getBody. It is null when the reply has no body.
     */
    @SerializedName("body")
    private List<Body> body;

    public List<Body> getBody() {
        return body;
    }


    /**
     * Field names differ from the reply keys. For example, the key "auto_pay" fills
     * subscriptionState and "never_expires" fills isNeverExpire.
     */
    public static class Body {

        @SerializedName("device_id")
        String deviceId;

        @SerializedName("service_mode")
        int serviceMode;

        /**
         * start_time
         */
        @SerializedName("start_time")
        long serviceStartTimeSecond;

        /**
         * expire_time
         */
        @SerializedName("expire_time")
        long serviceExpireTimeSecond;

        /**
         * 是否自动续费
         */
        @SerializedName("auto_pay")
        int subscriptionState;

        /**
         * 视频覆盖天数
         */
        @SerializedName("video_cover_days")
        int videoCoverDays;


        /**
         * Kept apart from serviceExpireTimeSecond, which is still filled even when this flag is
         * set.
         */
        @SerializedName("never_expires")
        boolean isNeverExpire;

        /**
         * 是否是试用服务
         */
        @SerializedName("is_probation")
        boolean isProbationService;

        /**
         * Read through isAttributeService. The key is the same is_attribute flag used elsewhere in
         * this package.
         */
        @SerializedName("is_attribute")
        boolean isAttributeService;



        public String getDeviceId() {
            return deviceId;
        }

        /**
         * Seconds, as the field's name says; multiply by 1000 for a millisecond clock.
         */
        public long getServiceExpireTimeSecond() {
            return serviceExpireTimeSecond;
        }

        public int getServiceMode() {
            return serviceMode;
        }

        public long getServiceStartTimeSecond() {
            return serviceStartTimeSecond;
        }

        public int getSubscriptionState() {
            return subscriptionState;
        }

        public int getVideoCoverDays() {
            return videoCoverDays;
        }

        public boolean isAttributeService() {
            return isAttributeService;
        }

        public boolean isNeverExpire() {
            return isNeverExpire;
        }

        public boolean isProbationService() {
            return isProbationService;
        }
    }
}
