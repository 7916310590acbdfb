/*
 * Copies the access token, user id, user name and two integer flags from the
 * connect-by-email-or-phone response body into private fields with getters. createBy runs from the
 * constructor.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.ConnectEmailOrPhoneResponse;

public class ConnectEmailOrPhoneResult extends
		PlatformApiResult<ConnectEmailOrPhoneResponse> {
	private int is_perfect;// 用户是否完善过信息
	private String accessToken;// 第三方accessToken
	private String userId;
	private int is_terminal;
	private String user_name;

	public ConnectEmailOrPhoneResult(ConnectEmailOrPhoneResponse baseRsp) {
		super(baseRsp);
		createBy(baseRsp);
	}

	@Override
	public void createBy(ConnectEmailOrPhoneResponse mObject) {
        // mObject must be non-null, but a null body is tolerated: every field then keeps its
        // default, null for the strings and 0 for the ints.
        ConnectEmailOrPhoneResponse.Body response = mObject.body;
		if (response != null) {
			accessToken = response.access_token;
			userId = response.user_id;
			is_terminal = response.is_terminal;
			user_name = response.user_name;
			is_perfect = response.is_perfect;
		}
	}

	public String getAccessToken() {
		return accessToken;
	}

	public int getIs_perfect() {
		return is_perfect;
	}

	public int getIs_terminal() {
		return is_terminal;
	}

	public String getUserId() {
		return userId;
	}

	public String getUser_name() {
		return user_name;
	}

}
