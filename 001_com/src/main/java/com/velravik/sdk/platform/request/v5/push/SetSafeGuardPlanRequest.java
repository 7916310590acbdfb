/*
 * Builds a "SetSafeGuardPlan" request whose body wraps a device id and one SafeGuardPlan, and
 * offers a static helper that adds a duration to a start time of day to get an end time. The plan
 * is a plain holder of public fields that callers fill before passing it in. The helper needs no
 * request instance and can be called on its own.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 安防添加 或修改安防计划
 */
public class SetSafeGuardPlanRequest extends V5BaseRequest {
    private Body body;

    public SetSafeGuardPlanRequest(int reqSeq, String device_id,SafeGuardPlan plan) {
        super("SetSafeGuardPlan", reqSeq);
        body = new Body();
        body.device_id = device_id;
        this.body.plan = plan;
    }
    /**
     * Being static, a plan can be created without an enclosing request; its public fields are not
     * checked anywhere here.
     */
    public static class SafeGuardPlan {
        public int plan_id;

        public boolean item_switch;

        public int weekday_count;

        public String time_zone;

        public String start_time;

        public String end_time;

        public int []weekday;
    }

    public class Body {

        /**
         * 设备id
         */
        public String device_id;

        public SafeGuardPlan plan;
    }

    /**
     * 通过开始时间和持续时间计算结束时间(超出一天时减去一天)
     *
     * @param startTime HH:mm:ss / HH:mm
     * @param keepTime  HH:mm:ss / HH:mm
     */
    public static String getEndTime(String startTime, String keepTime) {
        String[] subTimes1 = startTime.split(":");
        String[] subTimes2 = keepTime.split(":");
        int result = 0;
        // Both inputs must use the same format; this branch counts minutes, e.g. "08:30" plus
        // "02:45" gives 510 + 165 = 675, returned as "11:15".
        if (subTimes1.length == 2 && subTimes2.length == 2) {
            int time1 = Integer.parseInt(subTimes1[0]) * 60 + Integer.parseInt(subTimes1[1]);

            int time2 = Integer.parseInt(subTimes2[0]) * 60 + Integer.parseInt(subTimes2[1]);
            result = time1 + time2;
            // A sum of exactly 1440 stays on this branch and formats as "24:00".
            if (result <= 24 * 60) {
                int hour = result / 60;
                int mi = result % 60;
                return String.format("%02d:%02d", hour, mi);
            } else {
                // One day is removed once, e.g. "22:00" plus "03:00" = 1500, minus 1440 = 60,
                // giving "01:00".
                result = result - 24 * 60;
                int hour = result / 60;
                int mi = result % 60;
                return String.format("%02d:%02d", hour, mi);
            }
        } else if (subTimes1.length == 3 && subTimes2.length == 3) {

            // Counted in seconds: "23:59:30" plus "00:01:00" gives 86370 + 60 = 86430, which wraps
            // to 30 and returns "00:00:30".
            int time1 = Integer.parseInt(subTimes1[0]) * 60 * 60 + Integer.parseInt(subTimes1[1]) * 60 + Integer.parseInt(subTimes1[2]);
            int time2 = Integer.parseInt(subTimes2[0]) * 60 * 60 + Integer.parseInt(subTimes2[1]) * 60 + Integer.parseInt(subTimes2[2]);

            result = time1 + time2;
            if (result <= 24 * 60 * 60) {
                int hour = result / (60 * 60);
                // min is the minutes left after whole hours are taken out, and sec is what remains
                // after both.
                int min = result / (60) - hour * 60;
                int sec = result - hour * 60 * 60 - min * 60;
                return String.format("%02d:%02d:%02d", hour, min, sec);
            } else {
                result = result - 24 * 60 * 60;
                int hour = result / (60 * 60);
                int min = result / (60) - hour * 60;
                int sec = result - hour * 60 * 60 - min * 60;
                return String.format("%02d:%02d:%02d", hour, min, sec);
            }
        } else {
            // Mixed formats such as "08:30" with "01:00:00" end here; non-numeric parts fail
            // earlier in parseInt with NumberFormatException.
            throw new IllegalArgumentException("startTime:" + startTime + ", keepTime:" + keepTime);
        }
    }

}
