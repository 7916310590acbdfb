/*
 * Mutable holder that pairs a GetCVRsInfo2Response with the device id it belongs to, so the
 * response can be passed around together with its device.
 */
package com.garviza.app.beans;

import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;

public class CVRsInfoDeviceId {

	private GetCVRsInfo2Response response;
	private String deviceId;

	public CVRsInfoDeviceId(GetCVRsInfo2Response response, String deviceId) {
		this.response = response;
		this.deviceId = deviceId;
	}
	public String getDeviceId() {
		return deviceId;
	}

	public GetCVRsInfo2Response getResponse() {
		return response;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setResponse(GetCVRsInfo2Response response) {
		this.response = response;
	}

}
