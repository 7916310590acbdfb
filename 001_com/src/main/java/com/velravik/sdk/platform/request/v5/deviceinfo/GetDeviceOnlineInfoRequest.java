/*
 * Builds a GetDeviceOnlineInfo request from a client type and a list of device IDs, which the body
 * stores unchanged.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 获取设备的在线信息
 */

public class GetDeviceOnlineInfoRequest extends V5BaseRequest {

	Body body;

	public GetDeviceOnlineInfoRequest(int clientType , List<String> device_ids) {
		super("GetDeviceOnlineInfo",clientType);
		body = new Body();
		body.device_ids = device_ids;
	}

	public class Body {
		List<String> device_ids;
	}
}
