/*
 * Turns a set of weekday numbers (Monday 1 through Sunday 7) into a display string and converts
 * between that number form and a seven-slot flag array. getWeekFormat runs the set through the
 * flag checks in a fixed order: every day, weekend present, all workdays present, then a plain
 * list. It builds the result from localized resource strings through getWeekDesc. The flag checks
 * ignore duplicates and values outside 1–7, but every string builder passes its kept values to
 * getWeekDesc, which throws on them. indexToNumber and numberToIndex map between the number form
 * and an array indexed 0 (Sunday) to 6 (Saturday).
 */
package com.velravik.video.util;

import android.content.Context;
import android.content.res.Resources;

import com.garviza.smarthome.R;
import com.zendanor.video.base.context.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：将一周的日期转为文字显示的工具类
 */
public class WeekUtil {

    /**
     * 该方法会根据参数的值判断应该显示一周中的哪几天
     * @param context context
     * @param weekIndex 一周的标志，周一为1...周日为7
     * @return 返回文字表示的星期中的哪几天
     */
    public static String getWeekFormat(Context context, int[] weekIndex) {
        // Order matters: a full week also passes isWeekend and isWorkDay, so it must be caught
        // first. The weekend branch then takes sets holding Saturday and Sunday plus fewer than
        // all five workdays. The workday branch takes all five workdays plus at most one weekend
        // day.
        if (isEveryDay(weekIndex)) {
            return context.getString(R.string.everyday);
        }else if (isWeekend(weekIndex)){
            if (isOnlyWeekend(weekIndex)){
                return context.getString(R.string.weekend);
            }else {
                // Example: {1,3,6,7} gives Monday, "、", Wednesday, "、" from getWorkDayStr (6 and 7
                // are skipped), then the weekend text.
                return getWorkDayStr(context, weekIndex) + context.getString(R.string.weekend);
            }
        }else if (isWorkDay(weekIndex)){
            if (isOnlyWorkDay(weekIndex)){
                return context.getString(R.string.workday);
            }else {
                // Example: {1,2,3,4,5,6} has no 7, so isWeekend is false; the result is the
                // workday text, "、", then Saturday from getWeekDayStr.
                return context.getString(R.string.workday)+"、"+getWeekDayStr(context, weekIndex);
            }
        }
        // Fallback lists every value in array order, so an empty array yields an empty string.
        return getDayStr(context, weekIndex);
    }

    /**
     * Sets one flag per day seen, so repeated values change nothing and values outside 1–7 fall
     * through the switch unnoticed.
     */
    public static boolean isEveryDay(int[] weekIndex){
        boolean monday = false;
        boolean tuesday = false;
        boolean wednesday = false;
        boolean thursday = false;
        boolean friday = false;
        boolean saturday = false;
        boolean sunday = false;
        for (int i = 0; i < weekIndex.length; i++) {
            switch (weekIndex[i]){
                case 1:
                    monday = true;
                    break;
                case 2:
                    tuesday = true;
                    break;
                case 3:
                    wednesday = true;
                    break;
                case 4:
                    thursday = true;
                    break;
                case 5:
                    friday = true;
                    break;
                case 6:
                    saturday = true;
                    break;
                case 7:
                    sunday = true;
                    break;
            }
        }
        return monday && tuesday && wednesday && thursday && friday && saturday && sunday;
    }

    public static boolean isWeekend(int[] weekIndex){
        boolean saturday = false;
        boolean sunday = false;
        for (int i = 0; i < weekIndex.length; i++) {
            switch (weekIndex[i]){
                case 6:
                    saturday = true;
                    break;
                case 7:
                    sunday = true;
                    break;
            }
        }
        return saturday && sunday;
    }

    /**
     * True only when Saturday and Sunday are both present and none of Monday–Friday is.
     */
    public static boolean isOnlyWeekend(int[] weekIndex){
        boolean monday = false;
        boolean tuesday = false;
        boolean wednesday = false;
        boolean thursday = false;
        boolean friday = false;
        boolean saturday = false;
        boolean sunday = false;
        for (int i = 0; i < weekIndex.length; i++) {
            switch (weekIndex[i]){
                case 1:
                    monday = true;
                    break;
                case 2:
                    tuesday = true;
                    break;
                case 3:
                    wednesday = true;
                    break;
                case 4:
                    thursday = true;
                    break;
                case 5:
                    friday = true;
                    break;
                case 6:
                    saturday = true;
                    break;
                case 7:
                    sunday = true;
                    break;
            }
        }
        return !monday && !tuesday && !wednesday && !thursday && !friday && saturday && sunday;
    }

    /**
     * Checks only that Monday–Friday are all present; weekend values don't affect the result.
     */
    public static boolean isWorkDay(int[] weekIndex){
        boolean monday = false;
        boolean tuesday = false;
        boolean wednesday = false;
        boolean thursday = false;
        boolean friday = false;
        for (int i = 0; i < weekIndex.length; i++) {
            switch (weekIndex[i]){
                case 1:
                    monday = true;
                    break;
                case 2:
                    tuesday = true;
                    break;
                case 3:
                    wednesday = true;
                    break;
                case 4:
                    thursday = true;
                    break;
                case 5:
                    friday = true;
                    break;
            }
        }
        return monday && tuesday && wednesday && thursday && friday;
    }

    /**
     * True only when all five workdays are present and neither weekend day is; values outside 1–7
     * don't affect the result.
     */
    public static boolean isOnlyWorkDay(int[] weekIndex){
        boolean monday = false;
        boolean tuesday = false;
        boolean wednesday = false;
        boolean thursday = false;
        boolean friday = false;
        boolean saturday = false;
        boolean sunday = false;
        for (int i = 0; i < weekIndex.length; i++) {
            switch (weekIndex[i]){
                case 1:
                    monday = true;
                    break;
                case 2:
                    tuesday = true;
                    break;
                case 3:
                    wednesday = true;
                    break;
                case 4:
                    thursday = true;
                    break;
                case 5:
                    friday = true;
                    break;
                case 6:
                    saturday = true;
                    break;
                case 7:
                    sunday = true;
                    break;
            }
        }
        return monday && tuesday && wednesday && thursday && friday && !saturday && !sunday;
    }

    public static String getWorkDayStr(Context context, int[] weekIndex){
        StringBuilder dataStr = new StringBuilder();
        for (int i = 0; i < weekIndex.length; i++) {
            // Keeps every value below 6, so 0 or a negative value also reaches getWeekDesc and
            // throws there.
            if (weekIndex[i] < 6) {
                dataStr.append(getWeekDesc(context, weekIndex[i]));
                // The separator depends on the array position, not on the kept values: it follows
                // each kept value unless that value sits in the array's last slot.
                if (i < weekIndex.length - 1) {
                    dataStr.append("、");
                }
            }
        }
        return dataStr.toString();
    }

    /**
     * Keeps values above 5, joined by "、" with no separator after the last kept value.
     */
    public static String getWeekDayStr(Context context, int[] weekIndex){
        StringBuilder dataStr = new StringBuilder();
        for (int i = 0; i < weekIndex.length; i++) {
            if (weekIndex[i] > 5) {
                if (dataStr.length() > 0) {
                    dataStr.append("、");
                }
                dataStr.append(getWeekDesc(context, weekIndex[i]));
            }
        }
        return dataStr.toString();
    }

    /**
     * Converts every element with no filtering, so duplicates appear twice and any value outside
     * 1–7 throws IllegalArgumentException.
     */
    public static String getDayStr(Context context, int[] weekIndex){
        StringBuilder dataStr = new StringBuilder();
        for (int i = 0; i < weekIndex.length; i++) {
            dataStr.append(getWeekDesc(context,weekIndex[i]));
            if (i < weekIndex.length - 1) {
                dataStr.append("、");
            }
        }
        return dataStr.toString();
    }


    /**
     * 把List集合转换为对应的int数组
     * @param list List集合
     * @return 一个int数组
     */
    public static int[] listToArrays(List<Integer> list){
        int[] tempList = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Auto-unboxing means a null element throws NullPointerException.
            tempList[i] = list.get(i);
        }
        return tempList;
    }

    /**
     * 把对应的int数组转换为List集合
     * @param list 数组
     * @return list集合
     */
    public static List<Integer> arraysToList(int[] list){
        List<Integer> listTemp = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            listTemp.add(list[i]);
        }
        return listTemp;
    }

    /**
     * 获取一周的数字表示的星期对应的汉字显示
     * @param week 数字表示的星期 1-7
     * @return 汉字显示
     */
    public static String getWeekDesc(Context context, int week){
        // Strings come from the resources of BaseApplication.mContext; the context parameter is
        // not read.
        Resources res = BaseApplication.mContext.getResources();
        switch (week){
            case 1:
                return res.getString(R.string.calendar_monday);
            case 2:
                return res.getString(R.string.calendar_tuesday);
            case 3:
                return res.getString(R.string.calendar_wednesday);
            case 4:
                return res.getString(R.string.calendar_thursday);
            case 5:
                return res.getString(R.string.calendar_friday);
            case 6:
                return res.getString(R.string.calendar_saturday);
            case 7:
                return res.getString(R.string.calendar_sunday);
            default:
                // Any value outside 1–7 throws here, so callers must pass only numbers in that
                // range.
                throw new IllegalArgumentException("week(1-7):"+week);
        }
    }

    /**
     * 判断是否全天
     * @param arrays 数组
     * @return true：全天；false：部分天
     */
    public static boolean isAllDay(int[] arrays){
        // Expects the seven-slot form produced by numberToIndex. It returns false when there are
        // fewer than 7 slots or any slot is 0. For example, {1,1,1,1,1,1,1} gives true and
        // {0,1,1,1,1,1,1} gives false.
        if (arrays.length < 7){
            return false;
        }
        for (int i = 0; i < arrays.length; i++) {
            if (arrays[i] == 0){
                return false;
            }
        }
        return true;
    }

    /**
     * 把boolean数组星期几的表示（周日为0，周一为1）转换为数字表示的星期名称方式（周日为7，周一为1）
     */
    public static int[] indexToNumber(int[] original){
        List<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < original.length; i++) {
            int index = original[i];
            // Slot 0 (Sunday) becomes 7, and slots 1–6 keep their index as the day number. Slots
            // past 6 are ignored, and only a value of exactly 1 counts. Example: {1,1,0,0,0,0,1}
            // gives [7,1,6], with Sunday first.
            switch (i){
                case 0:
                    if (index == 1) {
                        numbers.add(7);
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    if (index == 1){
                        numbers.add(i);
                    }
                    break;
            }
        }
        return listToArrays(numbers);
    }

    /**
     * 把数字表示的星期名称方式（周日为7，周一为1）转换为boolean数组星期几的表示（周日为0，周一为1）
     * @param original 数组（周日为7，周一为1）
     * @return 数组（周日为0，周一为1）
     */
    public static int[] numberToIndex(int[] original){
        int[] end = new int[7];
        for (int anOriginal : original) {
            // The modulo maps 7 to slot 0 and 1–6 to themselves. For example, {1,7} sets end[1]
            // and end[0]. A value of 8 lands in slot 1, and a negative value gives a negative
            // index and throws ArrayIndexOutOfBoundsException.
            int temp = anOriginal % 7;
            end[temp] = 1;
        }
        return end;
    }
}
