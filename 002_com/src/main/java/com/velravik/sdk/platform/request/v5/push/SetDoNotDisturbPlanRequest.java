/*
 * Builds a SetDoNotDisturbPlan command that carries a device id and a full SafeGuardPlan in its
 * body. getEndTime is a separate static helper that adds a duration to a clock time and wraps at
 * most once past midnight.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.TimeZone;

public class SetDoNotDisturbPlanRequest extends V5BaseRequest {

    private Body body;

    public SetDoNotDisturbPlanRequest(int id,String device_id,SafeGuardPlan plan) {
        super("SetDoNotDisturbPlan",id);
        body = new Body();
        body.device_id = device_id;
        body.plan = plan;
    }

    /**
     * @param startTime 格式 "hh:mm" 或 "hh:mm:ss"
     * @param keepTime 格式同 startTime
     */
    public static String getEndTime(String startTime,String keepTime) {
        // Both strings must split into the same number of parts, two or three; a mix such as
        // "08:00" with "01:00:00" falls through to the exception.
        String[] startTimes = startTime.split(":");
        String[] keepTimes = keepTime.split(":");
        if (startTimes.length == 2 && keepTimes.length == 2) {
            // In the two-part form the counts are minutes: "23:30" plus "01:00" gives 1410 + 60 =
            // 1470, which is over 1440, so 1440 is taken off and "00:30" is returned.
            int startSeconds = Integer.parseInt(startTimes[0])*60 + Integer.parseInt(startTimes[1]);
            int keepSeconds = Integer.parseInt(keepTimes[0])*60 + Integer.parseInt(keepTimes[1]) + startSeconds;
            // A total of exactly 1440 is not wrapped and formats as "24:00".
            if (keepSeconds <= (24*60)) {
                int sh = keepSeconds/60;
                int sm = keepSeconds%60;
                return String.format("%02d:%02d", sh, sm);
            } else {
                keepSeconds = keepSeconds - (24*60);
                int sh = keepSeconds/60;
                int sm = keepSeconds%60;
                return String.format("%02d:%02d", sh, sm);
            }
        } else if (startTimes.length == 3 && keepTimes.length == 3) {
            // The three-part form counts seconds: "22:00:00" plus "03:30:15" gives 91815; taking
            // off 86400 leaves 5415, which splits into 1 h, 30 min and 15 s, giving "01:30:15".
            int startSeconds = Integer.parseInt(startTimes[0])*3600 + Integer.parseInt(startTimes[1])*60 + Integer.parseInt(startTimes[2]);
            int keepSeconds = Integer.parseInt(keepTimes[0])*3600 + Integer.parseInt(keepTimes[1])*60 + Integer.parseInt(keepTimes[2]) + startSeconds;
            if (keepSeconds <= (24*3600)) {
                int sh = keepSeconds/3600;
                int sm = keepSeconds/60 - sh*60;
                int ss = keepSeconds - sh*3600 - sm*60;
                return String.format("%02d:%02d:%02d", sh, sm, ss);
            } else {
                keepSeconds = keepSeconds - (24*3600);
                int sh = keepSeconds/3600;
                int sm = keepSeconds/60 - sh*60;
                int ss = keepSeconds - sh*3600 - sm*60;
                return String.format("%02d:%02d:%02d", sh, sm, ss);
            }
        } else {
            // Reached for any other part count; non-numeric parts throw NumberFormatException from
            // Integer.parseInt above instead.
            throw new IllegalArgumentException("startTime:"+startTime+", keepTime:"+keepTime);
        }
    }

    class Body {
        public String device_id;
        public SafeGuardPlan plan;
    }

    public static class SafeGuardPlan {
        public int plan_id;
        public String start_time;
        public String end_time;
        public int [] msg_types;
        public int[] weekday;
        public int weekday_count;
        /**
         * Set from the default time zone's ID each time a SafeGuardPlan is created, unless the
         * caller overwrites it.
         */
        public String time_zone = TimeZone.getDefault().getID();
        public boolean item_switch;
    }
}
