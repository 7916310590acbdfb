package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.garviza.adn.AdnSplashAdapter;

/**
 * The app's ad network providers: set once at start-up by init, read through get().
 */
public abstract class AdnProviderRegistry {
    private static volatile AdnProviderRegistry registry;

    public static void init(AdnProviderRegistry impl) {
        registry = impl;
    }

    public static AdnProviderRegistry get() {
        return registry;
    }

    public abstract void initialize(Context context, String oaid);

    public abstract AdnSplashAdapter getTakuImpl();

    public abstract AdnSplashAdapter getUbixImpl();
}
