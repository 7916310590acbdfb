/*
 * Forwards the resume, pause and destroy events of one activity to a TemplateAd, and ignores these
 * events for any other activity. The activity is held through a WeakReference, so this object does
 * not keep it from being collected. Once the reference is cleared, the forwarding callbacks return
 * early.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sollalin.mob.ad.TemplateAd;

import java.lang.ref.WeakReference;

/**
 * 将模板广告所在 Activity 的生命周期转发给广告的监听器
 */
public class TemplateAdLifecycleCallbacks
        implements Application.ActivityLifecycleCallbacks {
    public final TemplateAd templateAd;
    public final WeakReference<Activity> activityRef;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Activity a = activityRef.get();
        // Identity comparison with the referenced activity filters out the other activities
        // reported to this application-wide callback.
        if (a == null || a != activity) {
            return;
        }
        templateAd.onActivityResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Activity a = activityRef.get();
        if (a == null || a != activity) {
            return;
        }
        templateAd.onActivityPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Activity a = activityRef.get();
        if (a == null || a != activity) {
            return;
        }
        // On destroy, h receives the activity before onActivityDestroy is called.
        templateAd.h(activity);
        templateAd.onActivityDestroy();
    }

    public TemplateAdLifecycleCallbacks(TemplateAd templateAd, WeakReference<Activity> activityRef) {
        this.templateAd = templateAd;
        this.activityRef = activityRef;
    }
}
