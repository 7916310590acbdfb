/*
 * Builds a GetDeviceReportData request whose body is a list rather than an object, each entry
 * pairing one device ID with the command IDs wanted for it.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取设备的上报数据
 */

public class GetDeviceReportDataRequest extends V5BaseRequest {


	List<RequestBody> body = new ArrayList<>();

	public GetDeviceReportDataRequest(int clientType , List<RequestBody> body) {
		super("GetDeviceReportData",clientType);

		// Replaces the empty default list with the caller's, null included.
		this.body = body;
	}

	public static class RequestBody {
		String  device_id;
		List<String> cmd_ids;

		public void setCmd_ids(List<String> cmd_ids) {
			this.cmd_ids = cmd_ids;
		}

		public void setDevice_id(String device_id) {
			this.device_id = device_id;
		}
	}
}
