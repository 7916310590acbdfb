package cn.ad.code;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities: the one on top, and pause, resume and destroy for the listeners
 * that ads register.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
    public ActivityRef<Activity> top;
    private boolean registered;

    public abstract static class LifecycleListener {
        public String activityName;

        public abstract void onActivityDestroyed(Activity activity);

        public abstract void onActivityResumed(Activity activity);

        public abstract void onActivityPaused(Activity activity);
    }

    public static class Holder {
        public static final ActivityTracker INSTANCE = new ActivityTracker();
    }

    /**
     * Starts following the app's activities once the SDK has its context.
     */
    public synchronized void attach() {
        if (!registered && AppContextHolder.context != null) {
            ((Application) AppContextHolder.context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public void register(LifecycleListener l) {
        attach();
        listeners.add(l);
    }

    public void unregister(LifecycleListener l) {
        listeners.remove(l);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new ActivityRef<>(activity);
        for (LifecycleListener l : listeners) l.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifecycleListener l : listeners) l.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (LifecycleListener l : listeners) l.onActivityDestroyed(activity);
    }
}
