/*
 * Builds a UserDeviceShareDel request on the V3 base with a single device id in its body, and
 * verifyParameters accepts every input.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 删除被分享的设备
 */
public class UserDeleteSharedDevRequest extends V3BaseRequest {

	public Body body;

	public UserDeleteSharedDevRequest(int pid, String device_id) {
		super("UserDeviceShareDel", pid);
		body = new Body();
		body.device_id = device_id;
	}

	class Body {
		String device_id;

	}

	@Override
	public boolean verifyParameters() {
		return true;
	}
}
