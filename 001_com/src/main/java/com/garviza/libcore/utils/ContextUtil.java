/*
 * Holds the application Context and a weakly held UI Context in a lazily created singleton, and
 * notifies Observable listeners with the application Context each time one is set. setUIContext
 * keeps its argument only weakly, so a finished Activity can still be collected, and also derives
 * the application Context from it. Null arguments are ignored.
 */
package com.garviza.libcore.utils;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Observable;

public class ContextUtil extends Observable {
    private Context mAppContext;
    private WeakReference<Context> mUIContext;
    private static ContextUtil INSTANCE;

    public static ContextUtil get() {
        if (INSTANCE == null) {
            synchronized (ContextUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ContextUtil();
                }
            }
        }
        return INSTANCE;
    }

    public void setUIContext(Context context) {
        if (context == null) {
            return;
        }
        mUIContext = new WeakReference<>(context);
        setContext(context);
    }

    public void setContext(Context context) {
        if (context == null) {
            return;
        }

        mAppContext = context.getApplicationContext();

        // Without setChanged, notifyObservers sends nothing.
        setChanged();
        notifyObservers(mAppContext);
    }

    public Context getUIContext() {
        if (mUIContext == null) {
            return null;
        }
        return mUIContext.get();
    }

    public Context getContext() {
        return mAppContext;
    }

    private ContextUtil() {
    }
}
