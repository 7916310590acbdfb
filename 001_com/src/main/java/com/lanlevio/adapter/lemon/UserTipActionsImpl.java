/*
 * Reads and sets the boolean KEY_PUSH_OPTIMIZE in a PreferenceStore to decide whether a
 * push-optimize tip is needed. releaseAsync stores true. checkReady emits true only when the
 * stored flag is false and PermissionUtil.needsSpecialPermission returns true. A null store is
 * logged and treated as already complete or not ready instead of throwing.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public class UserTipActionsImpl implements PlayerControl {
    public static final String TAG = "UserTipActionsImpl";
    public final PreferenceStore userPref;
    public final Logger2 logger;
    public final AppDependencies app;
    public static final String PUSH_OPTIMIZE_KEY = "KEY_PUSH_OPTIMIZE";

    public UserTipActionsImpl(AppDependencies application, PreferenceStore userPref) {
        this.userPref = userPref;
        app = application;
        // application must not be null; its logger is fetched once here and later used to report a
        // null store.
        this.logger = application.getLogger();
    }

    @NonNull
    @Override
    public Completable releaseAsync() {
        if (userPref == null) {
            logger.e(TAG, "userPref is not initialized.");
            return Completable.complete();
        }
        return userPref.putBoolean(PUSH_OPTIMIZE_KEY, true);
    }

    @NonNull
    @Override
    public Single<Boolean> checkReady() {
        if (userPref == null) {
            logger.e(TAG, "userPref is null");
            return Single.just(false);
        }

        return userPref.getBoolean(PUSH_OPTIMIZE_KEY)
                .map(optimized -> needsPushOptimizeTip(optimized));
    }

    // The tip is needed while push optimization has not been stored and the permission check asks for it
    public static Boolean needsPushOptimizeTip(Boolean optimized) throws Throwable {
        // && short-circuits, so the permission check runs only while the stored flag is false. A
        // false flag with the permission needed yields true.
        return !optimized && PermissionUtil.needsSpecialPermission();
    }
}
