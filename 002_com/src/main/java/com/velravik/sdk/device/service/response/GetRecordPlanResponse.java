/*
 * Keeps record plans in an array with a separate count and exposes them to callers as a List.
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

    public int getRec_plans_count() {
        return rec_plans_count;
    }

    /**
     * Builds a new ArrayList on every call, so changing the list leaves the array untouched,
     * though the RecordPlan objects are shared; a null array yields an empty list.
     */
    public List<RecordPlan> getRec_plans() {
        List<RecordPlan> recordPlanList = new ArrayList<>();
        if (rec_plans != null) {

            for (int i = 0; i < rec_plans.length; i++) {
                recordPlanList.add(rec_plans[i]);

            }
        }


        return recordPlanList;
    }

    public void setRec_plans(List<RecordPlan> recordPlanList) {
        // A null or empty list is ignored, leaving the earlier count and array in place; a list of
        // 3 sets the count to 3 and copies into a fresh array of 3.
        if (recordPlanList != null && !recordPlanList.isEmpty()) {
            rec_plans_count = recordPlanList.size();
            RecordPlan[] recordPlans = new RecordPlan[rec_plans_count];
            for (int i = 0; i < rec_plans_count; i++) {
                recordPlans[i] = recordPlanList.get(i);
            }
            this.rec_plans = recordPlans;
        }
    }

    @Override
    public String toString() {
        return "GetRecordPlanResponse{" +
                "rec_plans_count=" + rec_plans_count +
                ", rec_plans=" + Arrays.toString(rec_plans) +
                '}';
    }
}
