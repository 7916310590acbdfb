/*
 * Reads a device's guard plans to tell which preset schedule is set and whether the present moment
 * lies inside any open plan. The four is-methods look only at the first plan, and each requires
 * that plan to be numbered 1 and open. The presets further require all seven weekdays and fixed
 * start and end times, accepted in both HH:mm and HH:mm:ss form. checkIsInPlanTime fetches the
 * detail from SafeGuardCache, requires OPEN status, and passes the plan list to checkTime, which
 * tests today's weekday and time against each plan through withinTime.
 */
package com.garviza.video.plugin.c314.setting.safeguard;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.setting.safeguard.cache.SafeGuardCache;
import com.garviza.common.bean.GuardPlan;
import com.garviza.common.bean.SafeGuardDetail;
import com.garviza.common.bean.SafeGuardStatus;
import com.velravik.sdk.device.constant.Weekday;
import com.garviza.common.bean.RepeatBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SafeGuardHelper {

    public static boolean isAllDay(SafeGuardDetail safeGuardDetail) {
        // The guard order matters: a null detail, a null or empty plan list, or a first plan not
        // numbered 1 all short-circuit to false before get(0) is read further.
        if (safeGuardDetail != null && safeGuardDetail.getGuardPlen() != null && safeGuardDetail.getGuardPlen().size() > 0 && safeGuardDetail.getGuardPlen().get(0).getPlan_num() == 1) {
            if (safeGuardDetail.getGuardPlen().get(0).isStatus_open() && safeGuardDetail.getGuardPlen().get(0).getWeek().size() == 7) {
                if ((safeGuardDetail.getGuardPlen().get(0).getStart_time().equals("00:00") && safeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("24:00"))
                        || (safeGuardDetail.getGuardPlen().get(0).getStart_time().equals("00:00:00") && safeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("24:00:00")))
                    return true;
            }

        }
        return false;
    }

    public static boolean isDayTime(SafeGuardDetail safeGuardDetail) {
        if (safeGuardDetail != null && safeGuardDetail.getGuardPlen() != null && safeGuardDetail.getGuardPlen().size() > 0 && safeGuardDetail.getGuardPlen().get(0).getPlan_num() == 1) {
            if (safeGuardDetail.getGuardPlen().get(0).isStatus_open() && safeGuardDetail.getGuardPlen().get(0).getWeek().size() == 7) {
                if ((safeGuardDetail.getGuardPlen().get(0).getStart_time().equals("08:00") && safeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("18:30"))
                        || (safeGuardDetail.getGuardPlen().get(0).getStart_time().equals("08:00:00") && safeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("18:30:00")))
                    return true;
            }

        }
        return false;
    }

    public static boolean isNight(SafeGuardDetail safeGuardDetail) {
        if (safeGuardDetail != null && safeGuardDetail.getGuardPlen() != null && safeGuardDetail.getGuardPlen().size() > 0 && safeGuardDetail.getGuardPlen().get(0).getPlan_num() == 1) {
            if (safeGuardDetail.getGuardPlen().get(0).isStatus_open() && safeGuardDetail.getGuardPlen().get(0).getWeek().size() == 7) {
                // Here the start is later than the end, which withinTime treats as an overnight
                // span from 20:00 to 06:30 the next morning.
                if ((safeGuardDetail.getGuardPlen().get(0).getStart_time().equals("20:00") && safeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("06:30"))
                        || (safeGuardDetail.getGuardPlen().get(0).getStart_time().equals("20:00:00") && safeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("06:30:00")))
                    return true;
            }

        }
        return false;
    }

    public static boolean isCustom(SafeGuardDetail safeGuardDetail) {
        // Unlike the presets, weekdays and times are not checked, so any detail that passes
        // isAllDay, isDayTime or isNight also passes this.
        if (safeGuardDetail != null && safeGuardDetail.getGuardPlen() != null && safeGuardDetail.getGuardPlen().size() > 0 && safeGuardDetail.getGuardPlen().get(0).getPlan_num() == 1) {
            if (safeGuardDetail.getGuardPlen().get(0).isStatus_open())
                return true;
        }
        return false;
    }

    public static boolean checkIsInPlanTime(String did) {
        SafeGuardDetail safeGuardDetail = SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(did);
        // A closed guard, or a device absent from the cache, yields false without reading any
        // plan.
        if (safeGuardDetail != null && safeGuardDetail.getSafeGuardStatus() == SafeGuardStatus.OPEN) {
            return checkTime(safeGuardDetail.getGuardPlen());

        }
        return false;

    }

    public static boolean checkTime(List<GuardPlan> guardPlans) {
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);

        // Both formats use the default locale and time zone, so weekday is the full local day name
        // and currentTime is 24-hour local time.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("EEEE");


        String weekday = simpleDateFormat1.format(date);
        Log.e("time", "weekday=" + weekday);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm:ss");
        String currentTime = simpleDateFormat2.format(date);
        Log.e("time", "currentTime=" + currentTime);

        // The first open plan that covers the present moment returns true; an empty list gives
        // false.
        for (int i = 0; i < guardPlans.size(); i++) {
            GuardPlan guardPlan = guardPlans.get(i);
            // A plan applies today when the text built from its weekdays contains the day name, or
            // when it lists all seven days, whatever that text says.
            if (guardPlan.isStatus_open() && (getPlanString(guardPlan.getWeek()).contains(weekday) || guardPlan.getWeek().size() == 7)) {
                if (withinTime(guardPlan.getStart_time(), guardPlan.getEnd_time(), currentTime))
                    return true;

            }
        }
        return false;

    }

    private static String getPlanString(List<Weekday> weekdayList) {
        // The weekday text is built with the application context, so it does not depend on any
        // screen being open.
        return RepeatBean.getWeekString(VelravikApplication.mContext, weekdayList);
    }


    // Compares hour and minute only; a non-numeric part counts as 0.
    private static boolean withinTime(String startTime, String endTime, String curTime) {
        // Any part that cannot be read stays 0, so an unparseable time acts as 00:00.
        int starthour = 0, startminute = 0, endhour = 0, endminute = 0, curhour = 0, curminute = 0;
        String[] timeArray = startTime.split(":");
        if (timeArray != null && timeArray.length > 1) {
            if (TextUtils.isDigitsOnly(timeArray[0])) {
                starthour = Integer.parseInt(timeArray[0]);
            }
            if (TextUtils.isDigitsOnly(timeArray[1])) {
                startminute = Integer.parseInt(timeArray[1]);
            }
        }
        String[] endString = endTime.split(":");
        if (endString != null && endString.length > 1) {
            if (TextUtils.isDigitsOnly(endString[0])) {
                endhour = Integer.parseInt(endString[0]);
            }
            if (TextUtils.isDigitsOnly(endString[1])) {
                endminute = Integer.parseInt(endString[1]);
            }
        }
        String[] currentString = curTime.split(":");
        if (currentString != null && currentString.length > 1) {
            if (TextUtils.isDigitsOnly(currentString[0])) {
                curhour = Integer.parseInt(currentString[0]);
            }
            if (TextUtils.isDigitsOnly(currentString[1])) {
                curminute = Integer.parseInt(currentString[1]);
            }
        }

        // Each time becomes minutes after midnight, and seconds are dropped; for example, 18:30
        // gives 18*60+30 = 1110.
        int startI1 = starthour * 60 + startminute;
        int startI2 = curhour * 60 + curminute;
        // An overnight span of 20:00 to 06:30 (1200 to 390) accepts 23:10 (1390) and rejects 07:00
        // (420), and equal start and end times accept every minute.
        int endI3 = endhour * 60 + endminute;

        // Both ends are inclusive: at 18:30 the current minute equals the end and still counts as
        // within.
        // A start at or after the end runs into the next day, as the plan screens show it.
        if (startI1 >= endI3)
            return startI2 >= startI1 || startI2 <= endI3;
        // For a same-day span of 08:00 to 18:30 (480 to 1110), 18:31 gives 1111 and falls outside.
        // An end of 24:00 gives 1440, above any clock minute, so 00:00 to 24:00 covers the whole
        // day.
        if (startI1 > startI2 || startI2 > endI3)
            return false;
        return true;
    }
}
