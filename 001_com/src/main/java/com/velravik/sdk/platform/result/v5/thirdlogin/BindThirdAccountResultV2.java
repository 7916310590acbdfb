/*
 * Exposes the third-party nickname returned when binding a third-party account. createBy copies it
 * from the response body during construction.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.BindThirdAccountV2Response;

public class BindThirdAccountResultV2 extends PlatformApiResult<BindThirdAccountV2Response> {

	public String third_nick_name;

	public BindThirdAccountResultV2(BindThirdAccountV2Response bindThirdAccountRsp) {
		super(bindThirdAccountRsp);
		createBy(bindThirdAccountRsp);
	}

	@Override
	public void createBy(BindThirdAccountV2Response bindThirdAccountRsp) {
		// The response and its body must be non-null, as both are read without a check.
		this.third_nick_name = bindThirdAccountRsp.body.third_nick_name;
	}

}
