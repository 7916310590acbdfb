/*
 * Holds the settings that Pecker.initWithConfig reads, filled in by create() followed by chained
 * with* calls that each set one field and return the same object. Fields are package-private, so
 * only this package reads them. The context is held only through a WeakReference, so the config
 * doesn't keep it alive and get() may later return null.
 */
package com.garviza.foundation.pecker;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class PeckerConfig {
    /**
     * clientId and clientKey go to EventReporterImpl.setClientInfo, and the four app fields go to
     * EnvironmentImpl.setAppInfo.
     */
    String clientId;
    String clientKey;
    String appVersion;
    String appHostVersion;
    String appDistinctId;
    String appFlavor;

    WeakReference<Context> contextWeakReference;

    public static PeckerConfig create() {
        return new PeckerConfig();
    }

    public PeckerConfig withContext(@NonNull Context context) {
        this.contextWeakReference = new WeakReference<>(context);
        return this;
    }

    public PeckerConfig withClientId(@NonNull String clientId) {
        this.clientId = clientId;
        return this;
    }

    public PeckerConfig withClientKey(@NonNull String clientKey) {
        this.clientKey = clientKey;
        return this;
    }

    public PeckerConfig withAppVersion(@NonNull String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public PeckerConfig withAppHostVersion(@NonNull String appHostVersion) {
        this.appHostVersion = appHostVersion;
        return this;
    }

    public PeckerConfig withAppDistinctId(@NonNull String appDistinctId) {
        this.appDistinctId = appDistinctId;
        return this;
    }

    public PeckerConfig withAppFlavor(@NonNull String appFlavor) {
        this.appFlavor = appFlavor;
        return this;
    }

}
