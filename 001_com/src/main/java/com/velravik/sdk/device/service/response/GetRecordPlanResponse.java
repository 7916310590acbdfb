/*
 * Command reply that keeps record plans as an array plus a count but exposes them as a List. The
 * getter copies the array into a new list, and the setter copies a list back into a freshly sized
 * array.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetRecordPlanResponse extends BaseCmdResponse {
    int rec_plans_count;
    RecordPlan[] rec_plans;

    /**
     * Returns a new ArrayList on each call, empty when no array is set, so callers can change it
     * without touching this object; the RecordPlan elements themselves are shared.
     */
    public List<RecordPlan> getRec_plans() {
        List<RecordPlan> recordPlans = new ArrayList<RecordPlan>();
        if (rec_plans != null) {
            for (int i = 0; i < rec_plans.length; i++) {
                recordPlans.add(rec_plans[i]);
            }
        }
        return recordPlans;
    }

    public void setRec_plans(List<RecordPlan> recordPlans) {
        // A null or empty list is ignored and the previous array and count stay as they were; for
        // a list of three plans the count becomes 3 and a three-slot array is filled in order.
        if (recordPlans != null && !recordPlans.isEmpty()) {
            rec_plans_count = recordPlans.size();
            rec_plans = new RecordPlan[rec_plans_count];

            for (int i = 0; i < rec_plans_count; i++) {
                rec_plans[i] = recordPlans.get(i);
            }
        }
    }

    @Override
    public String toString() {
        return "GetRecordPlanResponse{" +
                "rec_plans_count=" + rec_plans_count +
                ", rec_plans=" + Arrays.toString(rec_plans) +
                '}';
    }

    public int getRec_plans_count() {
        return rec_plans_count;
    }


}
