/*
 * Forwards the two security-key commands to a new RxHelper per call, keyed by the GetSecKey or
 * SetSecKey command class, and keeps no state. The read returns a typed GetSecKeyResponse, while
 * the write passes a fresh BaseCmdResponse because its result is the base type.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.liyun.GetSecKey;
import com.velravik.sdk.device.service.cmd.liyun.SetSecKey;
import com.velravik.sdk.device.service.request.GetSecKeyRequest;
import com.velravik.sdk.device.service.request.SetSecKeyRequest;
import com.velravik.sdk.device.service.response.GetSecKeyResponse;
import com.velravik.sdk.device.util.RxHelper;

import io.reactivex.rxjava3.core.Observable;

class CommandLiyunImpl implements Command.Liyun {

    public CommandLiyunImpl() {}

    @Override
    public Observable<GetSecKeyResponse> getSecKey(CmdDeviceInfo deviceInfo, GetSecKeyRequest request) {
        return new RxHelper<GetSecKeyResponse>().call(GetSecKey.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> setSecKey(CmdDeviceInfo deviceInfo, SetSecKeyRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetSecKey.class, deviceInfo, request, new BaseCmdResponse());
    }
}
