/* Stand-in for the Umeng analytics agent (not served on Maven Central): events and the signed-in
 * profile are written to the log instead of being sent to Umeng. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    static PageMode sPageMode = PageMode.AUTO;
    static String sProfile;

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        sPageMode = mode;
    }

    public static void onProfileSignIn(String id) {
        sProfile = id;
    }

    public static void onProfileSignOff() {
        sProfile = null;
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.d(TAG, "event " + eventId + " " + map);
    }
}
