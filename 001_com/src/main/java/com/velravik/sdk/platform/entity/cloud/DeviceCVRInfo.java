/*
 * Snapshot of one device's cloud recording service, built from either of two server response
 * shapes and fixed at construction. Both constructors copy the fields, record the current time in
 * whole seconds as the fetch moment, and work out once whether the service had already expired at
 * that moment. That flag is never recomputed, so an older snapshot still reports not expired after
 * its expiry second has passed. Only playableTime can change after construction.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.response.cloud.ListCVRsInfoResponse;
import com.velravik.sdk.platform.response.cloud.ServiceList;

public class DeviceCVRInfo {
    String deviceId;
    /**
     * Declared beside the TYPE_* codes 1, 2, 3 and 10, but copied from the response unchecked, so
     * it may hold other values.
     */
    int serviceMode;
    public static final int TYPE_REAL_TIME = 1;
    public static final int TYPE_ALARM_CLIPS = 2;
    public static final int TYPE_ASSURANCE = 3;
    public static final int TYPE_ACTIVE_UPLOAD = 10;
    int videoCoverDays;
    long serviceStartTimeSecond;
    long serviceExpireTimeSecond;
    boolean isNeverExpire;
    /**
     * Copied as received without range checks, so it need not match any SUBSCRIPTION_* constant 0
     * to 5.
     */
    int subscriptionState;
    public static final int SUBSCRIPTION_CANCELLED = 0;
    public static final int SUBSCRIPTION_ACTIVE = 1;
    public static final int SUBSCRIPTION_PENDING = 2;
    public static final int SUBSCRIPTION_EXPIRED = 3;
    public static final int SUBSCRIPTION_PASS_DUE = 4;
    public static final int SUBSCRIPTION_CREATED = 5;

    boolean isProbationService;//试用服务
    boolean isAttributeService;//增值服务

    long fetchedTimeStampSecond;//请求信息的时刻，格式是秒

    boolean isExpiredWhenFetched;//云存储是否过期
    int playableTime;//可回放的时长

    /**
     * playableTime is not set here and stays 0 unless setPlayableTime is called.
     */
    public DeviceCVRInfo(ListCVRsInfoResponse.Body body) {
        this.deviceId = body.getDeviceId();
        this.serviceMode = body.getServiceMode();
        this.videoCoverDays = body.getVideoCoverDays();
        this.serviceStartTimeSecond = body.getServiceStartTimeSecond();
        this.serviceExpireTimeSecond = body.getServiceExpireTimeSecond();
        this.isNeverExpire = body.isNeverExpire();
        this.subscriptionState = body.getSubscriptionState();
        this.isProbationService = body.isProbationService();
        this.isAttributeService = body.isAttributeService();
        // Integer division drops the milliseconds, so a clock reading of 1,700,999 ms is recorded
        // as second 1,700.
        fetchedTimeStampSecond = System.currentTimeMillis()/1000;
        // True when the expiry second is at or before the fetch second and the service is not
        // marked never-expiring; expiry 1,700 with fetch 1,700 gives true, but the same numbers
        // with isNeverExpire set give false.
        this.isExpiredWhenFetched = serviceExpireTimeSecond <= fetchedTimeStampSecond && !isNeverExpire;
    }

    /**
     * Takes the device id as a separate argument; here subscriptionState comes from getAuto_pay
     * and playableTime from the public playable_time_len field of the service list.
     */
    public DeviceCVRInfo(ServiceList serviceList, String deviceId) {
        this.deviceId = deviceId;
        this.serviceMode = serviceList.getServiceMode();
        this.videoCoverDays = serviceList.getVideoCoverDays();
        this.serviceStartTimeSecond = serviceList.getStart_time();
        this.serviceExpireTimeSecond = serviceList.getExpire_time();
        this.isNeverExpire = serviceList.isNeverExpire();
        this.subscriptionState = serviceList.getAuto_pay();
        this.isProbationService = serviceList.isIs_probation();
        this.isAttributeService = serviceList.isIsAttribute();
        this.playableTime = serviceList.playable_time_len;
        fetchedTimeStampSecond = System.currentTimeMillis()/1000;
        this.isExpiredWhenFetched = serviceExpireTimeSecond <= fetchedTimeStampSecond && !isNeverExpire;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getFetchedTimeStampSecond() {
        return fetchedTimeStampSecond;
    }

    public int getPlayableTime(){
        return playableTime;
    }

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

    public boolean isExpiredWhenFetched() {
        return isExpiredWhenFetched;
    }

    public boolean isNeverExpire() {
        return isNeverExpire;
    }

    public boolean isProbationService() {
        return isProbationService;
    }

    public void setPlayableTime(int playableTime) {
        this.playableTime = playableTime;
    }

    @Override
    public String toString() {
        // Builds JSON-like text by hand and leaves playableTime out.
        return "{" +
                "\"deviceId\":\"" + deviceId + "\"" +
                ",\"serviceMode\":" + serviceMode +
                ",\"videoCoverDays\":" + videoCoverDays +
                ",\"serviceStartTimeSecond\":" + serviceStartTimeSecond +
                ",\"serviceExpireTimeSecond\":" + serviceExpireTimeSecond +
                ",\"isNeverExpire\":" + isNeverExpire +
                ",\"subscriptionState\":" + subscriptionState +
                ",\"isProbationService\":" + isProbationService +
                ",\"isAttributeService\":" + isAttributeService +
                ",\"isExpiredWhenFetched\":" + isExpiredWhenFetched +
                ",\"fetchedTimeStampSecond\":" + fetchedTimeStampSecond +
                '}';
    }
}
