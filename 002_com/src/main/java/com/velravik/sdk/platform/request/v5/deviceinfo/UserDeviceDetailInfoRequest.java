/*
 * Builds a "UserDeviceDetailInfo" request whose Body carries only the device id passed in,
 * unchecked.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceDetailInfoRequest extends V5BaseRequest {

	Body body;

	public UserDeviceDetailInfoRequest(int reqid, String device_id) {
		super("UserDeviceDetailInfo", reqid);
		body = new Body();
		body.device_id = device_id;
	}

	class Body {
		String device_id;
	}
}
