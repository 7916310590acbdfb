/*
 * Gives each thread its own "HH:mm" SimpleDateFormat with the China locale, built lazily by
 * initialValue on a thread's first get, so no instance is shared between threads.
 */
package com.lanlevio.adapter.lemon;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Per-thread "HH:mm" date format.
 */
public class HourMinuteFormatHolder extends ThreadLocal {

    public SimpleDateFormat createHourMinuteFormat() {

        return new SimpleDateFormat("HH:mm", Locale.CHINA);
    }

    @Override
    public Object initialValue() {
       return createHourMinuteFormat();
    }
}
