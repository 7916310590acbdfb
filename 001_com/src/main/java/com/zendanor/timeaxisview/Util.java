package com.zendanor.timeaxisview;

import android.content.Context;

import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.ScreenUtil;

/**
 * Unit and time-of-day helpers for the time ruler: pixel sizes from dp/sp, and seconds of a day
 * as HH:mm or HH:mm:ss.
 */
public class Util {

    public static int dp2px(Context context, float dp) {
        return ScreenUtil.dpToPxContext(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return ScreenUtil.spToPx(context, sp);
    }

    public static int secondsOfToday() {
        return DateDiffUtil.getCurrentSecondOfDay();
    }

    public static String formatTimeHHmmss(int secondOfDay) {
        return DateDiffUtil.formatTime(secondOfDay);
    }

    public static String formatTimeHHmm(int secondOfDay) {
        return DateDiffUtil.formatHourMinute(secondOfDay);
    }
}
