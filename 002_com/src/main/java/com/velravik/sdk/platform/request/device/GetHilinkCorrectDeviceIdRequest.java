/*
 * Builds a HilinkCorrectDeviceId request whose body carries the given list of sub-device ids under
 * phantom_device_ids.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 纠正设备id
 */
public class GetHilinkCorrectDeviceIdRequest extends V5BaseRequest {

	public Body body = new Body();

	public GetHilinkCorrectDeviceIdRequest(int pid, List<String> subIdList){
		super("HilinkCorrectDeviceId", pid);
		body = new Body();
		// The caller's list itself is stored, not a copy, so later changes to subIdList show up in
		// the body.
		body.phantom_device_ids = subIdList;
	}

	@Override
	public boolean verifyParameters() {
		return true;
	}

	private class Body{
		public List<String> phantom_device_ids;
	}

}
