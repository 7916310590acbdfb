/*
 * Hands each thread its own lazily created yyyy-MM-dd SimpleDateFormat with Locale.CHINA, since a
 * formatter instance keeps mutable state.
 */
package com.lanlevio.adapter.lemon;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeDateFactory extends ThreadLocal<SimpleDateFormat> {

    public SimpleDateFormat createFormatter() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    @Override
    public SimpleDateFormat initialValue() {
        return createFormatter();
    }
}
