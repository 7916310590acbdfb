package com.velravik.sdk.utils;

import android.content.Context;

import com.velravik.sdk.Velravik;

/**
 * Holds the application context the SDK was started with.
 */
public class ContextUtil {

    private static final ContextUtil INSTANCE = new ContextUtil();

    private Context context;

    public static ContextUtil get() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The context set at start, or the SDK builder's context when none was set.
     */
    public Context getContext() {
        if (context == null && Velravik.get().getBuilder() != null) {
            context = Velravik.get().getBuilder().getContext();
        }
        return context;
    }
}
