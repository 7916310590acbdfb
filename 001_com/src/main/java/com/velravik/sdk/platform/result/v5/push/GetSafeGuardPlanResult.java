/*
 * Converts the safeguard plan response into a main switch flag and an array of SafeGuardPlan
 * entities. createBy runs from the constructor: it copies the overall switch, then maps each plan
 * entry field by field, turning its weekday int array into a seven-slot boolean array. The setters
 * let callers replace either value after construction. A private static helper computes the span
 * between two clock strings.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.platform.response.v5.push.GetSafeGuardPlanResponse;

public class GetSafeGuardPlanResult extends PlatformApiResult<GetSafeGuardPlanResponse> {

    /**
     * Stays false when the response is null, since createBy then skips all assignments.
     */
    private boolean mMainSwitchStatus = false;
    private SafeGuardPlan[] mSafeGuardPlanArray;

    public GetSafeGuardPlanResult(GetSafeGuardPlanResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetSafeGuardPlanResponse response) {
        if (response != null) {
            // body must be non-null whenever response is, because its fields are read without a
            // check.
            mMainSwitchStatus = response.body.all_switch;
            // The array length comes from plan_count while the loop runs over plan_list, so
            // plan_list must hold at most plan_count entries. With fewer entries, the trailing
            // slots stay null.
            mSafeGuardPlanArray = new SafeGuardPlan[response.body.plan_count];
            for (int i = 0; i < response.body.plan_list.size(); i++) {
                GetSafeGuardPlanResponse.SafeGuardPlan result_safeGuardPlan = response.body.plan_list.get(i);
                SafeGuardPlan safeGuardPlan = new SafeGuardPlan();
                safeGuardPlan.setPlanNo(result_safeGuardPlan.plan_id);
                safeGuardPlan.setDays(result_safeGuardPlan.weekday_count);
                safeGuardPlan.setPlanExistOfDays(convertToBoolArry(result_safeGuardPlan.weekday));
                safeGuardPlan.setOpenStatus(result_safeGuardPlan.item_switch);
                safeGuardPlan.setStartTime(result_safeGuardPlan.start_time);
                safeGuardPlan.setKeepTime(result_safeGuardPlan.end_time);
                mSafeGuardPlanArray[i] = safeGuardPlan;
            }
        }
    }

    //将int[]转换为boolean[],长度为7
    private boolean[] convertToBoolArry(int[] planExistOfDays) {
        // Slots past the input length stay false, so {1,0,1} gives true, false, true and then four
        // false. An input longer than seven throws ArrayIndexOutOfBoundsException.
        boolean[] temp = new boolean[7];
        for (int i = 0; i < planExistOfDays.length; i++) {
            temp[i] = planExistOfDays[i] == 1 ? true : false;
        }
        return temp;
    }

    public SafeGuardPlan[] getSafeGuardPlanArray() {
        return mSafeGuardPlanArray;
    }

    public boolean isMainSwitchOpen() {
        return mMainSwitchStatus;
    }

    public void setMainSwitchStatus(boolean mMainSwitchStatus) {
        this.mMainSwitchStatus = mMainSwitchStatus;
    }

    public void setSafeGuardPlanArray(SafeGuardPlan[] mSafeGuardPlanArray) {
        this.mSafeGuardPlanArray = mSafeGuardPlanArray;
    }

    /**
     * 根据开始时间，结束时间计算维持时间长度
     */
    private static String getKeepTime(String startTime, String endTime) {
        // Both times must use the same format, HH:mm or HH:mm:ss. Mixed or other part counts throw
        // IllegalArgumentException, and non-numeric parts throw NumberFormatException from
        // parseInt.
        String[] startTime_TT = startTime.split(":");
        String[] endTime_TT = endTime.split(":");
        if (startTime_TT.length == 2 && endTime_TT.length == 2) {
            int start = Integer.parseInt(startTime_TT[0]) * 60 + Integer.parseInt(startTime_TT[1]);
            int end = Integer.parseInt(endTime_TT[0]) * 60 + Integer.parseInt(endTime_TT[1]);
            if (start < end) {
                int calc = end - start;
                int hour = calc / 60;
                int minute = calc % 60;
                return String.format("%02d:%02d", hour, minute);
            } else {
                // An end that is not after the start counts as the next day. For example, 22:30 to
                // 01:15 gives 1350 and 75 minutes; adding 1440 makes 1515, and the difference of
                // 165 formats as 02:45. Equal times give 24:00.
                end += 24 * 60;
                int calc = end - start;
                int hour = calc / 60;
                int minute = calc % 60;
                return String.format("%02d:%02d", hour, minute);
            }
        } else if (startTime_TT.length == 3 && endTime_TT.length == 3) {
            int start = Integer.parseInt(startTime_TT[0]) * 3600 + Integer.parseInt(startTime_TT[1]) * 60 + Integer.parseInt(startTime_TT[2]);
            int end = Integer.parseInt(endTime_TT[0]) * 3600 + Integer.parseInt(endTime_TT[1]) * 60 + Integer.parseInt(endTime_TT[2]);
            if (start < end) {
                int calc = end - start;
                int hour = calc / 3600;
                // Minutes are what remains after whole hours. For 08:00:00 to 09:30:15 the span is
                // 5415 seconds: hour 1, minute 90 minus 60 is 30, second 15, giving 01:30:15.
                int minute = calc / 60 - hour * 60;
                int second = calc - hour * 3600 - minute * 60;
                return String.format("%02d:%02d:%02d", hour, minute, second);
            } else {
                end += 24 * 3600;
                int calc = end - start;
                int hour = calc / 3600;
                int minute = calc / 60 - hour * 60;
                int second = calc - hour * 3600 - minute * 60;
                return String.format("%02d:%02d:%02d", hour, minute, second);
            }
        } else {
            throw new IllegalArgumentException("startTime:" + startTime + ", endTime:" + endTime);
        }
    }
}
