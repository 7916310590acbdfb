/*
 * Builds a "SetDeviceDps" request that sets one device data point from a PirPlan. The constructor
 * builds a one-day schedule: week[0] becomes the status of day 0, holding one time plan with mode
 * 1, the plan's start and end times, and one motion zone with the plan's sensitivity, stay time,
 * radii and angles. That schedule is turned into a JSON string and stored as the value of a type-9
 * entry under key in payload.dps. Every field is written under a short @SerializedName key, so the
 * wire names are "a", "b", and so on, not the Java names.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.doorbell.bean.PirPlan;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PirPlanRequest extends V5BaseRequest {

    @SerializedName("a")
    public Payload payload = new Payload();

    public PirPlanRequest(int id, String deviceId, PirPlan plan, String key) {

        super("SetDeviceDps", id);

        DayPlanList dayplanList = new DayPlanList();
        dayplanList.type = 0;
        DayPlan dayplan = new DayPlan();
        // Only the first weekday of the plan is read, so getWeek() must return at least one
        // element or this line throws.
        dayplan.status = plan.getWeek()[0];
        dayplan.day = 0;

        TimePlan2 timePlan = new TimePlan2();
        timePlan.endTime = plan.getEnd_time();
        timePlan.startTime = plan.getStart_time();
        timePlan.mode = 1;

        MotionZone zone = new MotionZone();
        zone.sensitivity = plan.getSensitivity();
        zone.stayTime = plan.getStay_time();
        zone.radiusA = plan.getRadius_a();
        zone.radiusB = plan.getRadius_b();
        zone.angleA = plan.getAngle_a();
        zone.angleB = plan.getAngle_b();
        timePlan.zones.add(zone);

        dayplan.timePlans.add(timePlan);
        dayplanList.days.add(dayplan);

        payload.deviceId = deviceId;
        DpsValue dpsValue = new DpsValue();
        dpsValue.type = 9;
        // The value is a JSON string, not an object, so serializing the request encodes it twice.
        // Example: dps becomes {key: {"a": 9, "b": "{\"a\":0,\"b\":[...]}"}}.
        dpsValue.value = new Gson().toJson(dayplanList);
        payload.dps.put(key, dpsValue);

    }

    public class Payload {

        @SerializedName("a")
        public String deviceId;

        @SerializedName("b")
        public Map<String, DpsValue> dps = new HashMap<>();

    }

    public class DpsValue {
        @SerializedName("a")
        public int type;
        @SerializedName("b")
        public Object value;
    }

    public class DayPlanList {
        @SerializedName("a")
        public int type;
        @SerializedName("b")
        public List<DayPlan> days = new ArrayList<>();
    }

    public class DayPlan {
        @SerializedName("a")
        public int status;
        @SerializedName("b")
        public int day;
        @SerializedName("c")
        public List<TimePlan2> timePlans = new ArrayList<>();

        @Override
        public String toString() {
            return "Dayplans{" +
                    "status=" + status +
                    ", day=" + day +
                    ", timeplans=" + timePlans +
                    '}';
        }
    }

    public class TimePlan2 {

        @SerializedName("a")
        public int startTime;
        @SerializedName("b")
        public int endTime;
        @SerializedName("c")
        public int mode;
        @SerializedName("d")
        public List<MotionZone> zones = new ArrayList<>();

    }

    public class MotionZone {

        @SerializedName("a")
        public int sensitivity;
        @SerializedName("b")
        public int stayTime;
        @SerializedName("c")
        public int radiusA;
        @SerializedName("d")
        public int radiusB;
        @SerializedName("e")
        public int angleA;
        @SerializedName("f")
        public int angleB;

    }

}
