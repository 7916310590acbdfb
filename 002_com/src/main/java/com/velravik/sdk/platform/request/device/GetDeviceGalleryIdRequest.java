/*
 * Builds a GetDeviceGalleryId request that wraps a single device id in a one-element list, which
 * is the form the body field holds.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceGalleryIdRequest extends V5BaseRequest{

	public Body body = new Body();

	public GetDeviceGalleryIdRequest(int pid, String device_id){
		super("GetDeviceGalleryId", pid);
		body = new Body();
		body.device_ids = new ArrayList<>();
		// A null device_id is still added, giving a list with one null entry.
		body.device_ids.add(device_id);
	}

	@Override
	public boolean verifyParameters() {
		return true;
	}

	private class Body{
		public List<String> device_ids;
	}

}
