/*
 * Builds a paged UserDevicesShareList request: the device id list goes into the body, while
 * page_index and page_size go to the V3 base constructor.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.List;

/**
 * 获取设备的分享列表
 */

public class UserDevicesShareListRequest extends V3BaseRequest {

	public Body body;

	public UserDevicesShareListRequest(int pid, List<String> device_ids, int page_index, int page_size) {
		super("UserDevicesShareList", pid, page_index, page_size);
		body = new Body();
		body.device_ids = device_ids;
	}

	@Override
	public boolean verifyParameters() {
		return true;
	}

	private class Body {
		public List<String> device_ids;
	}
}
