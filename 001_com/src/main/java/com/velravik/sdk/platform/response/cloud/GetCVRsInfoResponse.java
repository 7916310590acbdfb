/*
 * Parsed reply that lists a device's cloud services together with trial, activity and adoptable
 * entries, plus a few item types for those lists. There is no derived logic here: callers read the
 * lists through getters and check them for null themselves.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCVRsInfoResponse extends BaseResponse {

    /**
     * null when the reply carries no body.
     */
    @SerializedName("body")
    public Body body;

    public Body getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "GetCVRsInfoResponse{" +
                "body=" + body +
                ", code=" + code +
                ", count=" + count +
                ", request_id=" + request_id +
                '}';
    }

    /**
     * Every list field here stays null when its key is absent from the reply.
     */
    public static class Body {

        public String device_id;

        @SerializedName("service_list")
        private List<ServiceList> serviceList;

        @SerializedName("trial_list")
        private List<TrialList> trialList;

        @SerializedName("activity_list")
        private List<ActivityList> activityList;

        @SerializedName("adoptable_attr_service_list")
        private List<AdoptableAttrItem> adoptable_attr_service_list;

        public List<ActivityList> getActivityList() {
            return activityList;
        }

        /**
         * The accessor name differs from the field's JSON key, adoptable_attr_service_list.
         */
        public List<AdoptableAttrItem> getAdoptableAttrList(){
            return adoptable_attr_service_list;
        }

        public List<ServiceList> getServiceList() {
            return serviceList;
        }

        public List<TrialList> getTrialList() {
            return trialList;
        }

        /**
         * Leaves device_id and the adoptable list out of the text.
         */
        @Override
        public String toString() {
            return "Body{" +
                    "serviceList=" + serviceList +
                    ", trialList=" + trialList +
                    ", activityList=" + activityList +
                    '}';
        }
    }

    /**
     * One image entry for a given language.
     */
    public static class ActivityItem {

        @SerializedName("language")
        String language;

        @SerializedName("image_url")
        String imageUrl;

        @Override
        public String toString() {
            return "ActivityItem{" +
                    "language='" + language + '\'' +
                    ", imageUrl='" + (imageUrl == null ? null : imageUrl.length()) + '\'' +
                    '}';
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLanguage() {
            return language;
        }
    }

    /**
     * The trial offer for one service, with its duration counted in trialDurationUnit.
     */
    public static class TrialItem {

        @SerializedName("service_id")
        int serviceId;

        @SerializedName("service_mode")
        int serviceMode;

        @SerializedName("video_cover_days")
        int videoCoverDays;

        @SerializedName("trial_duration")
        int trialDuration;

        @SerializedName("trial_duration_unit")
        String trialDurationUnit;

        public int getServiceId() {
            return serviceId;
        }

        public int getServiceMode() {
            return serviceMode;
        }

        public int getTrialDuration() {
            return trialDuration;
        }

        public String getTrialDurationUnit() {
            return trialDurationUnit;
        }

        public int getVideoCoverDays() {
            return videoCoverDays;
        }

        /**
         * Prints only the duration and its unit.
         */
        @Override
        public String toString() {
            return "TrialItem{" +
                    "trialDuration=" + trialDuration +
                    ", trialDurationUnit='" + trialDurationUnit + '\'' +
                    '}';
        }
    }

    /**
     * Has the same fields and output as the item type in GetCVRsInfo2Response, but is a separate
     * type, so the two are not interchangeable.
     */
    public static class AdoptableAttrItem {
        @SerializedName("attr_cvrs_id")
        int attr_cvrs_id;

        @SerializedName("service_id")
        int service_id;

        @SerializedName("service_mode")
        int service_mode;

        @SerializedName("video_cover_days")
        int video_cover_days;

        @SerializedName("clips_duration_default")
        int clips_duration_default;

        @SerializedName("trial_duration")
        int trial_duration;

        @SerializedName("trial_duration_unit")
        String trial_duration_unit;

        @SerializedName("playable_time_len")
        int playable_time_len;

        @SerializedName("description")
        String description;

        public String getDescription() {
            return description;
        }

        public int getPlayable_time_len() {
            return playable_time_len;
        }

        @Override
        public String toString() {
            return "AdoptableAttrItem{" +
                    "attr_cvrs_id=" + attr_cvrs_id +
                    ", service_id=" + service_id +
                    ", service_mode=" + service_mode +
                    ", video_cover_days=" + video_cover_days +
                    ", clips_duration_default=" + clips_duration_default +
                    ", trial_duration=" + trial_duration +
                    ", trial_duration_unit='" + trial_duration_unit + '\'' +
                    ", playable_time_len=" + playable_time_len +
                    ", description='" + description + '\'' +
                    '}';
        }
    }
}
