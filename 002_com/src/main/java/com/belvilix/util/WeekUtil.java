/*
 * Turns sets of day numbers, 1 for Monday through 7 for Sunday, into localized display text. It
 * also converts between those numbers and 7-slot flag arrays whose index 0 is Sunday.
 * getWeekFormat matches the set against fixed patterns (all seven days, Saturday with Sunday,
 * Monday through Friday) using presence tests that ignore order and duplicates. It then returns
 * the matching label or joins individual day names with "、". Day names come from getWeekDesc,
 * which rejects numbers outside 1-7.
 */
package com.belvilix.util;

import android.content.Context;
import android.content.res.Resources;

import com.garviza.video.plugin.db001.R;
import com.zendanor.video.base.context.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class WeekUtil {
    /**
     * Traces: {1,2,3,4,5,6,7} gives the everyday string, and {6,7} gives the weekend string.
     * {1,3,6,7} gives the Monday and Wednesday names, each followed by "、", then the weekend
     * string. {1,2,3,4,5,6} gives the workday string, "、", then the Saturday name. {2,4} gives the
     * two names joined by "、". An empty array fails every test and yields an empty string.
     */
    public static String getWeekFormat(Context context, int[] weeks) {
        if (isEveryDay(weeks)) {
            return context.getString(R.string.everyday);
        } else {
            if (isWeekend(weeks)) {
                if (isOnlyWeekend(weeks)) {
                    return context.getString(R.string.weekend);
                } else {
                    return getWorkDayStr(context, weeks) + context.getString(R.string.weekend);
                }
            } else {
                if (isWorkDay(weeks)){
                    if (isOnlyWorkDay(weeks)){
                        return context.getString(R.string.workday);
                    }else {
                        return context.getString(R.string.workday) + "、" + getWeekDayStr(context, weeks);
                    }
                }else {
                    return getDayStr(context,weeks);
                }
            }
        }
    }
    /**
     * Each of 1-7 must appear at least once. Duplicates and values outside 1-7 neither help nor
     * hurt, so {1,2,3,4,5,6,7,9} still returns true.
     */
    public static boolean isEveryDay(int[] weeks) {
        boolean b1 = false;
        boolean b2 = false;
        boolean b3 = false;
        boolean b4 = false;
        boolean b5 = false;
        boolean b6 = false;
        boolean b7 = false;
        for (int i = 0; i < weeks.length; i++) {
            int item = weeks[i];
            switch (item) {
                case 1:
                    b1 = true;
                    break;
                case 2:
                    b2 = true;
                    break;
                case 3:
                    b3 = true;
                    break;
                case 4:
                    b4 = true;
                    break;
                case 5:
                    b5 = true;
                    break;
                case 6:
                    b6 = true;
                    break;
                case 7:
                    b7 = true;
                    break;
            }
        }

        return b1 && b2 && b3 && b4 && b5 && b6 && b7;
    }

    /**
     * True whenever both 6 and 7 are present, whatever else the array holds.
     */
    public static boolean isWeekend(int[] weeks) {
        boolean b6 = false;
        boolean b7 = false;
        for (int i = 0; i < weeks.length; i++) {
            int item = weeks[i];
            switch (item) {
                case 6:
                    b6 = true;
                    break;
                case 7:
                    b7 = true;
                    break;
            }
        }
        return b6 && b7;
    }

    /**
     * Requires 6 and 7 and none of 1-5; values outside 1-7 are ignored.
     */
    public static boolean isOnlyWeekend(int[] weeks) {
        boolean b1 = false;
        boolean b2 = false;
        boolean b3 = false;
        boolean b4 = false;
        boolean b5 = false;
        boolean b6 = false;
        boolean b7 = false;
        for (int i = 0; i < weeks.length; i++) {
            int item = weeks[i];
            switch (item) {
                case 1:
                    b1 = true;
                    break;
                case 2:
                    b2 = true;
                    break;
                case 3:
                    b3 = true;
                    break;
                case 4:
                    b4 = true;
                    break;
                case 5:
                    b5 = true;
                    break;
                case 6:
                    b6 = true;
                    break;
                case 7:
                    b7 = true;
                    break;
            }
        }

        return !b1 && !b2 && !b3 && !b4 && !b5 && b6 && b7;
    }

    /**
     * True when 1 through 5 all appear; the presence of 6 or 7 does not change the result here.
     */
    public static boolean isWorkDay(int[] weeks) {
        boolean b1 = false;
        boolean b2 = false;
        boolean b3 = false;
        boolean b4 = false;
        boolean b5 = false;
        for (int i = 0; i < weeks.length; i++) {
            int item = weeks[i];
            switch (item) {
                case 1:
                    b1 = true;
                    break;
                case 2:
                    b2 = true;
                    break;
                case 3:
                    b3 = true;
                    break;
                case 4:
                    b4 = true;
                    break;
                case 5:
                    b5 = true;
                    break;
            }
        }

        return b1 && b2 && b3 && b4 && b5;
    }

    /**
     * Requires each of 1-5 and neither 6 nor 7, so {1,2,3,4,5,5} is true.
     */
    public static boolean isOnlyWorkDay(int[] weeks) {
        boolean b1 = false;
        boolean b2 = false;
        boolean b3 = false;
        boolean b4 = false;
        boolean b5 = false;
        boolean b6 = false;
        boolean b7 = false;
        for (int i = 0; i < weeks.length; i++) {
            int item = weeks[i];
            switch (item) {
                case 1:
                    b1 = true;
                    break;
                case 2:
                    b2 = true;
                    break;
                case 3:
                    b3 = true;
                    break;
                case 4:
                    b4 = true;
                    break;
                case 5:
                    b5 = true;
                    break;
                case 6:
                    b6 = true;
                    break;
                case 7:
                    b7 = true;
                    break;
            }
        }

        return b1 && b2 && b3 && b4 && b5 && !b6 && !b7;
    }

    /**
     * Keeps entries below 6, but places "、" by array position: a kept entry is followed by "、"
     * unless it sits at the last index. So for {1,3,6,7} the result ends in "、", while for
     * {6,7,1,3} it does not. getWeekFormat appends the weekend string directly after this result.
     */
    public static String getWorkDayStr(Context context, int[] weeks) {
        StringBuilder workDayStr = new StringBuilder();
        for (int i = 0; i < weeks.length; i++) {
            int item = weeks[i];
            if (item < 6) {
                workDayStr.append(getWeekDesc(context, item));
                if (i < weeks.length - 1) {
                    workDayStr.append("、");
                }
            }
        }
        return workDayStr.toString();
    }

    /**
     * Keeps entries above 5, joined by "、" with no separator after the last kept entry.
     */
    public static String getWeekDayStr(Context context, int[] weeks) {
        StringBuilder weekDayStr = new StringBuilder();
        for (int i = 0; i < weeks.length; i++) {
            int item = weeks[i];
            if (item > 5) {
                if (weekDayStr.length() > 0) {
                    weekDayStr.append("、");
                }
                weekDayStr.append(getWeekDesc(context, item));
            }
        }
        return weekDayStr.toString();
    }

    /**
     * Names every entry in array order; any value outside 1-7 makes getWeekDesc throw
     * IllegalArgumentException.
     */
    public static String getDayStr(Context context, int[] weeks) {
        StringBuilder dayStrBuilder = new StringBuilder();
        for (int i = 0; i < weeks.length; i++) {
            int item = weeks[i];
            dayStrBuilder.append(getWeekDesc(context,item));
            if (i<weeks.length-1){
                dayStrBuilder.append("、");
            }
        }
        return  dayStrBuilder.toString();
    }

    /**
     * array int to list
     *
     * @param arr
     * @return
     */
    public static List<Integer> arraysToList(int[] arr) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < arr.length; i++) {
            list.add(arr[i]);
        }
        return list;
    }

    /**
     * list to int[]
     *
     * @param list
     * @return
     */
    public static int[] listToArrays(List<Integer> list) {
        // Each element is unboxed, so a null element throws NullPointerException.
        int[] arr = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arr[i] = list.get(i);
        }
        return arr;
    }

    public static String getWeekDesc(Context context, int week) {
        // Strings come from BaseApplication.mContext's resources; the context parameter is not
        // read.
        Resources resources = BaseApplication.mContext.getResources();
        switch (week) {
            case 1:
                return resources.getString(R.string.calendar_monday);
            case 2:
                return resources.getString(R.string.calendar_tuesday);
            case 3:
                return resources.getString(R.string.calendar_wednesday);
            case 4:
                return resources.getString(R.string.calendar_thursday);
            case 5:
                return resources.getString(R.string.calendar_friday);
            case 6:
                return resources.getString(R.string.calendar_saturday);
            case 7:
                return resources.getString(R.string.calendar_sunday);
            default:
                throw new IllegalArgumentException("week(1-7):" + week);
        }
    }

    /**
     * 判断是否全天 ！
     *
     * @param weeks
     * @return
     */
    public static boolean isAllDay(int[] weeks) {
        // Expects a flag array like the one numberToIndex builds. It is true only when the array
        // has at least seven entries and none is 0, so {1,1,1,1,1,1,1} is true and a single 0
        // makes it false.
        if (weeks.length < 7) {
            return false;
        } else {
            for (int i = 0; i < weeks.length; i++) {
                int ins = weeks[i];
                if (ins == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 将 7 位标志数组（下标 0 为周日）转换为周几编号（1-7）
     *
     * @param weeks
     * @return
     */
    public static int[] indexToNumber(int[] weeks) {
        List<Integer> list = new ArrayList<>();
        // Index 0 is scanned first, so Sunday's 7 leads the result: {1,1,0,0,0,0,1} gives [7,1,6].
        // Only entries equal to 1 count, and indices past 6 are ignored.
        for (int i = 0; i < weeks.length; i++) {
            int item = weeks[i];
            switch (i) {
                case 0:
                    if (item == 1) {
                        list.add(7);
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    if (item == 1) {
                        list.add(i);
                    }
                    break;
            }
        }
        return listToArrays(list);
    }

    /**
     * 将周几编号（1-7）转换为 7 位标志数组（下标 0 为周日）
     *
     * @param weeks
     * @return
     */
    public static int[] numberToIndex(int[] weeks) {
        int[] arrays = new int[7];
        for (int i = 0; i < weeks.length; i++) {
            int item = weeks[i];
            // item % 7 maps 7 to slot 0 (Sunday) and 1-6 to their own slots, so [1,7] gives
            // {1,1,0,0,0,0,0}, which indexToNumber turns back into [7,1]. Repeats just set the
            // same slot again. 0 also lands in slot 0, 8 lands in slot 1, and a negative number
            // throws ArrayIndexOutOfBoundsException.
            arrays[item % 7] = 1;
        }

        return arrays;
    }

}
