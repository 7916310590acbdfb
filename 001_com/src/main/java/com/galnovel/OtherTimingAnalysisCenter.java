/*
 * Times the add-device flow through in-process broadcasts. reportAddDeviceStarted and
 * reportAddDeviceEnd send Other_Time_Analytics intents through LocalBroadcastManager, each with a
 * type, the tag add_device and the category ADD_DEVICE. On the start type the receiver stores the
 * current time in cacheMap. On the end type it passes the current time to reportEventTime.
 * getMatchStartType maps the end type back to the start key, and getMatchAction maps both types to
 * ADD_SUCCESS_TIME. The cache lives on the receiver instance, so the start and end broadcasts must
 * reach the same registered instance.
 */
package com.galnovel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class OtherTimingAnalysisCenter extends BroadcastReceiver {
    public static final String ACTION_OTHER_TIME = "Other_Time_Analytics";
    private static final String EXTRA_TAG = "tag";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_CATEGORY = "category";
    private static final String TAG_ADD_DEVICE = "add_device";
    private static final int TYPE_ADD_DEVICE_START_TIME = 0;
    private static final int TYPE_ADD_DEVICE_END_TIME = 1;

    /**
     * Keyed by start type. A second start overwrites the earlier entry, so the latest start wins.
     */
    private Map<Integer, TimeInfo> cacheMap = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !intent.getAction().equals(ACTION_OTHER_TIME)) {
            return;
        }
        int type = intent.getIntExtra(EXTRA_TYPE, -1);
        String tag = intent.getStringExtra(EXTRA_TAG);
        // Category is an enum and therefore Serializable, so it travels in the extra and is cast
        // back here. The value is null if the extra is absent.
        Category category = (Category) intent.getSerializableExtra(EXTRA_CATEGORY);
        if (type == -1) {
            return;
        }
        switch (type) {
            case TYPE_ADD_DEVICE_START_TIME:
                resetEventStartTime(category, type, tag, System.currentTimeMillis());
                break;
            case TYPE_ADD_DEVICE_END_TIME:
                reportEventTime(category, type, tag, System.currentTimeMillis());
                break;
        }
    }

    /**
     * For example, a start at 1000 ms leaves cacheMap holding 0 -> {tag add_device, time 1000,
     * category ADD_DEVICE}.
     */
    private void resetEventStartTime(Category category, int type, String tag, long time) {
        if (cacheMap != null) {
            TimeInfo timeInfo = new TimeInfo();
            timeInfo.tag = tag;
            timeInfo.time = time;
            timeInfo.category = category;
            cacheMap.put(type, timeInfo);
        }
    }

    private void reportEventTime(Category category, int type, String tag, long time) {

    }

    /**
     * Both add-device types map to the same duration action, and any other type yields null.
     */
    private Action getMatchAction(int type) {
        switch (type) {
            case TYPE_ADD_DEVICE_END_TIME:
                return Action.ADD_SUCCESS_TIME;
            case TYPE_ADD_DEVICE_START_TIME:
                return Action.ADD_SUCCESS_TIME;
        }
        return null;
    }

    /**
     * Unknown types also return 0, which equals TYPE_ADD_DEVICE_START_TIME.
     */
    private int getMatchStartType(int type) {
        switch (type) {
            case TYPE_ADD_DEVICE_END_TIME:
                return TYPE_ADD_DEVICE_START_TIME;
        }
        return 0;
    }

    private class TimeInfo {
        public String tag;
        public long time;
        public Category category;
    }

    /**
     * A local broadcast stays inside the process, so only receivers registered with
     * LocalBroadcastManager see it.
     */
    public static void reportAddDeviceStarted(Context context) {
        Intent intent = new Intent(ACTION_OTHER_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_ADD_DEVICE_START_TIME);
        intent.putExtra(EXTRA_TAG, TAG_ADD_DEVICE);
        intent.putExtra(EXTRA_CATEGORY, Category.ADD_DEVICE);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void reportAddDeviceEnd(Context context) {
        Intent intent = new Intent(ACTION_OTHER_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_ADD_DEVICE_END_TIME);
        intent.putExtra(EXTRA_TAG, TAG_ADD_DEVICE);
        intent.putExtra(EXTRA_CATEGORY, Category.ADD_DEVICE);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
