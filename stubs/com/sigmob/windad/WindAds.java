/* Stand-in for the Sigmob (WindAd) ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.sigmob.windad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();
    private boolean init, debug, sensor = true, personalized = true;
    private Activity top;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public static String getVersion() {
        return "0";
    }

    public void setDebugEnable(boolean debug) {
        this.debug = debug;
    }

    public void setSensorStatus(boolean on) {
        sensor = on;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalized = on;
    }

    public boolean init(Context context, WindAdOptions options, OnInitializationListener listener) {
        init = true;
        if (context instanceof Activity) top = (Activity) context;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) {
                top = a;
            }

            public void onActivityDestroyed(Activity a) {
                if (top == a) top = null;
            }

            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
        listener.onInitializationSuccess();
        return true;
    }

    public void start(OnStartListener listener) {
        listener.onStartSuccess();
    }

    public boolean isInit() {
        return init;
    }

    /** The app's foreground activity, where full-screen ads are shown; null before init. */
    public Activity getTopActivity() {
        return top;
    }
}
