/*
 * Exposes the Command.Ring operations as Observables: each method creates a new RxHelper typed
 * with its response and passes it the command class, device info and request. The two getters use
 * the overload without a response object, while the two setters pass a fresh BaseCmdResponse.
 * Nothing is stored between calls.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.ring.GetModet;
import com.velravik.sdk.device.service.cmd.ring.GetMotimePlan;
import com.velravik.sdk.device.service.cmd.ring.SetModet;
import com.velravik.sdk.device.service.cmd.ring.SetMotimePlan;
import com.velravik.sdk.device.service.request.GetModetRequest;
import com.velravik.sdk.device.service.request.GetMotimePlanRequest;
import com.velravik.sdk.device.service.request.SetModetRequest;
import com.velravik.sdk.device.service.request.SetMotimePlanRequest;
import com.velravik.sdk.device.service.response.GetModetResponse;
import com.velravik.sdk.device.service.response.GetMotimePlanResponse;
import com.velravik.sdk.device.util.RxHelper;

import io.reactivex.rxjava3.core.Observable;

/**
 * Package-private, so it is created only from this package.
 */
class CommandRingImpl implements Command.Ring{
	public CommandRingImpl() {
	}

	@Override
	public Observable<GetModetResponse> getModet(CmdDeviceInfo deviceInfo, GetModetRequest cmdRequest) {
		// Getter: RxHelper gets no response instance, the same as getMotimePlan below.
		return new RxHelper<GetModetResponse>().call(GetModet.class, deviceInfo,cmdRequest);
	}

	@Override
	public Observable<GetMotimePlanResponse> getMotimePlan(CmdDeviceInfo deviceInfo, GetMotimePlanRequest cmdRequest) {
		return new RxHelper<GetMotimePlanResponse>().call(GetMotimePlan.class, deviceInfo, cmdRequest);
	}

	@Override
	public Observable<BaseCmdResponse> setModet(CmdDeviceInfo deviceInfo, SetModetRequest cmdRequest) {
		// Setters expect only a status, so a plain BaseCmdResponse is supplied; setMotimePlan
		// follows the same form.
		return new RxHelper<BaseCmdResponse>().call(SetModet.class, deviceInfo, cmdRequest, new BaseCmdResponse());
	}

	@Override
	public Observable<BaseCmdResponse> setMotimePlan(CmdDeviceInfo deviceInfo, SetMotimePlanRequest cmdRequest) {
		return new RxHelper<BaseCmdResponse>().call(SetMotimePlan.class, deviceInfo, cmdRequest, new BaseCmdResponse());
	}
}
