/*
 * A command response wrapping an array of SingleTimePlan entries, with a getter, a setter and a
 * toString that prints the array through Arrays.toString, or prints null when unset.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.SingleTimePlan;
import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.Arrays;

public class GetMotimePlanResponse extends BaseCmdResponse {
    SingleTimePlan[] plans;

    @Override
    public String toString() {
        return "GetMotimePlanResponse{" +
                "plans=" + Arrays.toString(plans) +
                '}';
    }

    public SingleTimePlan[] getPlans() {
        return plans;
    }

    public void setPlans(SingleTimePlan[] plans) {
        this.plans = plans;
    }
}
