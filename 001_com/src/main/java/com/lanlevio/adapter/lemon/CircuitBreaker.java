/*
 * Reads a block flag from a JSON config, either at the top level or in the first element of its
 * data array. When the flag is truthy, it records a block deadline and reason in shared static
 * fields, clears the ShowReporter pool and logs the hit. The fields are volatile so that other
 * threads read the latest values.
 */
package com.lanlevio.adapter.lemon;

import org.json.JSONObject;

/**
 * 云控熔断：blockDeviceId 为非空、非 false/0 时命中，记录熔断截止时间（默认 1 分钟，可按下发的分钟数延长）。
 */
public abstract class CircuitBreaker {

    public static volatile long blockedUntil = 0L;
    public static volatile String blockReason = "";

    public static boolean applyBlock(JSONObject info) {
        Object v = info.opt("blockDeviceId");
        int minutes = info.optInt("", 0);
        // The first data element is consulted only when the top level has no usable blockDeviceId,
        // and its minutes are used only if the top level gave zero.
        if ((v == null || v == JSONObject.NULL) && info.optJSONArray("data") != null && info.optJSONArray("data").length() > 0) {
            JSONObject child = info.optJSONArray("data").optJSONObject(0);
            if (child != null) {
                v = child.opt("blockDeviceId");
                if (minutes == 0) minutes = child.optInt("", 0);
            }
        }
        boolean hit = false;
        // Booleans count as given, numbers count when non-zero, and anything else counts when its
        // trimmed text is non-empty and is neither false (any case) nor 0.
        if (v != null && v != JSONObject.NULL) {
            if (v instanceof Boolean) hit = (Boolean) v;
            else if (v instanceof Number) hit = ((Number) v).intValue() != 0;
            else {
                String s = String.valueOf(v).trim();
                hit = !s.isEmpty() && !"false".equalsIgnoreCase(s) && !"0".equals(s);
            }
        }
        if (!hit) return false;
        // Zero or negative minutes fall back to one minute, so minutes 5 gives 300000 ms and
        // minutes 0 gives 60000 ms.
        long ms = minutes > 0 ? minutes * 60_000L : 60_000L;
        blockedUntil = System.currentTimeMillis() + ms;
        blockReason = "blockDeviceId=" + v + "" + minutes + "min";
        ShowReporter.INSTANCE.clearPool();
        AdLogger.logTagged("-", "BLOCK", "命中黑名单熔断 " + blockReason + "" + (ms / 1000) + "");
        return true;
    }

}
