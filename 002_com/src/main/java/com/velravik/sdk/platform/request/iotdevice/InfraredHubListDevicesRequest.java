/*
 * Builds an InfraredHubListDevices request on the V5 base whose body names the hub device by its
 * id under hub_device_id.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取由hub device下监控的可遥控设备
 */

public class InfraredHubListDevicesRequest extends V5BaseRequest{

	public InfraredHubListDevicesRequest(int pid, String hubDeviceId) {
		super("InfraredHubListDevices", pid);
		body = new Body();
		body.hub_device_id = hubDeviceId;
	}

	public Body body;

	class Body {
		public String hub_device_id;
	}
}
