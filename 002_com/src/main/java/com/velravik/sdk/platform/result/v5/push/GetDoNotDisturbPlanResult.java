/*
 * Turns a do-not-disturb plan query response into a main switch flag and an array of
 * UndisturbedModePlan objects. The constructor calls createBy once, which copies each plan's id,
 * weekday count, weekday flags, switch, start time and end time into a new entity. Weekday
 * integers are turned into a seven-slot boolean array by convertToBoolArry. The setters let
 * callers overwrite either field after construction.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.UndisturbedModePlan;
import com.velravik.sdk.platform.response.v5.push.GetDoNotDisturbPlanResponse;

public class GetDoNotDisturbPlanResult extends PlatformApiResult<GetDoNotDisturbPlanResponse> {
    /**
     * Stays false when the response is null, since createBy then copies nothing.
     */
    private boolean mMainSwitchStatus = false;
    /**
     * Stays null when the response is null; otherwise it has plan_count slots.
     */
    private UndisturbedModePlan[] mUndisturbedModePlanArray;

    public GetDoNotDisturbPlanResult(GetDoNotDisturbPlanResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDoNotDisturbPlanResponse response) {
        if (response != null) {
            mMainSwitchStatus = response.body.all_switch;
            // plan_count must be at least plan_list.size(), or the store at index i throws; if the
            // count is larger, the extra slots stay null.
            mUndisturbedModePlanArray = new UndisturbedModePlan[response.body.plan_count];
            for (int i = 0; i < response.body.plan_list.size(); i++) {
                GetDoNotDisturbPlanResponse.SafeGuardPlan plan = response.body.plan_list.get(i);
                UndisturbedModePlan UDMode = new UndisturbedModePlan();
                UDMode.setPlanNo(plan.plan_id);
                UDMode.setDays(plan.weekday_count);
                // For example, weekday [1,0,1] gives true,false,true,false,false,false,false.
                UDMode.setPlanExistOfDays(convertToBoolArry(plan.weekday));
                UDMode.setOpenStatus(plan.item_switch);
                UDMode.setStartTime(plan.start_time);
                UDMode.setKeepTime(plan.end_time);
                mUndisturbedModePlanArray[i] = UDMode;
            }
        }
    }

    public boolean isMainSwitchOpen() {
        return mMainSwitchStatus;
    }

    public void setMainSwitchStatus(boolean mainSwitchOpen) {
        this.mMainSwitchStatus = mainSwitchOpen;
    }

    public UndisturbedModePlan[] getUndisturbedModePlanArray() {
        return mUndisturbedModePlanArray;
    }

    public void setUndisturbedModePlanArray(UndisturbedModePlan[] undisturbedModePlanArray) {
        this.mUndisturbedModePlanArray = undisturbedModePlanArray;
    }

    /**
     * Only a value equal to 1 becomes true; any other value, and any slot past the input's length,
     * stays false. An input longer than seven entries throws ArrayIndexOutOfBoundsException.
     */
    private boolean[] convertToBoolArry(int[] daysInt) {
        boolean[] daysbool = new boolean[7];
        for (int i = 0; i < daysInt.length; ++i) {
            daysbool[i] = daysInt[i] == 1;
        }
        return daysbool;
    }

    /**
     * Returns the span from start to end in the same shape as the input, treating an end at or
     * before the start as the next day. Mixed or other shapes throw IllegalArgumentException, and
     * non-numeric parts throw NumberFormatException from parseInt.
     */
    private static String getKeepTime(String startTime, String endTime) {
        String[] startSplit = startTime.split(":");
        String[] endSplit = endTime.split(":");
        int startTotalSecond;
        int endTotalSecond;
        int OneDaySec = 86400;  //    60 * 60 * 24;
        int keepTotalSecond;
        int hour;
        int minute;
        // Despite the variable names, the totals in this branch count minutes, not seconds.
        if (startSplit.length == 2 && endSplit.length == 2) {    //format of hour:minute
            startTotalSecond = Integer.parseInt(startSplit[0]) * 60 + Integer.parseInt(startSplit[1]);
            endTotalSecond = Integer.parseInt(endSplit[0]) * 60 + Integer.parseInt(endSplit[1]);

            // Equal times fall through to the next-day path, so 08:00 to 08:00 gives 24:00.
            if (startTotalSecond < endTotalSecond) {  //same day
                keepTotalSecond = endTotalSecond - startTotalSecond;
                hour = keepTotalSecond / 60;
                minute = keepTotalSecond % 60;
                return String.format("%02d:%02d", hour, minute);

            }

            // ends on the next day: add one day in minutes
            endTotalSecond += 60 * 24;
            // For example, 22:30 to 06:15 gives start 1350 and end 375 + 1440 = 1815, so the span
            // is 465 minutes, formatted as 07:45.
            keepTotalSecond = endTotalSecond - startTotalSecond;
            hour = keepTotalSecond / 60;
            minute = keepTotalSecond % 60;
            return String.format("%02d:%02d", hour, minute);
        } else if (startSplit.length == 3 && endSplit.length == 3) {   //format of hour:minute:second
            startTotalSecond = Integer.parseInt(startSplit[0]) * 3600 + Integer.parseInt(startSplit[1]) * 60 + Integer.parseInt(startSplit[2]);
            endTotalSecond = Integer.parseInt(endSplit[0]) * 3600 + Integer.parseInt(endSplit[1]) * 60 + Integer.parseInt(endSplit[2]);

            if (startTotalSecond < endTotalSecond) { //same day
                keepTotalSecond = endTotalSecond - startTotalSecond;
                hour = keepTotalSecond / 3600;
                // Subtracting the whole hours leaves the minutes within the current hour.
                minute = keepTotalSecond / 60 - hour * 60;
                int second = keepTotalSecond - hour * 3600 - minute * 60;

                return String.format("%02d:%02d:%02d", hour, minute, second);

            }
        } else {
            throw new IllegalArgumentException("startTime:" + startTime + ", endTime:" + endTime);
        }

        // Reached only from the three-part branch when end is not after start. For example,
        // 23:00:00 to 01:30:15 gives 86400 + 5415 - 82800 = 9015 seconds, formatted as 02:30:15.
        keepTotalSecond = OneDaySec + endTotalSecond - startTotalSecond;
        hour = keepTotalSecond / 3600;
        minute = keepTotalSecond / 60 - hour * 60;

        int second = keepTotalSecond - hour * 3600 - minute * 60;

        return String.format("%02d:%02d:%02d", hour, minute, second);


    }
}
