/*
 * Collects the values returned by the access token call: the platform access token and access key,
 * user identity and type, phone code, an AI platform token, encryption settings and several
 * account state flags. createBy runs from the constructor and copies every field from the response
 * body. Most fields are private with getters, while access_key, secret_key, ddp_cipher_suite,
 * need_to_bind_phone, pwd_is_set and account_status are public.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.ProduceAccessTokenResponse;

public class ProduceAccessTokenResult extends PlatformApiResult<ProduceAccessTokenResponse> {
	private String userId;
	private int isPerfect;
	private int is_terminal;
	private String user_name;
	private String accessToken;// play平台accessToken
	public String access_key;// 规则同accessToken
	private int user_type;
	private String phone_code;

	/**
	 * Starts at 1, so a result built from a response with no body still reports that binding a
	 * phone is needed.
	 */
	public int need_to_bind_phone = 1; //是否需要绑定手机号【1：需要，0：不需要】

	/**
	 * Also defaults to 1, and keeps that value when the body is null.
	 */
	public int pwd_is_set = 1; //用户是否设置密码，登录无需密码验证的用户需要前往设置密码。 1：设置；0：未设置

	public String secret_key;  //非安全通道加密key
	public int ddp_cipher_suite; //加密包使用标志，1=AEK_128
	private String trd_cloud_token;//ai平台token

	/**
	 * 用户当天的注册状态：
	 * 0：新注册（不用管）
	 * 1：今天注册（无法登录；给出提示）
	 * 2：今天激活（无法登录；后台引导，激活账号后再注册）
	 * 3：可进行登录（不用管）
	 */
	public int account_status;

	public ProduceAccessTokenResult(ProduceAccessTokenResponse baseRsp)
	{
		super(baseRsp);
		createBy(baseRsp);
	}

	@Override
	public void createBy(ProduceAccessTokenResponse mObject) {
		ProduceAccessTokenResponse.Body body = mObject.body;
		// mObject must be non-null. A null body skips every copy, leaving the strings null, most
		// ints 0 and the two flags above at 1.
		if (body != null) {
			accessToken = body.access_token;
			userId = body.user_id;
			isPerfect = body.is_perfect;
			is_terminal = body.is_terminal;
			user_type = body.user_type;
			phone_code = body.phone_code;
			user_name = body.user_name;
			trd_cloud_token = body.trd_cloud_token;
			access_key = body.access_key;
			secret_key = body.secret_key;
			ddp_cipher_suite = body.ddp_cipher_suite;
			need_to_bind_phone = body.need_to_bind_phone;
			pwd_is_set = body.pwd_is_set;
			account_status = body.account_status;
		}
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getAccess_key() {
		return access_key;
	}

	public int getIsPerfect() {
		return isPerfect;
	}

	public int getIs_terminal() {
		return is_terminal;
	}

	public String getPhone_code() {
		return phone_code;
	}

	public int getPwd_is_set() {
		return pwd_is_set;
	}

	public String getSecret_key() {
		return secret_key;
	}

	public String getTrd_cloud_token() {
		return trd_cloud_token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUser_name() {
		return user_name;
	}

	public int getUser_type() {
		return user_type;
	}

	/**
	 * Lets a caller replace the access key after construction; the public field can also be
	 * written directly.
	 */
	public void setAccess_key(String access_key) {
		this.access_key = access_key;
	}

}
