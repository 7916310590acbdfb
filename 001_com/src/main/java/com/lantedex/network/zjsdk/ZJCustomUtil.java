/*
 * Finds a live activity for ad SDK calls. Once tryInitLifeCycle has registered application
 * lifecycle callbacks, the most recently resumed activity is held in a weak reference and dropped
 * when that same activity stops. getCurrentActivity prefers a live activity passed in as the
 * context and falls back to the tracked one. Also provides a lenient integer parser.
 */
package com.lantedex.network.zjsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZJCustomUtil {

    /**
     * Weak so a tracked activity can still be garbage collected; null when none is tracked.
     */
    private static WeakReference<Activity> activityRef;

    public static Activity getCurrentActivity(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (isActivityAlive(activity)) {
                return activity;
            }
        }

        if (activityRef != null && activityRef.get() != null && isActivityAlive(activityRef.get())) {
            return activityRef.get();
        }

        // Null when the context is not a live activity and nothing live is tracked, for example
        // before tryInitLifeCycle ran or after the tracked activity stopped.
        return null;
    }

    private static final AtomicBoolean hasInit = new AtomicBoolean(false);

    public static void tryInitLifeCycle(Context context) {
        // Callbacks are registered once per process; hasInit is set only after registration
        // succeeds, so a failed attempt is retried on the next call.
        if (hasInit.get()) {
            return;
        }
        try {
            if (context == null) {
                throw new NullPointerException("context == null");
            }
            Context applicationContext = context.getApplicationContext();
            if (!(applicationContext instanceof Application)) {
                throw new ClassCastException("context [" + applicationContext.getClass().getName() + "] can not be cast to Application");
            }
            Application application = (Application) applicationContext;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Each resume replaces the tracked activity with the one just resumed.
                    if (activityRef != null) {
                        activityRef.clear();
                        activityRef = null;
                    }
                    activityRef = new WeakReference<>(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Clears only when the stopping activity is the tracked one, so a previous
                    // activity stopping after a new one resumed leaves the new one in place.
                    if (activityRef != null && activityRef.get() == activity) {
                        activityRef.clear();
                        activityRef = null;
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
            hasInit.set(true);
        } catch (Throwable e) {
            Log.e("ZJSDK", "init applicationContext.lifecycle error", e);
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Returns 0 for any text Integer.parseInt rejects, including null, so "42" gives 42 and "4x"
     * gives 0.
     */
    public static int parseIntSafe(String value){
        try {
            return Integer.parseInt(value);
        }catch (NumberFormatException e){
            return 0;
        }
    }
}
