/*
 * Wraps the parsed reply for a device's cloud recording service and turns its raw fields into
 * values the detail page can use. Helpers pick a page state, expiry times, cover days and record
 * flags out of the nested Body and its current Service. Some also scan the recent-service array.
 * Every helper first checks that body exists, so a reply without a body yields 0, null, false or a
 * default state. Times from the server are second timestamps and are compared with the clock
 * divided by 1000.
 */
package com.velravik.sdk.platform.response.cloud;

import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.constant.cloud.CloudState2;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class GetCVRsInfo2Response extends BaseResponse {
    /**
     * Stays null when the reply has no "body" key. Each helper below guards against that before it
     * reads any nested field.
     */
    @SerializedName("body")
    public Body body;

    /**
     * Only the first entry of the list is used. The result is null when body is missing or the
     * list is null or empty.
     */
    @Nullable
    public String getAdoptableAttrDescription() {
        if (body == null) {
            return null;
        }
        if (body.adoptable_attr_service_list != null && !body.adoptable_attr_service_list.isEmpty()) {
            return body.adoptable_attr_service_list.get(0).getDescription();
        }
        return null;
    }

    /**
     * 云服务详情页需要显示的页面状态码见枚举
     * {@link CloudDetailState}
     * 根据已开启、从未开通、已过期来区分页面状态
     *
     * @return {@link CloudDetailState}
     */
    public CloudDetailState getCloudDetailState() {
        // The order of checks matters. An open or unexpired free service wins over every other
        // state. Only after that is a status of 0 read as never opened, and then an expiry in the
        // past as expired. With no body, both first checks are false, so the result falls through
        // to NOT_SUPPORT.
        if (isOpenCloudService() || isFreeCloudService()) {
            return CloudDetailState.OPENED_NORMAL;
        }
        if (body != null) {
            if (body.serviceStatus == 0) { // 从未开通
                return CloudDetailState.NOT_OPEN;
            }
            // expire_time is in seconds. For example, 1000 against a clock of 1500000 ms (1500 s)
            // counts as expired.
            if (body.service != null && body.service.expire_time < System.currentTimeMillis() / 1000) { // 云服务过期
                return CloudDetailState.HAS_EXPIRED;
            }
        }
        return CloudDetailState.NOT_SUPPORT;
    }

    /**
     * Converts the second-based start_time to milliseconds. For example, 100 becomes 100000.
     * Compare getStartTime, which returns raw seconds.
     */
    public long getCreateTime() {
        if (body != null && body.service != null) {
            return body.service.start_time * 1000;
        }
        return 0;
    }

    /**
     * Always reads the current service. getVideoCoverDays instead switches to the recent list when
     * a free service is active.
     */
    public int getCurrentVideoCoverDays() {
        int videoCoverDays = 0;
        if (body != null && body.service != null) {
            videoCoverDays = body.service.getVideo_cover_days();
        }
        return videoCoverDays;
    }

    public int getCycleNum() {
        if (body != null && body.service != null) {
            return body.service.cycle_num;
        }
        return 0;
    }

    /**
     * Returns the latest expiry among the current service and those recent entries whose
     * is_attribute matches it. For example, current 500 (false) with a list of {700,false} and
     * {900,true} gives 700. The result is 0 when there is no current service.
     */
    public long getExpireTime() {
        if (body != null && body.service != null) {
            long maxExpireTime = body.service.expire_time;
            if (body.lastServiceList == null) {// lastServiceList 可能为 null
                return maxExpireTime;
            }
            for (Service service : body.lastServiceList) {
                if (service.is_attribute == body.service.is_attribute) {// 只比较与当前服务同类型的服务
                    maxExpireTime = Math.max(maxExpireTime, service.expire_time);
                }
            }
            return maxExpireTime;
        }
        return 0;
    }

    /**
     * Takes the maximum expiry over every entry with is_attribute false, from both the recent list
     * and the current service. With no such entry it stays 0.
     */
    public long getPayCloudExpireTime() {
        if (body == null) {
            Log.d("GetCVRsInfo2Response", "getPayCloudExpireTime: body is null");
            return 0;
        }
        long maxExpireTime = 0;
        if (body.lastServiceList != null) {
            for (Service service : body.lastServiceList) {
                if (!service.is_attribute) {
                    Log.d("GetCVRsInfo2Response", "getPayCloudExpireTime: service not free" + " maxExpireTime = " + maxExpireTime + ",service.expire_time = " + service.expire_time);
                    maxExpireTime = Math.max(maxExpireTime, service.expire_time);
                }
            }
        }
        // The current service is checked after the list, so it counts even when lastServiceList is
        // null.
        if (body.service != null && !body.service.is_attribute) {
            Log.d("GetCVRsInfo2Response", "getPayCloudExpireTime: current service not free" + " maxExpireTime = " + maxExpireTime + ",body.service.expire_time = " + body.service.expire_time);
            maxExpireTime = Math.max(maxExpireTime, body.service.expire_time);
        }
        return maxExpireTime;
    }

    public long getPlayableTime() {
        if (body != null && body.service != null) {
            return body.service.playable_time_len;
        }

        return 0;
    }

    /**
     * Falls back to STATELESS when there is no current service. Otherwise service_mode is handed
     * to ServiceRecordType.getType.
     */
    public ServiceRecordType getServiceRecordType() {
        if (body != null && body.service != null) {
            return ServiceRecordType.getType(body.service.service_mode);
        }
        return ServiceRecordType.STATELESS;
    }

    /**
     * Raw seconds, unlike getCreateTime.
     */
    public long getStartTime() {
        if (body != null && body.service != null) {
            return body.service.start_time;
        }

        return 0;
    }

    /**
     * While a free service is active, the cover days come from the recent entry with is_attribute
     * false and the largest expire_time. Otherwise they come from the current service. The result
     * is 0 when nothing qualifies.
     */
    public int getVideoCoverDays() {
        int videoCoverDays = 0;
        if (isFreeCloudService()) {
            // body cannot be null here, because isFreeCloudService returns true only after it has
            // checked body and body.service.
            if (body.lastServiceList != null) {
                Service currentService = null;
                for (Service service : body.lastServiceList) {
                    if (!service.is_attribute &&
                            (currentService == null || service.expire_time > currentService.expire_time)) {
                        currentService = service;
                    }
                }
                if (currentService != null) {
                    videoCoverDays = currentService.getVideo_cover_days();
                }
            }
        } else {
            if (body != null && body.service != null) {
                videoCoverDays = body.service.getVideo_cover_days();
            }
        }
        return videoCoverDays;
    }

    /**
     * Only a service status of 2 is examined. Any other status returns false. With no
     * non-attribute service, getPayCloudExpireTime gives 0, which is below the current seconds, so
     * this returns true.
     */
    public boolean isCloudServiceExpired() {
        if (body == null) {
            Log.d("GetCVRsInfo2Response", "isCloudServiceExpired: body is null");
            return false;
        }
        Log.d("GetCVRsInfo2Response", "isCloudServiceExpired: " + body.serviceStatus);
        if (body.serviceStatus == 2) {
            Log.d("GetCVRsInfo2Response", "isCloudServiceExpired: " + getPayCloudExpireTime() + ",current = " + System.currentTimeMillis() / 1000);
            return getPayCloudExpireTime() < System.currentTimeMillis() / 1000;
        }
        return false;
    }

    /**
     * True for status 2 with an is_attribute current service. This method does not look at
     * expire_time; isFreeCloudService adds that check.
     */
    public boolean isFreeCloudServiceWithJudgeExpire() {
        if (body == null) {
            return false;
        }
        if (body.service == null) {
            return false;
        }
        return body.serviceStatus == 2 &&
                body.service.is_attribute;
    }

    /**
     * Status 0 means never opened, as the Body field comment says.
     */
    public boolean isNeverOpenCloudService() {
        if (body == null) {
            return false;
        }
        return body.serviceStatus == 0;
    }

    /**
     * Whether a status value counts as open is decided by CloudState2.ServiceState.isOpen.
     */
    public boolean isOpenCloudService() {
        if (body == null) {
            return false;
        }
        return CloudState2.ServiceState.isOpen(body.serviceStatus);
    }

    /**
     * The check is delegated to CloudState2.RecordStatus.isOpen on recordStatus.
     */
    public boolean isOpenRecord() {
        if (body == null) {
            return false;
        }
        return CloudState2.RecordStatus.isOpen(body.recordStatus);
    }

    /**
     * Only changes the parsed object held in memory, so that later isOpenRecord calls reflect the
     * new switch. It does nothing when body is null.
     */
    public void updateOpenRecord(boolean open) {
        if (body == null) {
            return;
        }

        // 1 打开，2 关闭
        body.recordStatus = open ? 1 : 2;
    }

    public Body getBody() {
        return body;
    }

    /**
     * 判断是否是免费服务，需要判断是否过期、是否是免费服务
     *
     * @return {@code true} 当前存在免费服务 {@code false} 当前不存在免费服务
     */
    public boolean isFreeCloudService() {
        // Short-circuit evaluation means body.service is dereferenced only after the first call
        // has proved it non-null. A service expiring in this very second still counts as free.
        return isFreeCloudServiceWithJudgeExpire() && body.service.expire_time >= System.currentTimeMillis() / 1000;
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
     * Gson fills these private fields directly. The outer class reads them without the getters,
     * which a nested class is allowed to do.
     */
    public static final class Body {
        /**
         * 当前服务开关状态
         * 0 表示从未开通
         */
        @SerializedName("service_status")
        private int serviceStatus;

        /**
         * 当前服务录制状态
         * 1.打开 2.关闭
         */
        @SerializedName("record_status")
        private int recordStatus;

        /**
         * 当前服务的存储状态
         */
        @SerializedName("cvrs_upload_status")
        private int cvrsUploadStatus = -1;

        /**
         * 当前服务信息
         */
        @SerializedName("service")
        private Service service;

        /**
         * 最近的服务列表
         */
        @SerializedName("last_service_list")
        private Service[] lastServiceList;


        /**
         * These three lists use types declared elsewhere in this package, and nothing in this
         * class reads them beyond the accessors.
         */
        @SerializedName("trial_list")
        private List<TrialList> trialList;

        @SerializedName("activity_list")
        private List<ActivityList> activityList;

        @SerializedName("adoptable_attr_service_list")
        private List<AdoptableAttrItem> adoptable_attr_service_list;

        public List<ActivityList> getActivityList() {
            return activityList;
        }

        public List<AdoptableAttrItem> getAdoptable_attr_service_list() {
            return adoptable_attr_service_list;
        }

        /**
         * The field starts at -1, so -1 is what comes back when the reply omits
         * cvrs_upload_status, provided Gson builds Body through its no-argument constructor.
         */
        public int getCvrsUploadStatus() {
            return cvrsUploadStatus;
        }

        /**
         * Returns the array itself, so changes made by a caller are seen by the expiry helpers
         * above.
         */
        public Service[] getLastServiceList() {
            return lastServiceList;
        }

        public int getRecordStatus() {
            return recordStatus;
        }

        public Service getService() {
            return service;
        }

        public int getServiceStatus() {
            return serviceStatus;
        }

        public List<TrialList> getTrialList() {
            return trialList;
        }

        public void setActivityList(List<ActivityList> activityList) {
            this.activityList = activityList;
        }

        public void setAdoptable_attr_service_list(List<AdoptableAttrItem> adoptable_attr_service_list) {
            this.adoptable_attr_service_list = adoptable_attr_service_list;
        }

        public void setCvrsUploadStatus(int cvrsUploadStatus) {
            this.cvrsUploadStatus = cvrsUploadStatus;
        }

        public void setLastServiceList(Service[] lastServiceList) {
            this.lastServiceList = lastServiceList;
        }

        public void setRecordStatus(int recordStatus) {
            this.recordStatus = recordStatus;
        }

        public void setService(Service service) {
            this.service = service;
        }

        public void setServiceStatus(int serviceStatus) {
            this.serviceStatus = serviceStatus;
        }

        public void setTrialList(List<TrialList> trialList) {
            this.trialList = trialList;
        }

        @Override
        public String toString() {
            // Arrays.toString is needed here, because concatenating an array directly would print
            // only its identity, not its entries.
            return "Body{" +
                    "serviceStatus=" + serviceStatus +
                    ", recordStatus=" + recordStatus +
                    ", cvrsUploadStatus=" + cvrsUploadStatus +
                    ", service=" + service +
                    ", lastServiceList=" + Arrays.toString(lastServiceList) +
                    ", trialList=" + trialList +
                    ", activityList=" + activityList +
                    ", adoptable_attr_service_list=" + adoptable_attr_service_list +
                    '}';
        }
    }

    /**
     * Each field maps to a JSON key of the same name. expire_time and start_time are seconds, as
     * the comparisons in the outer class show.
     */
    public static final class Service {
        /**
         * 服务对应的通道号
         */
        @SerializedName("chan_no")
        private int chan_no;

        /**
         * 云服务id
         */
        @SerializedName("service_id")
        private int service_id;

        /**
         * 服务的录制模式，见 {@link ServiceMode}
         */
        @SerializedName("service_mode")
        private int service_mode;

        /**
         * 服务视频存储的天数
         */
        @SerializedName("video_cover_days")
        private int video_cover_days;

        /**
         * Only exposed through getClips_cover_days and toString.
         */
        @SerializedName("clips_cover_days")
        private int clips_cover_days;

        /**
         * 可回放的视频时长
         */
        @SerializedName("playable_time_len")
        private int playable_time_len;

        /**
         * 开始时间，秒级时间戳
         */
        @SerializedName("start_time")
        private long start_time;

        /**
         * 过期时间，一般也是通过这个时间来判断当前服务是否已过期
         */
        @SerializedName("expire_time")
        public long expire_time;

        /**
         * 是否永不过期
         */
        @SerializedName("never_expires")
        public boolean never_expires;


        /**
         * Public and read by nothing shown here except toString.
         */
        @SerializedName("auto_pay")
        public int auto_pay;

        /**
         * 周期数
         */
        @SerializedName("cycle_num")
        private int cycle_num;

        /**
         * 周期的单位
         */
        @SerializedName("cycle_unit")
        private String cycle_unit;

        /**
         * 是否是试用服务
         */
        @SerializedName("is_probation")
        private boolean is_probation;
        /**
         * 服务是否为免费
         */
        @SerializedName("is_attribute")
        private boolean is_attribute;

        public int getClips_cover_days() {
            return clips_cover_days;
        }

        public int getService_mode() {
            return service_mode;
        }

        public int getVideo_cover_days() {
            return video_cover_days;
        }

        @Override
        public String toString() {
            return "Service{" +
                    "chan_no=" + chan_no +
                    ", service_id=" + service_id +
                    ", service_mode=" + service_mode +
                    ", video_cover_days=" + video_cover_days +
                    ", clips_cover_days=" + clips_cover_days +
                    ", start_time=" + start_time +
                    ", expire_time=" + expire_time +
                    ", never_expires=" + never_expires +
                    ", auto_pay=" + auto_pay +
                    ", cycle_num=" + cycle_num +
                    ", cycle_unit='" + cycle_unit + '\'' +
                    ", is_probation=" + is_probation +
                    ", is_attribute=" + is_attribute +
                    ", playable_time_len=" + playable_time_len +
                    '}';
        }

        /**
         * Each constant carries the numeric service_mode it corresponds to. MANUAL uses 10, not 4.
         */
        public enum ServiceMode {
            ALL_DAY(1), // 全天录制
            WARNING(2), // 报警录制
            GUARD(3),
            MANUAL(10); // 手动录制

            ServiceMode(int type) {
                this.value = type;
            }

            /**
             * Package-private, so it is readable only within this package.
             */
            final int value;
        }
    }

    /**
     * One entry of adoptable_attr_service_list. Only description and playable_time_len have
     * accessors.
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
