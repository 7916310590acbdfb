/*
 * Builds a User from a user-info response. When the response belongs to the cached user, the same
 * profile fields are written into the cached User and it is saved. The match compares the cached
 * account name with either the new account name or the new email. A null response or body leaves
 * the info null and the cache untouched.
 */
package com.velravik.sdk.platform.result.v5.userinfo;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfoResponse;

public class UserInfoResult extends PlatformApiResult<UserInfoResponse> {

    private User info;

    public UserInfoResult(UserInfoResponse result) {
        super(result);
        createBy(result);
    }

    @Override
    public void createBy(UserInfoResponse response) {
        if (response == null) {
            return;
        }
        UserInfoResponse.Body body = response.body;
        if (body == null) {
            return;
        }
        info = new User();
        info.setUserAccountName(body.user_name);
        info.setAlias(body.like_name);
        info.setSign(body.sign_text);
        info.setPhotoUrl(body.photo_url);
        info.setEmail(body.email);
        info.setPhone(body.phone);
        info.setNeedToBindPhone(body.need_to_bind_phone);
        info.setTrd_account(body.trd_account);

        // getUser must return a non-null User, since toString is called on it straight away.
        User cache = UserCache.getCache().getUser();
        Log.i("UserInfoResult", "createBy " + cache.toString());
        if (TextUtils.equals(cache.getUserAccountName(), info.getUserAccountName()) ||
                TextUtils.equals(cache.getUserAccountName(), info.getEmail())) {

            // Login state is not in the response, so the new User takes it from the cached one.
            info.setLogin(cache.isLogin());
            // Replacing the cached account name means a user cached under an email is keyed by the
            // response's user name afterwards.
            cache.setUserAccountName(body.user_name);
            cache.setAlias(body.like_name);
            cache.setSign(body.sign_text);
            cache.setPhotoUrl(body.photo_url);
            cache.setEmail(body.email);
            cache.setPhone(body.phone);
            cache.setNeedToBindPhone(body.need_to_bind_phone);
            cache.setTrd_account(body.trd_account);
            // Saves the edited cached User. Any field not set above keeps its cached value.
            UserCache.getCache().updateUser(cache);
        }
    }

    public User getUserInfo() {
        return info;
    }
}
