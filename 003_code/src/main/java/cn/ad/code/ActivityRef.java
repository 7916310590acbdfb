package cn.ad.code;

import java.lang.ref.WeakReference;

/**
 * Weak hold on an Activity, so the ad code never keeps a closed page alive.
 */
public class ActivityRef<T> extends WeakReference<T> {
    public ActivityRef(T activity) {
        super(activity);
    }
}
