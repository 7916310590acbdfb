/*
 * Converts a list response into UserInfo objects. For each entry whose user name matches the
 * cached account name, the alias, sign and photo URL are copied into the cached User and saved.
 * Every entry is added to the result whether or not it matches. When several entries match, the
 * last one's values remain in the cache.
 */
package com.velravik.sdk.platform.result.v5.userinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.user.UserInfo;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfosResponse;

import java.util.ArrayList;
import java.util.List;

public class UserInfosResult extends PlatformApiResult<UserInfosResponse> {
    /**
     * Initialised up front, so getUserInfos returns an empty list rather than null when the
     * response or its body is null.
     */
    private List<UserInfo> userInfos = new ArrayList<>();

    public UserInfosResult(UserInfosResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserInfosResponse response) {
        if (response != null && response.body != null) {
            for (UserInfosResponse.Body body : response.body) {
                UserInfo userInfo = new UserInfo(
                        body.user_name,
                        body.like_name,
                        body.sign_text,
                        body.photo_url
                );
                // The cached user is fetched again for each entry rather than once before the
                // loop.
                User user = UserCache.getCache().getUser();
                if (TextUtils.equals(user.getUserAccountName(), userInfo.getUserName())) {
                    user.setAlias(userInfo.getAlias());
                    user.setSign(userInfo.getSign());
                    user.setPhotoUrl(userInfo.getPhotoUrl());
                    UserCache.getCache().updateUser(user);
                }
                // Entries keep the order of the response body.
                userInfos.add(userInfo);
            }
        }
    }

    public List<UserInfo> getUserInfos() {
        return userInfos;
    }
}
