package com.belvilix.util;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plugin's live activities, keyed by class; DoorBellBaseActivity adds and removes itself.
 */
public class ActivityCollector {

    private static final Map<Class<?>, Activity> activities = new LinkedHashMap<>();

    public static synchronized void addActivity(Activity activity, Class<?> clz) {
        activities.put(clz, activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.values().remove(activity);
    }

    public static synchronized boolean isActivityExist(Class<?> clz) {
        Activity activity = activities.get(clz);
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
