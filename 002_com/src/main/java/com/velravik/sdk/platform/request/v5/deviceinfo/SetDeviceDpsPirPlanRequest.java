/*
 * Builds a "SetDeviceDps" request whose value is a PIR plan written as a JSON string. The
 * constructor copies a PirPlan into a fixed nesting: one PirDayPlans holding one Dayplans, which
 * holds one Time_plan, which holds one Sectors. It then serializes the whole tree with Gson and
 * stores it as a type 9 Dps under the caller's key. The outer body therefore carries a single map
 * entry whose value is text.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.device.bean.PirPlan;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetDeviceDpsPirPlanRequest extends V5BaseRequest {


    Body body;

    public SetDeviceDpsPirPlanRequest(int reqid, String device_id, PirPlan pirPlan, String dps_key) {
        super("SetDeviceDps", reqid);
        body = new Body();
        PirDayPlans pirDayPlans = new PirDayPlans();
        pirDayPlans.opt_type = 0;
        Dayplans dayplans = new Dayplans();
        // Only the first week entry sets the status, and the day is fixed at 0. An empty week
        // array throws ArrayIndexOutOfBoundsException here.
        dayplans.status = pirPlan.getWeek()[0];
        dayplans.day = 0;
        Time_plan time_plan = new Time_plan();
        time_plan.end_time = pirPlan.getEnd_time();
        time_plan.start_time = pirPlan.getStart_time();
        // mode is fixed at 1. The time window comes from the plan's own start and end times, with
        // no check that start is before end.
        time_plan.mode = 1;
        Sectors sectors = new Sectors();

        // All six sector fields are copied straight from pirPlan with no range checks, so any
        // value the plan holds is sent as given.
        sectors.sensitivity = pirPlan.getSensitivity();
        sectors.stay_time = pirPlan.getStay_time();
        sectors.radius_a = pirPlan.getRadius_a();
        sectors.radius_b = pirPlan.getRadius_b();
        sectors.angle_a = pirPlan.getAngle_a();
        sectors.angle_b = pirPlan.getAngle_b();
        time_plan.sectors.add(sectors);
        dayplans.timeplans.add(time_plan);
        pirDayPlans.dayplans.add(dayplans);
        body.device_id = device_id;
        Dps dps = new Dps();
        dps.type = 9;
        Gson gson = new Gson();
        // Gson writes the full nesting, for example opt_type 0 with a dayplans list of one entry,
        // each level holding a list of exactly one child.
        String v = gson.toJson(pirDayPlans);
        dps.value = v;
        body.dps.put(dps_key, dps);
    }

    public class Body {
        public String device_id;
        public Map<String, Dps> dps = new HashMap<>();
    }

    public class Dps {
        public int type;
        public Object value;

    }

    public class PirDayPlans {
        public int opt_type;
        public List<Dayplans> dayplans = new ArrayList<>();
    }

    public class Sectors {
        public int angle_a;
        public int angle_b;
        public int radius_a;
        public int radius_b;
        public int stay_time;
        public int sensitivity;
    }

    public class Time_plan {
        public int end_time;
        public int start_time;
        public List<Sectors> sectors = new ArrayList<>();
        public int mode;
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
}
