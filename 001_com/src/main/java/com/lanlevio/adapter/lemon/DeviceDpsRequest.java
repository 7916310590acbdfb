/*
 * Builds a SetDeviceDps request that writes a PIR plan to one device setting. The constructor
 * copies sensitivity, stay time and the first weekday entry into a PlanSettings and serializes it
 * to a JSON string with Gson. It stores that string as a type 9 value under configKey in the
 * payload's dps map. The day and time-slot classes are declared here but are not filled by this
 * constructor.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.doorbell.bean.PirPlan;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceDpsRequest extends V5BaseRequest {

    public DpsPayload payload = new DpsPayload();

    public class DpsPayload {
        public String deviceId;

        public Map<String, DpsValue> dps = new HashMap();
    }

    public class DpsValue {
        public int type;

        public Object value;
    }

    /**
     * 由 Gson 序列化，字段名即 JSON 键：a 为星期，b 为灵敏度，c 为停留时长。
     */
    public class PlanSettings {
        public int a;

        public int b;

        public int c;
    }

    public class Dayplans {
        public int status;

        public int day;

        @Override
        public String toString() {
            return "Dayplans{status=" + this.status + ", day=" + this.day + '}';
        }
    }

    public class DayPlanList {
        public int count;

        public int day;

        public int status;

        public List<TimeSlot> slots = new ArrayList();
    }

    public class TimeSlot {
        public int endHour;

        public int endMinute;

        public int slotEnabled;

        public int slotIndex;

        public int startHour;

        public int startMinute;
    }

    public DeviceDpsRequest(int uid, String deviceId, PirPlan pirPlan, String configKey) {
        super("SetDeviceDps", uid);
        PlanSettings setting = new PlanSettings();
        setting.b = pirPlan.getSensitivity();
        setting.c = pirPlan.getStay_time();
        // Only element 0 of the week array is used; an empty array throws
        // ArrayIndexOutOfBoundsException.
        setting.a = pirPlan.getWeek()[0];
        this.payload.deviceId = deviceId;
        DpsValue dpsValue = new DpsValue();
        dpsValue.type = 9;
        // The value is a JSON string, not a nested object. For example, week 1, sensitivity 2 and
        // stay time 30 give a=1, b=2 and c=30 in that string.
        dpsValue.value = new Gson().toJson(setting);
        this.payload.dps.put(configKey, dpsValue);
    }
}
