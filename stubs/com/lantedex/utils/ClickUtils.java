/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.utils;

import com.lantedex.base.bean.ReportResult;

public class ClickUtils {
    /** Blocks a click that comes before the ad was shown. */
    public static boolean isClickBlocked(ReportResult ad) {
        return ad == null || ad.trace.showTime == 0;
    }
}
