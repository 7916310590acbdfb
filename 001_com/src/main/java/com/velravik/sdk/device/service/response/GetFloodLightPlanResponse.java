/*
 * A command response wrapping an array of FloodLightPlan entries, with a getter, a setter and a
 * toString that prints the array through Arrays.toString, or prints null when no array was set.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.FloodLightPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.Arrays;

public class GetFloodLightPlanResponse extends BaseCmdResponse {
    FloodLightPlan[] plans;

    @Override
    public String toString() {
        return "GetFloodLightPlanResponse{" +
                "plans=" + Arrays.toString(plans) +
                '}';
    }

    public FloodLightPlan[] getPlans() {
        return plans;
    }

    public void setPlans(FloodLightPlan[] plans) {
        this.plans = plans;
    }
}
