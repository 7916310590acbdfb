/*
 * Holds the payload of a free-service-state response: a nested body with state, expiry and trial
 * values that the result class in the same package reads.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetFreeServiceStateResponse extends BaseResponse{

    Body body;

    public class Body{
        /**
         * 状态，0：未领取，1：已领取但未购买，2：不可领取
         */
        int state;

        /**
         * 领取体验服务有效期
         */
        long expire_time;

        int trial_days;

        int trial_service_id;
    }

    @Override public Class<GetFreeServiceStateRequest> getRelateRequestClass() {
        return GetFreeServiceStateRequest.class;
    }
}
