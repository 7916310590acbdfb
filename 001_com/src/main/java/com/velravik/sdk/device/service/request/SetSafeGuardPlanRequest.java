/*
 * Packs one channel's safeguard schedule: an on/off state, a SafeGuardItem and an array of
 * SafeGuardPlan, using the nested types of GetSafeGuardPlanResponse. The state is stored as an int
 * status, and the constructor, getOpenStatus and setOpenStatus convert between it and a boolean.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse;

import java.util.Arrays;

public class SetSafeGuardPlanRequest extends BaseCmdRequest {
    private int ch_no;
    /**
     * Holds 1 for open and 0 for closed when written through the constructor or setOpenStatus.
     */
    private int status;
    private GetSafeGuardPlanResponse.SafeGuardItem item;
    private GetSafeGuardPlanResponse.SafeGuardPlan[] plans;

    public SetSafeGuardPlanRequest(boolean openStatus
            , int channelNum
            , GetSafeGuardPlanResponse.SafeGuardItem item
            , GetSafeGuardPlanResponse.SafeGuardPlan[] plans) {

        // true becomes 1 and false becomes 0; item and plans are kept by reference as passed.
        this.status = openStatus ? 1 : 0;
        this.ch_no = channelNum;
        this.item = item;
        this.plans = plans;
    }

    @Override
    public String toString() {
        return "SetSafeGuardPlanRequest{" +
                "ch_no=" + ch_no +
                ", status=" + status +
                ", item=" + item +
                ", plans=" + Arrays.toString(plans) +
                '}';
    }

    public int getChanNo() {
        return ch_no;
    }

    public GetSafeGuardPlanResponse.SafeGuardItem getItem() {
        return item;
    }

    public boolean getOpenStatus() {
        // Any non-zero status reads as open, and only 0 gives false.
        return status == 0 ? false : true;
    }

    public GetSafeGuardPlanResponse.SafeGuardPlan[] getPlans() {
        return plans;
    }

    public void setChanNO(int chanNO) {
        ch_no = chanNO;
    }

    public void setItem(GetSafeGuardPlanResponse.SafeGuardItem item) {
        this.item = item;
    }

    public void setOpenStatus(boolean on_status) {
        status = on_status ? 1 : 0;
    }

    public void setPlans(GetSafeGuardPlanResponse.SafeGuardPlan[] plans) {
        this.plans = plans;
    }
}
