package com.zendanor.video.base.context;

import android.app.Application;
import android.content.Context;

/**
 * Root of the host application classes. Keeps the application context, and the host's target SDK
 * level, in static fields for code that has no context of its own.
 */
public abstract class BaseApplication extends Application {

    public static Context mContext;

    public static int hostTargetSdkVersion;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        hostTargetSdkVersion = getApplicationInfo().targetSdkVersion;
    }
}
