/*
 * Builds a "SetDeviceDps" request carrying a flat PIR setting. The constructor copies sensitivity,
 * stay time and status from a PirPlan into a PirDayPlans. It serializes that object with Gson to a
 * JSON string and stores it as a type 9 Dps under the caller's key. No day or time-plan layers are
 * built on this path.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.device.bean.PirPlan;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PIR CN 类型
 */
public class SetDeviceDpsPirPlanPcnRequest extends V5BaseRequest {


    Body body;

    public SetDeviceDpsPirPlanPcnRequest(int reqid, String device_id, PirPlan pirPlan, String dps_key) {


        super("SetDeviceDps", reqid);
        body = new Body();
        PirDayPlans pirDayPlans = new PirDayPlans();
        pirDayPlans.sensitivity = pirPlan.getSensitivity();
        pirDayPlans.stay_time = pirPlan.getStay_time();
        // Only the first element of the week array is read. pirPlan must be non-null and its week
        // array must have at least one element, or this line throws.
        pirDayPlans.status = pirPlan.getWeek()[0];

        body.device_id = device_id;
        Dps dps = new Dps();
        dps.type = 9;
        Gson gson = new Gson();
        // The plan is serialized to text first, so the value field holds a JSON string such as one
        // with sensitivity, stay_time and status keys, not a nested object.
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
        public int sensitivity;  //灵敏度
        public int stay_time;
        public int status;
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

        @Override
        public String toString() {
            return "Dayplans{" +
                    "status=" + status +
                    ", day=" + day +
                    '}';
        }
    }
}
