package com.lanlevio.adapter.lemon;

import android.content.Context;

/**
 * Holds the application context, set by the application's onCreate.
 */
public class AppContextProvider {
    private static final AppContextProvider INSTANCE = new AppContextProvider();

    private Context context;

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
