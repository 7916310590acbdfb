/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {
    /** Colours every occurrence of part inside text. */
    public static SpannableString highlight(String text, String part) {
        SpannableString s = new SpannableString(text);
        for (int i = text.indexOf(part); part.length() > 0 && i >= 0; i = text.indexOf(part, i + part.length())) {
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
