/*
 * Wraps the unbind third-party account response. createBy reads nothing, so the result carries
 * only what PlatformApiResult holds.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.UnbindThirdAccountV2Response;

public class UnbindThirdAccountResultV2 extends
		PlatformApiResult<UnbindThirdAccountV2Response> {

	public UnbindThirdAccountResultV2(UnbindThirdAccountV2Response rsp) {
		super(rsp);
		createBy(rsp);
	}

	@Override
	public void createBy(UnbindThirdAccountV2Response mObject) {
	}

}
