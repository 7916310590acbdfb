/*
 * Builds a GetAssuranceService request for one device, with the device id in the body and an app
 * type taken from the Android entry of AppType.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;

public class GetAssuranceServiceRequest extends V5BaseRequest{
	public GetAssuranceServiceRequest(int pid, String deviceId) {
		super("GetAssuranceService", pid);
		body = new Body();
		body.device_guid = deviceId;
	}

	Body body;
	int app_type = AppType.ANDROID.getNum();

	class Body{
		String device_guid;
	}
}
