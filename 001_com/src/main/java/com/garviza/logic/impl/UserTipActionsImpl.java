/*
 * Decides whether to show a tip about push-notification optimisation and records that the user has
 * seen it. Both calls use one boolean in UserPref stored under KEY_PUSH_OPTIMIZE.
 */
package com.garviza.logic.impl;

import com.garviza.app.arch.components.Logger;
import com.garviza.app.arch.di.AppComponents;
import com.garviza.data.prefs.UserPref;
import com.garviza.logic.UserTipActions;
import com.velravik.video.util.PermissionUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * <p/>
 * 提示 Impl
 */
public class UserTipActionsImpl implements UserTipActions {

    private static final String TAG = "UserTipActionsImpl";

    private static final String KEY_PUSH_OPTIMIZE = "KEY_PUSH_OPTIMIZE";

    private final UserPref userPref;
    private final AppComponents components;
    private final Logger logger;

    public UserTipActionsImpl(AppComponents components, UserPref userPref) {
        this.userPref = userPref;
        this.components = components;
        this.logger = components.getLogger();
    }

    @Override
    public Single<Boolean> needShowPushOptimizeTip() {
        // Without a UserPref the tip is never shown, and marking it known stores nothing and just
        // completes.
        if (userPref == null) {
            logger.e(TAG, "userPref is null");
            return Single.just(false);
        }
        // The tip shows only while the stored flag is false and popup notifications still need to
        // be turned on by hand. Once setPushOptimizeTipKnown has written true, this always yields
        // false.
        return userPref.getBoolean(KEY_PUSH_OPTIMIZE).map(isShowed -> (!isShowed) && PermissionUtil.isPopupNotificationRequireManuallyTurnOn());
    }

    @Override
    public Completable setPushOptimizeTipKnown() {
        if (userPref == null) {
            logger.e(TAG, "userPref is not initialized.");
            return Completable.complete();
        }
        return userPref.putBoolean(KEY_PUSH_OPTIMIZE, true);
    }
}
