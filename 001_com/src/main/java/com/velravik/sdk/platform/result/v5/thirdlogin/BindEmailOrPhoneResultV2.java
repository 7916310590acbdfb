/*
 * Wraps a plain BaseResponse for the email or phone binding call. createBy reads nothing and the
 * constructor does not call it, so no fields are extracted.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class BindEmailOrPhoneResultV2 extends PlatformApiResult<BaseResponse> {
	public BindEmailOrPhoneResultV2(BaseResponse baseRsp) {
		super(baseRsp);
	}

	@Override
	public void createBy(BaseResponse baseRsp) {
	}

}
