/*
 * Builds a GetDemoVideoAddress request on BaseRequest whose body carries one video type;
 * verifyParameters accepts every value.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.BaseRequest;

public class GetDemoVideoAddressRequest extends BaseRequest {

	Body body;

	public GetDemoVideoAddressRequest(int clientType, int video_type) {
		super("GetDemoVideoAddress", clientType);
		this.body = new Body();
		this.body.video_type = video_type;
	}

	@Override
    public boolean verifyParameters() {
		return true;
	}

	public class Body {
		int video_type;
	}
}
