/*
 * Holds three per-thread SimpleDateFormat instances, kept per thread because SimpleDateFormat is
 * not thread-safe, plus a wall-clock millisecond helper.
 */
package com.lanlevio.adapter.lemon;

import java.text.SimpleDateFormat;

public class DateFormats
{
    public static final ThreadLocal<SimpleDateFormat> FORMAT_ONE = new ShortDateFactory();

    public static final ThreadLocal<SimpleDateFormat> FORMAT_TWO = new DateFormatThreadLocal();

    public static final ThreadLocal<SimpleDateFormat> FORMAT_THREE = new HourMinuteFormatHolder();

    public static long now()
    {
        return System.currentTimeMillis();
    }
}
