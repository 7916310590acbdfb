/*
 * Static helpers. closeQuietly closes a Closeable and ignores any IOException. syncServerTime
 * records a gap between server and device clocks in preferences and static fields.
 */
package com.lanlevio.adapter.lemon;

import java.io.Closeable;
import java.io.IOException;

public final class TimeSyncUtils {
    public static int serverTimeSec = -1;
    public static int localTimeSec = -1;

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
            }
        }
    }

    public static void syncServerTime(int serverTime) {
        int localTime = (int) (System.currentTimeMillis() / 1000);
        int diff = Math.abs(serverTime - localTime);
        // For example, server time 1000 and local time 1100 give a diff of 100, which is above 60,
        // so "1000|1100" is stored.
        if (diff > 60) {
            String k = String.valueOf(serverTime) + "|" + String.valueOf(localTime);
            // The static fields change only if the preference commit succeeds.
            if (ConfigPrefs.editor.putString("now_time", k).commit()) {
                serverTimeSec = serverTime;
                TimeSyncUtils.localTimeSec = localTime;
            }
        } else {
            // Within 60 seconds, the fields reset to 0 only when a stored entry exists; otherwise
            // they keep their current values, which start at -1.
            if (ConfigPrefs.prefs.contains("now_time")) {
                serverTimeSec = 0;
                TimeSyncUtils.localTimeSec = 0;
            }
        }
    }
}
