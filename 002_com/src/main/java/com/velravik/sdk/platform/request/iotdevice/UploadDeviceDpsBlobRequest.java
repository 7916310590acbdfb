/*
 * Builds an UploadDeviceDpsBlob request carrying a device id, a dp code, a path and the data.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UploadDeviceDpsBlobRequest extends V5BaseRequest{

	Body body;

	public UploadDeviceDpsBlobRequest(int pid, String deviceId, String dpCode, String pathPrefix, String data) {
		super("UploadDeviceDpsBlob", pid);
		body = new Body();
		body.device_id = deviceId;
		body.dp_code = dpCode;
		// The path is the prefix plus ".url": the prefix "a/b" gives "a/b.url", and a null prefix
		// gives "null.url" through string concatenation.
		body.path = pathPrefix + ".url";
		body.data = data;
	}

	class Body{
		String device_id;
		String dp_code;
		String path;
		String data;
	}
}
