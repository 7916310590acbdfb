/* Stand-in for the Umeng crash SDK (not served on Maven Central): crash reporting is off here; the
 * setting is only kept. */
package com.umeng.umcrash;

public class UMCrash {
    static boolean sKillAfterCrash = true;

    public static void enableKillProcessAfterCrash(boolean enable) {
        sKillAfterCrash = enable;
    }
}
