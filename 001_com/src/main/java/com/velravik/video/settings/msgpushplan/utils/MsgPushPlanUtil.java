/*
 * Converts weekday selections between a seven-slot boolean form and 1-based day numbers.
 */
package com.velravik.video.settings.msgpushplan.utils;

import com.velravik.video.util.WeekUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgPushPlanUtil {

    /**
     * 转换为Danale格式
     *
     * @param weekday
     * @return
     */
    public static int[] booleanToNumber(boolean[] weekday) {
        List<Integer> weekdays = new ArrayList<>();
        for (int i = 0; i < weekday.length; i++) {
            if (weekday[i]) {
                // Index i maps to day i + 1, so {F,T,F,F,F,F,T} gives {2, 7}.
                weekdays.add(i + 1);
            }
        }
        return WeekUtil.listToArrays(weekdays);
    }

    public static boolean[] numberToBoolean(int[] numbers) {
        boolean[] weekdays = new boolean[7];
        for (int number : numbers) {
            // Numbers outside 1 to 7 throw on the index; {2, 7} sets slots 1 and 6.
            weekdays[number - 1] = true;
        }
        return weekdays;
    }
}
