/*
 * Builds a "SetDeviceDps" request whose value is a whole-day work plan sent as a JSON string. The
 * constructor nests one Time_plan inside one Dayplans inside one WorkDayPlans and picks the plan's
 * mode and type from the status argument. It then serializes the tree with Gson and stores the
 * text as a type 9 Dps under the caller's key.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetDeviceDpsWorkPlanRequest extends V5BaseRequest {

    Body body;

    public SetDeviceDpsWorkPlanRequest(int reqid, String device_id, int valueJsonPlan, String dps_key) {
        super("SetDeviceDps", reqid);
        body = new Body();
        WorkDayPlans midway_plans = new WorkDayPlans();
        midway_plans.opt_type = 0;

        Dayplans dayplans = new Dayplans();
        dayplans.status = valueJsonPlan;
        dayplans.day = 0;

        Time_plan time_plan = new Time_plan();

        // 24 * 60 * 60 = 86400, so starting from start_time 0 the single window covers a full day
        // in seconds.
        time_plan.end_time = 24 * 60 * 60;
        time_plan.start_time = 0;

        // A status of 1 gives mode 1 and type 2. Any other value, such as 0 or 2, gives mode 0 and
        // type 1.
        if (valueJsonPlan == 1) {
            time_plan.mode = 1;
            time_plan.type = 2;
        } else {
            time_plan.type = 1;
            time_plan.mode = 0;

        }
        dayplans.timeplans.add(time_plan);
        midway_plans.dayplans.add(dayplans);
        body.device_id = device_id;
        Dps dps = new Dps();
        dps.type = 9;
        Gson gson = new Gson();
        // The plan is serialized here, so the value field carries JSON text and any later change
        // to these objects is not reflected in the request.
        String v = gson.toJson(midway_plans);
        dps.value = v;
        body.dps.put(dps_key, dps);
    }

    public class WorkDayPlans {
        public int opt_type;
        public List<Dayplans> dayplans = new ArrayList<>();
    }

    public class Time_plan {
        public int end_time;
        public int start_time;
        public int mode;
        public int type;
    }

    public class Dayplans {
        public int status;
        public int day;
        public List<Time_plan> timeplans = new ArrayList<>();

        @Override
        public String toString() {
            return "Dayplans{" +
                    "status=" + status +
                    ", day=" + day +
                    ", timeplans=" + timeplans +
                    '}';
        }
    }

    public class Body {
        public String device_id;
        public Map<String, Dps> dps = new HashMap<>();
    }

    public class Dps {
        public int type;
        public Object value;

    }
}
