/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api;

import java.util.Map;

/** Reads optional request extras the app passes in UMTAdConfig.localMap. */
public class ExtraUtils {
    private static int getInt(Map<String, Object> map, String key) {
        Object v = map != null ? map.get(key) : null;
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public static int getMaxVideoDuration(Map<String, Object> map) {
        return getInt(map, "max_video_duration");
    }

    public static int getMinVideoDuration(Map<String, Object> map) {
        return getInt(map, "min_video_duration");
    }
}
