/*
 * Keeps one process-wide set of app services, reached through getInstance and filled in by a
 * single init call. init builds them in dependency order: a LocalStorage backs a
 * DefaultCacheStore, that store feeds DefaultStatusCallback, and a Persistence plus the store feed
 * DefaultFaceUserDialogView. A null Context, or any call after the first successful one, returns
 * early, so later Contexts are ignored. Until init runs, every getter returns null.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

public final class AppComponents {

    // 应用上下文
    public Context context;
    public CacheStore cacheStore;
    public StatusCallback httpClient;
    public ChainRunner cacheEvictor;
    public ReservedExtensions reservedExt;
    public Persistence persistence;

    public FaceUserDialogView faceDialog;

    public AppComponents(byte b) {
        this();
    }

    public AppComponents() {
    }

    public static final class Holder {
        /**
         * Created when Holder is first initialized, which happens on the first getInstance call;
         * JVM class initialization runs this once.
         */
        public static AppComponents INSTANCE = new AppComponents((byte) 0);
    }

    public static AppComponents getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void init(final Context context) {
        if (null == context) {
            return;
        }
        if (null != this.context) {
            return;
        }
        this.context = context;

        final LocalStorage persistence = new LocalStorage(context);

        final DefaultCacheStore store = new DefaultCacheStore(persistence);
        cacheStore = store;

        httpClient = new DefaultStatusCallback(store);

        cacheEvictor = new ChainRunner();

        reservedExt = new DefaultReservedExtensions();

        this.persistence = new Persistence(context);

        // getCacheStore re-enters the monitor init already holds, which Java allows, and returns
        // the store assigned above.
        this.faceDialog = new DefaultFaceUserDialogView(this.persistence, getCacheStore());
    }

    public synchronized Context getContext() {
        return context;
    }

    public synchronized CacheStore getCacheStore() {
        return cacheStore;
    }

    public StatusCallback getHttpClient() {
        return httpClient;
    }

    public ChainRunner getCacheEvictor() {
        return cacheEvictor;
    }

    public ReservedExtensions getReservedExt() {
        return reservedExt;
    }

    public Persistence getPersistence() {
        return persistence;
    }

    public FaceUserDialogView getFaceDialog() {
        return faceDialog;
    }
}
