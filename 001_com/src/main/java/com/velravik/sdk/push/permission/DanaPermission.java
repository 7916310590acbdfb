/*
 * Decides whether push may be enabled for the cached user and supplies the identity values a push
 * registration needs. isPushable is the gate: getUserId and getAccount return an empty string
 * unless it passes, while app type and API type are returned regardless of login state.
 */
package com.velravik.sdk.push.permission;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.utils.MetaDataUtil;

/**
 * 推送权限校验器
 */

public final class DanaPermission implements IPermission {
    private DanaPermission() {
    }

    private static DanaPermission instance;

    /**
     * Lazily creates the single instance under a class lock, re-checking null inside the lock so
     * two racing callers do not both construct one.
     */
    public static DanaPermission getInstance() {
        if (instance == null) {
            synchronized (DanaPermission.class) {
                if (instance == null) {
                    instance = new DanaPermission();
                    return instance;
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isPushable() {
        User user = UserCache.getCache().getUser();

        // Push needs a non-empty stored account name, a non-empty stored password and a logged-in
        // flag; any one of them missing makes the user not pushable.
        boolean isPushable = !TextUtils.isEmpty(user.getUserAccountName()) && !TextUtils.isEmpty(user.getUserPassword())
                && user.isLogin();
        return isPushable;
    }

    public String getUserId() {
        if (isPushable()) {
            return UserCache.getCache().getUser().getUserDecryptId();

        } else {
            return "";
        }
    }

    public String getAccount() {
        if (isPushable()) {
            return UserCache.getCache().getUser().getUserAccountName();

        } else {
            return "";
        }
    }

    public int getAppType() {
        return AppType.ANDROID.getNum();
    }

    public int getApiType() {
        return MetaDataUtil.getApiType(Velravik.get().getBuilder().getContext());
    }
}
