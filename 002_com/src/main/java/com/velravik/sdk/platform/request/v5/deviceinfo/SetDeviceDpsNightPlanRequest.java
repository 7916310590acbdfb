/*
 * Builds a "SetDeviceDps" request whose single entry holds a whole-day plan encoded as a JSON
 * string. The constructor nests one Time_plan inside one Dayplans inside one WorkDayPlans. It then
 * serializes that tree with Gson and stores the text as the value of a type 9 Dps under the
 * caller's key. Only the day status comes from the caller, and every time-plan setting is fixed.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetDeviceDpsNightPlanRequest extends V5BaseRequest {

    Body body;

    public SetDeviceDpsNightPlanRequest(int reqid, String device_id, int valueJsonPlan, String dps_key) {
        super("SetDeviceDps", reqid);
        body = new Body();
        WorkDayPlans midway_plans = new WorkDayPlans();
        midway_plans.opt_type = 0;

        Dayplans dayplans = new Dayplans();
        dayplans.status = valueJsonPlan;
        dayplans.day = 0;

        Time_plan time_plan = new Time_plan();
        // 24 * 60 * 60 = 86400, so with start_time 0 the plan spans one full day counted in
        // seconds.
        time_plan.end_time = 24 * 60 * 60;
        time_plan.start_time = 0;
        time_plan.duration = 10 * 1;
        time_plan.brightness_default = 100;
        time_plan.color = 255;
        time_plan.mode = 2;
        dayplans.timeplans.add(time_plan);
        midway_plans.dayplans.add(dayplans);
        body.device_id = device_id;
        Dps dps = new Dps();
        dps.type = 9;
        Gson gson = new Gson();
        // The tree is turned into text here, so the outer request carries it as a JSON string
        // value rather than as a nested object.
        String v = gson.toJson(midway_plans);
        dps.value = v;
        body.dps.put(dps_key, dps);
    }

    public class WorkDayPlans {
        public int opt_type;
        public List<Dayplans> dayplans = new ArrayList<>();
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

    public class Time_plan {
        public int end_time;
        public int start_time;
        public int brightness_default;
        public int color;
        public int mode;
        public int duration;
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
