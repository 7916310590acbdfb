/*
 * Copies the body of a free-service-state response into its own fields and exposes them through
 * getters. A null response or a null body leaves every field at zero, so getState then equals
 * NOT_YET_GET.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class GetFreeServiceStateResult extends PlatformApiResult<GetFreeServiceStateResponse> {

    /**
     * These match the raw state values copied from the response body, so getState() can be
     * compared with them directly.
     */
    public static final int NOT_YET_GET = 0, HAS_BEEN_GET = 1, CAN_NOT_GET = 2;

    /**
     * 0：未领取，1：已领取但未购买，2：不可领取
     */
    private int state;

    private long expireTime;

    private int trial_days;

    private int trial_service_id;

    public GetFreeServiceStateResult(GetFreeServiceStateResponse response) {
        super(response);
        // Fills the fields from the same response handed to the superclass; because createBy is
        // public, it can be called again later to refill them.
        createBy(response);
    }

    @Override public void createBy(GetFreeServiceStateResponse response) {
        // Both checks are needed because the body is read through the response; with either
        // missing, the fields keep their earlier values.
        if (response != null && response.body != null) {
            state = response.body.state;
            expireTime = response.body.expire_time;
            trial_days = response.body.trial_days;
            trial_service_id = response.body.trial_service_id;
        }
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getState() {
        return state;
    }

    public int getTrial_days() {
        return trial_days;
    }

    public int getTrial_service_id() {
        return trial_service_id;
    }

    @Override public String toString() {
        return "GetFreeServiceStateResult{" +
                "state=" + state +
                ", expireTime=" + expireTime +
                ", trial_days=" + trial_days +
                ", trial_service_id=" + trial_service_id +
                '}';
    }
}
