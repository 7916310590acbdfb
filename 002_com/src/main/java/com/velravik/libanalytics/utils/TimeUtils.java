package com.velravik.libanalytics.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the analytics SDK.
 */
public class TimeUtils {

    /**
     * Now plus timeSpan units of unit milliseconds, e.g. (-7, 86400000) is seven days ago.
     */
    public static long getMillisByNow(long timeSpan, int unit) {
        return System.currentTimeMillis() + timeSpan * unit;
    }

    public static String millis2String(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
