/*
 * Exposes the Command.Psp operations as Observables by delegating each call to a new RxHelper
 * typed with the expected response. Each method passes RxHelper the command class to run, the
 * target device info and the caller's request. All but getPSP also hand over a fresh response
 * object of the returned type. No fields are kept, so no call depends on an earlier one.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.psp.CallPSP;
import com.velravik.sdk.device.service.cmd.psp.GetPSP;
import com.velravik.sdk.device.service.cmd.psp.GetPspImage;
import com.velravik.sdk.device.service.cmd.psp.SetPSP;
import com.velravik.sdk.device.service.cmd.psp.SetPSPDef;
import com.velravik.sdk.device.service.cmd.psp.SetPSPV2;
import com.velravik.sdk.device.service.request.CallPSPRequest;
import com.velravik.sdk.device.service.request.GetPSPRequest;
import com.velravik.sdk.device.service.request.GetPspImageRequest;
import com.velravik.sdk.device.service.request.SetPSPDefRequest;
import com.velravik.sdk.device.service.request.SetPSPRequest;
import com.velravik.sdk.device.service.request.SetPSPV2Request;
import com.velravik.sdk.device.service.response.GetPSPResponse;
import com.velravik.sdk.device.service.response.GetPspImageResponse;
import com.velravik.sdk.device.util.RxHelper;

import io.reactivex.rxjava3.core.Observable;

/**
 * Package-private, so only code in this package creates it.
 */
class CommandPspImpl implements Command.Psp{
	public CommandPspImpl() {
	}

	@Override
	public Observable<BaseCmdResponse> callPSP(CmdDeviceInfo deviceInfo, CallPSPRequest cmdRequest) {
		// Commands that return only a status use a plain BaseCmdResponse as the response object.
		return new RxHelper<BaseCmdResponse>().call(CallPSP.class,deviceInfo,cmdRequest,new BaseCmdResponse());
	}

	@Override
	public Observable<GetPSPResponse> getPSP(CmdDeviceInfo deviceInfo, GetPSPRequest cmdRequest) {
		// Uses the RxHelper overload without a response instance, unlike the other five methods
		// here.
		return new RxHelper<GetPSPResponse>().call(GetPSP.class,deviceInfo,cmdRequest);
	}

	@Override
	public Observable<GetPspImageResponse> getPspImage(CmdDeviceInfo deviceInfo, GetPspImageRequest cmdRequest) {
		// The image query passes its own GetPspImageResponse, so the Observable emits that
		// subtype.
		return new RxHelper<GetPspImageResponse>().call(GetPspImage.class,deviceInfo,cmdRequest,new GetPspImageResponse());
	}

	@Override
	public Observable<BaseCmdResponse> setPSP(CmdDeviceInfo deviceInfo, SetPSPRequest cmdRequest) {
		return new RxHelper<BaseCmdResponse>().call(SetPSP.class,deviceInfo,cmdRequest,new BaseCmdResponse());
	}

	@Override
	public Observable<BaseCmdResponse> setPSPDef(CmdDeviceInfo deviceInfo, SetPSPDefRequest cmdRequest) {
		return new RxHelper<BaseCmdResponse>().call(SetPSPDef.class,deviceInfo,cmdRequest,new BaseCmdResponse());
	}

	@Override
	public Observable<BaseCmdResponse> setPSPV2(CmdDeviceInfo deviceInfo, SetPSPV2Request cmdRequest) {
		return new RxHelper<BaseCmdResponse>().call(SetPSPV2.class,deviceInfo,cmdRequest,new BaseCmdResponse());
	}
}
