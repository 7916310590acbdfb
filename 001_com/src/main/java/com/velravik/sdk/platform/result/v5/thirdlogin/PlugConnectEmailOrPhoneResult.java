/*
 * Copies the session values from the plug connect response body: access token, user id and name,
 * and two integer flags. It also copies an access key, a secret key and a cipher suite flag, which
 * are kept as public fields without getters. createBy runs from the constructor.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.PlugConnectEmailOrPhoneResponse;

public class PlugConnectEmailOrPhoneResult extends
		PlatformApiResult<PlugConnectEmailOrPhoneResponse> {
	private String accessToken;// 第三方accessToken
	private String userId;
	private String user_name;
	private int is_terminal;
	private int isPerfect;
	public String access_key;
	public String secret_key;  //非安全通道加密key
	public int ddp_cipher_suite; //加密包使用标志，1=AEK_128

	public PlugConnectEmailOrPhoneResult(PlugConnectEmailOrPhoneResponse baseRsp) {
		super(baseRsp);
		createBy(baseRsp);
	}

	@Override
	public void createBy(PlugConnectEmailOrPhoneResponse mObject) {
        // mObject and its body must both be non-null, as no check guards the field reads.
        PlugConnectEmailOrPhoneResponse.Body body = mObject.body;
		accessToken = body.access_token;
		user_name = body.user_name;
		userId = body.user_id;
		is_terminal=body.is_terminal;
		isPerfect=body.is_perfect;
		access_key = body.access_key;
		secret_key = body.secret_key;
		ddp_cipher_suite = body.ddp_cipher_suite;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public int getIsPerfect() {
		return isPerfect;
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
