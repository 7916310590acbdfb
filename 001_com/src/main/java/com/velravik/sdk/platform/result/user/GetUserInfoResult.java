/*
 * Turns a user-info response into a UserInfo. When the returned user name matches the cached
 * account name, the alias, sign and photo URL are copied into the cached User, which is then saved
 * back.
 */
package com.velravik.sdk.platform.result.user;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.user.UserInfo;
import com.velravik.sdk.platform.response.user.UserInfoResponse;

public class GetUserInfoResult extends PlatformApiResult<UserInfoResponse> {

	private UserInfo userInfo;

	public GetUserInfoResult(UserInfoResponse response) {
		super(response);
		// The body is parsed once, at construction, right after the base class stores the
		// response.
		createBy(response);
	}

	@Override
	public void createBy(UserInfoResponse response) {
		UserInfoResponse.Body body = response.body;
		// With no body, userInfo stays null and getUserInfo returns null.
		if (body != null) {
			userInfo = new UserInfo(body.user_name, body.like_name, body.sign_text, body.photo_url);
			User user = UserCache.getCache().getUser();
			// TextUtils.equals also treats two null names as a match.
			if (TextUtils.equals(user.getUserAccountName(), userInfo.getUserName())) {
				user.setAlias(userInfo.getAlias());
				user.setSign(userInfo.getSign());
				user.setPhotoUrl(userInfo.getPhotoUrl());
				UserCache.getCache().updateUser(user);
			}
		}
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}
}
