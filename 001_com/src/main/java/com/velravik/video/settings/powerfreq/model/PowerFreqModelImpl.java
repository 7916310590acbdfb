/*
 * Supplies device data to the power frequency presenter. It looks devices up in DeviceCache by id
 * and turns a read of the power frequency into an Observable from the device SDK's command
 * service. An id that is not cached becomes an Observable that fails with DeviceNotInCacheError,
 * so the caller handles it in onError like any other command failure.
 */
package com.velravik.video.settings.powerfreq.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetPowerFreqRequest;
import com.velravik.sdk.device.service.response.GetPowerFreqResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.exception.DeviceNotInCacheError;

import io.reactivex.rxjava3.core.Observable;

public class PowerFreqModelImpl implements PowerFreqModel {
	@Override
	public Device getDevice(String deviceId) {
		// Both getPowerFreq below and the presenter's setPowerFreq treat a null result as a device
		// that is not cached.
		return DeviceCache.getInstance().getDevice(deviceId);
	}

	@Override
	public Observable<GetPowerFreqResponse> getPowerFreq(String deviceId) {
		Device device = getDevice(deviceId);
		if (null == device) {
			return Observable.error(new DeviceNotInCacheError());
		}

		GetPowerFreqRequest mRequest = new GetPowerFreqRequest();
		// Reads channel 1, the same channel the presenter's setPowerFreq writes.
		mRequest.setCh_no(1);
		return Velravik.get().getDeviceSdk().command().getPowerFreq(device.getCmdDeviceInfo(), mRequest);
	}
}
