/*
 * Builds a UserDeviceDetailInfo request for one device, putting the id in the body and passing
 * requestId where the other requests pass pid.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceDetailInfoRequest extends V5BaseRequest {

	public UserDeviceDetailInfoRequest(int requestId, String deviceId) {
		super("UserDeviceDetailInfo", requestId);
		body = new Body();
		body.device_id = deviceId;
	}

	Body body;

	class Body {
		String device_id;
	}

}
