/*
 * Wraps the user name change response. createBy reads nothing, so the result carries only what
 * PlatformApiResult holds.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeUserNameV2Response;

public class UserChangeUserNameV2Result extends PlatformApiResult<UserChangeUserNameV2Response> {

	public UserChangeUserNameV2Result(UserChangeUserNameV2Response baseRsp) {
		super(baseRsp);
		createBy(baseRsp);
	}

	@Override
	public void createBy(UserChangeUserNameV2Response mObject) {

	}
}
