/*
 * Reads the hour and minute out of hour:minute strings and turns a minute count into a localised
 * label in hours or minutes.
 */
package com.velravik.video.util;

import android.content.Context;
import android.text.TextUtils;

import com.garviza.smarthome.R;

public class TimeFormatUtil {

    public static int HOUR = 60;
    public static int MINUTE = 1;

    /**
     * 从 小时:分钟类型的字符串中返回 小时
     */
    public static int getHour(String beginTime) {
        // Without a colon the split has one element and 0 is returned, and a part with any
        // non-digit, such as a minus sign, also gives 0; "08:30" returns 8.
        String[] dayTimes = beginTime.split(":");
        int hour = 0;

        if (null != dayTimes && dayTimes.length > 1) {
            String hourStr = dayTimes[0];
            if (TextUtils.isDigitsOnly(hourStr)) {
                hour = Integer.parseInt(hourStr);
            }
        }

        return hour;
    }

    /**
     * 从 小时:分钟类型的字符串中返回 分钟
     */
    public static int getMinute(String beginTime) {
        // Only the second field is read, so "08:30:15" returns 30.
        String[] dayTimes = beginTime.split(":");
        int minute = 0;

        if (null != dayTimes && dayTimes.length > 1) {
            String minuteStr = dayTimes[1];
            if(TextUtils.isDigitsOnly(minuteStr)){
                minute = Integer.parseInt(minuteStr);
            }
        }

        return minute;
    }

    /**
     * 将分钟转为小时
     */
    public static String minuteToHour(Context context, int minute) {
        // Gives whole hours only: 90 returns 1 plus the hour string and the remaining 30 minutes
        // are dropped, while 45 stays in minutes.
        if (minute >= 60) {
            return minute / 60 + context.getString(R.string.hour);
        } else {
            return minute + context.getString(R.string.minute);
        }
    }
}
