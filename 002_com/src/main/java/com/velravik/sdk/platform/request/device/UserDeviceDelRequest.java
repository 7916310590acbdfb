/*
 * Builds a UserDeviceDel request on the V3 base whose body carries one device id, and
 * verifyParameters returns true for any input, including a null id.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 删除设备
 */
public class UserDeviceDelRequest extends V3BaseRequest {

	public Body body;

	public UserDeviceDelRequest(int pid, String device_id) {
		super("UserDeviceDel", pid);
		body = new Body();
		body.device_id = device_id;
	}

	@Override
	public boolean verifyParameters() {
		return true;
	}

	private class Body {
		public String device_id;
	}

}
