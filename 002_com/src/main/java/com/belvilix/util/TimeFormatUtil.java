/*
 * Parses hour and minute numbers out of "HH:mm" strings and formats a minute count as a localized
 * whole-hour or minute label.
 */
package com.belvilix.util;

import android.content.Context;
import android.text.TextUtils;

import com.garviza.video.plugin.db001.R;

public class TimeFormatUtil {

    /**
     * 根据 12:00 格式获得小时
     * @param time
     * @return
     */
    public static int getHour(String time) {
        int hour = 0;
        // For "12:05" the split gives ["12","05"] and the result is 12. With no colon, or with a
        // non-digit hour part such as "ab:05", it returns 0.
        String[] sp = time.split(":");
        if ( sp != null && sp.length > 1 ) {
            String str = sp[0];
            if ( TextUtils.isDigitsOnly(str) ) {
                hour = Integer.parseInt(sp[0]);
            }
        }
        return hour;
    }

    /**
     * 根据 12:00 格式获得分钟
     * @param time
     * @return
     */
    public static int getMinute(String time) {
        int min = 0;
        String[] sp = time.split(":");
        if ( sp != null && sp.length > 1 ) {
            String str = sp[1];
            if ( TextUtils.isDigitsOnly(str) ) {
                min = Integer.parseInt(sp[1]);
            }
        }
        return min;
    }

    public static int HOUR = 60;

    public static int MINUTE = 1;

    /**
     * 分钟数转时 - 分
     *
     * @param minutes
     * @return
     */
    public static String minuteToHour(Context context, int minutes) {
        // Integer division drops the remainder: 90 gives "1" plus the hour string, while 45 gives
        // "45" plus the minute string.
        if (minutes >= 60) {
            return (minutes / 60) + context.getString(R.string.hour);
        } else {
            return minutes + context.getString(R.string.minute);
        }
    }
}
