/*
 * Receives interface-timing broadcasts on ACTION_PLATFORM_INTERFACE. It reads the category, type,
 * tag and elapsed-time extras and passes all four to reportEventTime.
 */
package com.galnovel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@Deprecated
public class InterfaceAnalysisCenter extends BroadcastReceiver {

    public static final String ACTION_PLATFORM_INTERFACE = "com.velravik.video.sdk.intent.Interface_Time_Analytics";

    private static final String EXTRA_CATEGORY = "category";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TAG = "tag";
    private static final String EXTRA_TIME = "time";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getAction().equals(ACTION_PLATFORM_INTERFACE)) {
            return;
        }
        String category = intent.getStringExtra(EXTRA_CATEGORY);
        String type = intent.getStringExtra(EXTRA_TYPE);
        String tag = intent.getStringExtra(EXTRA_TAG);
        // A missing time reads as -1, the same no-measurement sentinel that AnalysisService's
        // timing calls reject.
        long time = intent.getLongExtra(EXTRA_TIME, -1);

        reportEventTime(category, type, tag, time);
    }

    private void reportEventTime(String category, String type, String tag, long time) {

    }
}
