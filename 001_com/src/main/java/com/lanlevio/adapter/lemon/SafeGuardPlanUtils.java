/*
 * Decides whether a device's safe-guard is active right now and recognises a few preset plan
 * shapes. isSafeGuardOn reads the cached detail, requires OPEN status, then asks isInGuardPlan.
 * isInGuardPlan formats today's weekday name and the current time, then tests each open plan's
 * weekdays and hours through getWeekString and isTimeInRange. The preset checks look only at the
 * first plan and compare its fields with fixed strings. isTimeInRange works in minutes since
 * midnight and accepts ranges that wrap past midnight.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import com.garviza.common.bean.GuardPlan;
import com.garviza.common.bean.RepeatBean;
import com.garviza.common.bean.SafeGuardDetail;
import com.garviza.common.bean.SafeGuardStatus;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.constant.Weekday;
import com.zendanor.video.base.context.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SafeGuardPlanUtils {

    public static boolean isSafeGuardOn(String deviceId) {
        // No cached detail means off. OPEN status alone isn't enough: the current time must also
        // fall in an open plan.
        SafeGuardDetail currentSafeGuardDetail = SafeGuardDetailCache.getInstance().getDetail(deviceId);
        if (currentSafeGuardDetail == null) {
            return false;
        }
        boolean isSafeGuardOn = (currentSafeGuardDetail.getSafeGuardStatus() == SafeGuardStatus.OPEN ? true : false);
        if (isSafeGuardOn) {
            isSafeGuardOn = isInGuardPlan(currentSafeGuardDetail.getGuardPlen());
        }
        return isSafeGuardOn;
    }

    public static boolean isInGuardPlan(List<GuardPlan> guardPlans) {
        long millon=System.currentTimeMillis();
        Date currentDate = new Date(millon);
        String dayNameFormat = "EEEE";
        String hourMinSecFormat = "HH:mm:ss";
        // SimpleDateFormat uses the default locale, so weekDay is a localized full day name. The
        // contains test below only matches if getWeekString produces the same names.
        SimpleDateFormat weekDayFormater = new SimpleDateFormat(dayNameFormat);
        String weekDay = weekDayFormater.format(currentDate);
        Log.e("time","weekday="+weekDay);
        SimpleDateFormat currenTimeFormater = new SimpleDateFormat(hourMinSecFormat);
        String currentTime = currenTimeFormater.format(currentDate);
        Log.e("time","currentTime="+currentTime);
        // Returns on the first open plan that covers today and now. Closed plans are skipped, and
        // an empty list gives false.
        for (int i = 0; i < guardPlans.size(); i++) {
            GuardPlan guardPlan = guardPlans.get(i);
            if (guardPlan.isStatus_open()) {
                // contains is a substring test on the week text, and a plan listing all 7 days
                // passes regardless of that text.
                if (getWeekString(guardPlan.getWeek()).contains(weekDay) || guardPlan.getWeek().size() == 7) {
                    if (isTimeInRange(guardPlan.getStart_time(), guardPlan.getEnd_time(), currentTime)) {
                        return true;
                    }
                } 
            } 
        }
        return false;
    }

    /**
     * 全天保护
     */
    public static boolean isAllDayPlan(SafeGuardDetail currentSafeGuardDetail) {
        // Only the first plan counts. It must have plan_num 1, be open, cover 7 days and run from
        // 00:00 to 24:00. Both times must be written as HH:mm or both as HH:mm:ss, so 00:00 with
        // 24:00:00 doesn't match.
        if (currentSafeGuardDetail == null  
                || currentSafeGuardDetail.getGuardPlen() == null
                || currentSafeGuardDetail.getGuardPlen().size() <= 0) {
            return false;
        }
        return (currentSafeGuardDetail.getGuardPlen().get(0).getPlan_num() == 1)
                && (currentSafeGuardDetail.getGuardPlen().get(0).isStatus_open() == true)
                && (currentSafeGuardDetail.getGuardPlen().get(0).getWeek().size() == 7
                && ((currentSafeGuardDetail.getGuardPlen().get(0).getStart_time().equals("00:00")
                && currentSafeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("24:00"))
                || (currentSafeGuardDetail.getGuardPlen().get(0).getStart_time().equals("00:00:00")
                && currentSafeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("24:00:00"))));
    }

    /**
     * 开一个
     */
    public static boolean isSinglePlanOpen(SafeGuardDetail currentSafeGuardDetail) {
        if (currentSafeGuardDetail == null
                || currentSafeGuardDetail.getGuardPlen() == null
                || currentSafeGuardDetail.getGuardPlen().size() <= 0) {
            return false;
        }
        // Unlike the other preset checks, week and times are ignored: any open first plan with
        // plan_num 1 passes.
        return ((currentSafeGuardDetail.getGuardPlen().get(0).getPlan_num() == 1)
                && currentSafeGuardDetail.getGuardPlen().get(0).isStatus_open() == true);
    }

    public static boolean isOfficeHoursPlan(SafeGuardDetail currentSafeGuardDetail) {
        if (currentSafeGuardDetail == null
                || currentSafeGuardDetail.getGuardPlen() == null
                || currentSafeGuardDetail.getGuardPlen().size() <= 0) {
            return false;
        }
        // Same rule as isAllDayPlan, with the 08:00 to 18:30 pair.
        return (currentSafeGuardDetail.getGuardPlen().get(0).getPlan_num() == 1)
                && (currentSafeGuardDetail.getGuardPlen().get(0).isStatus_open() == true)
                && (currentSafeGuardDetail.getGuardPlen().get(0).getWeek().size() == 7
                && ((currentSafeGuardDetail.getGuardPlen().get(0).getStart_time().equals("08:00")
                && currentSafeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("18:30"))
                || (currentSafeGuardDetail.getGuardPlen().get(0).getStart_time().equals("08:00:00")
                && currentSafeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("18:30:00"))));
    }

    public static boolean isNightPlan(SafeGuardDetail currentSafeGuardDetail) {
        if (currentSafeGuardDetail == null
                || currentSafeGuardDetail.getGuardPlen() == null
                || currentSafeGuardDetail.getGuardPlen().size() <= 0) {
            return false;
        }
        // 20:00 to 06:30 wraps past midnight. Here the strings are only compared; isTimeInRange
        // handles the wrap when times are tested.
        return (currentSafeGuardDetail.getGuardPlen().get(0).getPlan_num() == 1)
                && (currentSafeGuardDetail.getGuardPlen().get(0).isStatus_open() == true)
                && (currentSafeGuardDetail.getGuardPlen().get(0).getWeek().size() == 7
                && ((currentSafeGuardDetail.getGuardPlen().get(0).getStart_time().equals("20:00")
                && currentSafeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("06:30"))
                || (currentSafeGuardDetail.getGuardPlen().get(0).getStart_time().equals("20:00:00")
                && currentSafeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("06:30:00"))));
    }

    /**
     * Compares hours and minutes only; seconds are ignored.
     */
    public static boolean isTimeInRange(String startTime, String endTime, String currentTime) {
        int startHour = 00;
        int startMin = 0;

        // A string without a colon stays at 0:00, so "8" reads as midnight. A part that isn't all
        // digits, such as " 8", also becomes 0.
        String[] startTimeArr = startTime.split(":");
        if (startTimeArr != null && startTimeArr.length > 1) {
            startHour = TextUtils.isDigitsOnly(startTimeArr[0]) ? Integer.parseInt(startTimeArr[0]) : 00;
            startMin = TextUtils.isDigitsOnly(startTimeArr[1]) ? Integer.parseInt(startTimeArr[1]) : 0;
        }
        int endHour = 00;
        int endMin = 0;
        String[] endTimeArr = endTime.split(":");
        if (endTimeArr != null && endTimeArr.length > 1) {
            endHour = TextUtils.isDigitsOnly(endTimeArr[0]) ? Integer.parseInt(endTimeArr[0]) : 00;
            endMin = TextUtils.isDigitsOnly(endTimeArr[1]) ? Integer.parseInt(endTimeArr[1]) : 0;
        }
        int curHour = 00;
        int curMin = 0;
        String[] currentTimeArr = currentTime.split(":");
        if (currentTimeArr != null && currentTimeArr.length > 1) {
            curHour = TextUtils.isDigitsOnly(currentTimeArr[0]) ? Integer.parseInt(currentTimeArr[0]) : 00;
            curMin = TextUtils.isDigitsOnly(currentTimeArr[1]) ? Integer.parseInt(currentTimeArr[1]) : 0;
        }
        // Minutes since midnight: 08:00 is 480 and 18:30 is 1110. At 18:30:45 the current value is
        // also 1110, which is inside because both ends are inclusive. 24:00 gives 1440, so 00:00
        // to 24:00 covers every minute.
        int startAllMin = startHour * 60 + startMin;
        int endAllMin = endHour * 60 + endMin;
        int currentAllMin = curHour * 60 + curMin;
        // Worked wrap: 20:00 to 06:30 is 1200 to 390, so 23:10 (1390) and 05:00 (300) are in and
        // 07:00 (420) is out. Equal start and end take the plain path and match only that minute.
        if (startAllMin > endAllMin) {
            // range crosses midnight, e.g. 20:00 - 06:30
            return startAllMin <= currentAllMin || currentAllMin <= endAllMin;
        }
        return startAllMin <= currentAllMin && currentAllMin <= endAllMin;
    }

    public static String getWeekString(List<Weekday> weekdays) {
        // The week text comes from RepeatBean using the application context, so it follows that
        // context's resources.
        return RepeatBean.getWeekString(BaseApplication.mContext, weekdays);
    }

}
