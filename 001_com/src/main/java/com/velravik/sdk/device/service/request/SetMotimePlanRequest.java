/*
 * Holds a channel number and an array of SingleTimePlan entries that make up a time schedule.
 * checkNull walks the array and reports the request incomplete when the array is missing or any
 * plan reports itself incomplete. plans_count is set through its own setter and is not derived
 * from the array.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.SingleTimePlan;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.Arrays;

public class SetMotimePlanRequest extends BaseCmdRequest {
    int channelNo;
    int plans_count;
    SingleTimePlan[] plans;

    public SetMotimePlanRequest() {
    }

    @Override
    public boolean checkNull() {
        // A missing array counts as incomplete, while an empty array passes because the loop below
        // never runs.
        if (plans == null) {
            return true;
        }

        for (SingleTimePlan plan : plans) {
            // The scan stops at the first plan whose own checkNull returns true.
            if (plan.checkNull()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "SetMotimePlanRequest{" +
                "channelNo=" + channelNo +
                ", plans_count=" + plans_count +
                ", plans=" + Arrays.toString(plans) +
                '}';
    }

    public int getChannelNo() {
        return channelNo;
    }

    public SingleTimePlan[] getPlans() {
        return plans;
    }

    public int getPlans_count() {
        return plans_count;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setPlans(SingleTimePlan[] plans) {
        this.plans = plans;
    }

    public void setPlans_count(int plans_count) {
        this.plans_count = plans_count;
    }
}
