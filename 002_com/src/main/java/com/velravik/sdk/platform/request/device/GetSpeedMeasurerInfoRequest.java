/*
 * Builds a GetSpeedMeasurerInfo request whose body holds the given device id list.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 获取测速信息
 */
public class GetSpeedMeasurerInfoRequest extends V5BaseRequest {

	public Body body = new Body();

	public GetSpeedMeasurerInfoRequest(int pid, List<String> device_ids){
		super("GetSpeedMeasurerInfo", pid);
		body = new Body();
		// The list is kept by reference, so changing it after construction changes what the body
		// holds.
		body.device_ids = device_ids;
	}

	@Override
	public boolean verifyParameters() {
		return true;
	}

	private class Body{
		public List<String> device_ids;
	}
}
