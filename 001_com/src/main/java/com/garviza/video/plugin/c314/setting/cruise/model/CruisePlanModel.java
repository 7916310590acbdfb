/*
 * Carries a channel's cruise plans as a count plus the SDK's CruisePlan array. getCruisePlan
 * builds it from the device reply and hands it to the view.
 */
package com.garviza.video.plugin.c314.setting.cruise.model;

import com.velravik.sdk.device.bean.CruisePlan;

import java.util.Arrays;

public class CruisePlanModel {
    /**
     * Kept apart from the array and not checked against its length here. The constructor and
     * setter store the given array reference as is.
     */
    private int Cr_plans_count;
    private CruisePlan[] cr_plans;

    public CruisePlanModel() {
    }

    public CruisePlanModel(int cr_plans_count, CruisePlan[] cr_plans) {
        Cr_plans_count = cr_plans_count;
        this.cr_plans = cr_plans;
    }

    public int getCr_plans_count() {
        return Cr_plans_count;
    }

    public void setCr_plans_count(int cr_plans_count) {
        Cr_plans_count = cr_plans_count;
    }

    public CruisePlan[] getCr_plans() {
        return cr_plans;
    }

    public void setCr_plans(CruisePlan[] cr_plans) {
        this.cr_plans = cr_plans;
    }

    @Override
    public String toString() {
        return "CruisePlanModel{" +
                "Cr_plans_count=" + Cr_plans_count +
                ", cr_plans=" + Arrays.toString(cr_plans) +
                '}';
    }
}
