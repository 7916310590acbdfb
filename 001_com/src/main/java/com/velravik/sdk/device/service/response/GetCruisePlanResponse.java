/*
 * A command response holding an array of CruisePlan entries and a separately stored count, with
 * getters, setters and a toString that prints both, the array through Arrays.toString. Nothing
 * ties cr_plans_count to the array length, so the two can disagree when they are set
 * independently.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.Arrays;

public class GetCruisePlanResponse extends BaseCmdResponse {
    int cr_plans_count;
    CruisePlan[] cr_plans;

    @Override
    public String toString() {
        return "GetCruisePlanResponse{" +
                "cr_plans_count=" + cr_plans_count +
                ", cr_plans=" + Arrays.toString(cr_plans) +
                '}';
    }

    public CruisePlan[] getCr_plans() {
        return cr_plans;
    }

    public int getCr_plans_count() {
        return cr_plans_count;
    }

    public void setCr_plans(CruisePlan[] cr_plans) {
        this.cr_plans = cr_plans;
    }

    public void setCr_plans_count(int cr_plans_count) {
        this.cr_plans_count = cr_plans_count;
    }
}
