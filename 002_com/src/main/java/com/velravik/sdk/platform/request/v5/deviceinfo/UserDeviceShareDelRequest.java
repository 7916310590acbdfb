/*
 * Builds a "UserDeviceShareDel" request whose Body holds just the given device id.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceShareDelRequest extends V5BaseRequest {

	Body body;

	public UserDeviceShareDelRequest(int reqid, String device_id) {
		super("UserDeviceShareDel", reqid);
		body = new Body();
		body.device_id = device_id;
	}

	class Body {
		String device_id;
	}
}
