package cn.ad.code;

import android.app.Activity;

public class ActivityUtils {
    /**
     * True for no activity, or one that is finishing or destroyed.
     */
    public static boolean isInvalid(Activity a) {
        return a == null || a.isFinishing() || a.isDestroyed();
    }

    /**
     * The last resumed activity, null when none is known.
     */
    public static Activity top() {
        ActivityTracker t = ActivityTracker.Holder.INSTANCE;
        t.attach();
        return t.top == null ? null : t.top.get();
    }
}
