/*
 * Wraps a device data-point response so callers can read it back unchanged through getRespons. The
 * constructor hands the response to the base class and then stores it through createBy, so the
 * field is set once construction ends.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.GetDeviceDpsResponse;

public class GetDeviceDpsResult extends PlatformApiResult<GetDeviceDpsResponse> {

	private GetDeviceDpsResponse respons;


	public GetDeviceDpsResult(GetDeviceDpsResponse respons) {
		super(respons);
		createBy(respons);
	}

	@Override
	public void createBy(GetDeviceDpsResponse respons) {
		this.respons = respons;
	}


	public GetDeviceDpsResponse getRespons() {
		return respons;
	}

	@Override
	public String toString() {
		return "GetDeviceDpsResult{" +
				"respons=" + respons +
				'}';
	}
}
