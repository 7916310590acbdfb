/*
 * Wraps a GetFreeServiceStateResponse in a PlatformApiResult and copies the body's state, expiry
 * time and trial fields into plain fields for callers. The constructor passes the response to
 * super and then to createBy, which returns early on a null response or body and leaves every
 * field at 0.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class GetFreeServiceStateResult extends PlatformApiResult<GetFreeServiceStateResponse> {

    /**
     * These are the values of state. A missing body also leaves state at 0, the same value as
     * NOT_YET_GET, so getState alone cannot tell the two cases apart.
     */
    public static final int NOT_YET_GET = 0;  // 未领取
    public static final int HAS_BEEN_GET = 1; // 已领取
    public static final int CAN_NOT_GET = 2;  // 无法领取

    private int state;
    /**
     * Copied as-is from body.expire_time; no unit conversion happens here.
     */
    private long expireTime;
    private int trial_days;
    private int trial_service_id;

    public GetFreeServiceStateResult(GetFreeServiceStateResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetFreeServiceStateResponse response) {
        if (response == null || response.body == null) {
            return;
        }
        this.state = response.body.state;
        this.expireTime = response.body.expire_time;
        this.trial_days = response.body.trial_days;
        this.trial_service_id = response.body.trial_service_id;
    }

    public int getState() {
        return state;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getTrial_days() {
        return trial_days;
    }

    public int getTrial_service_id() {
        return trial_service_id;
    }

    @Override
    public String toString() {
        return "GetFreeServiceStateResult{" +
                "state=" + state +
                ", expireTime=" + expireTime +
                ", trial_days=" + trial_days +
                ", trial_service_id=" + trial_service_id +
                '}';
    }
}
