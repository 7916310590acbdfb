/*
 * Pairs an array of cruise plans with a count that is stored separately. Nothing ties the count to
 * the array's length, so callers set both. toString prints each plan through Arrays.toString,
 * which gives "null" for a null array.
 */
package com.garviza.common.bean;

import com.velravik.sdk.device.bean.CruisePlan;

import java.util.Arrays;

public class CruisePlanModel {
    private int Cr_plans_count;

    private CruisePlan[] cr_plans;


    public CruisePlanModel(int cr_plans_count, CruisePlan[]cr_plans) {
        this.Cr_plans_count = cr_plans_count;
        this.cr_plans = cr_plans;
    }

    public CruisePlanModel() {
    }

    public CruisePlan[] getCr_plans() {
        return cr_plans;
    }

    public int getCr_plans_count() {
        return Cr_plans_count;
    }

    public void setCr_plans(CruisePlan[] cr_plans) {
        this.cr_plans = cr_plans;
    }

    public void setCr_plans_count(int cr_plans_count) {
        Cr_plans_count = cr_plans_count;
    }

    @Override
    public String toString() {
        return "CruisePlanModel{" +
                "Cr_plans_count=" + Cr_plans_count +
                ", cr_plans=" + Arrays.toString(cr_plans) +
                '}';
    }
}
