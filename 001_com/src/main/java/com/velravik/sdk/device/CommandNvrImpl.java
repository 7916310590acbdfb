/*
 * Implements the NVR channel commands: add, delete, list, read info and write info. Each method
 * creates a new RxHelper typed to the command's response, hands it the command class, the target
 * device and the request, and returns the resulting Observable unchanged. The class holds no
 * fields, so calls are independent and may be made in any order. Only nvrSetChannelInfo has
 * BaseCmdResponse as its result, and only it uses the four-argument call with a new response
 * instance.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.nvr.NvrAddChannel;
import com.velravik.sdk.device.service.cmd.nvr.NvrDelChannel;
import com.velravik.sdk.device.service.cmd.nvr.NvrGetChannel;
import com.velravik.sdk.device.service.cmd.nvr.NvrGetChannelInfo;
import com.velravik.sdk.device.service.cmd.nvr.NvrSetChannelInfo;
import com.velravik.sdk.device.service.request.NvrAddChannelRequest;
import com.velravik.sdk.device.service.request.NvrDelChannelRequest;
import com.velravik.sdk.device.service.request.NvrGetChannelInfoRequest;
import com.velravik.sdk.device.service.request.NvrGetChannelsRequest;
import com.velravik.sdk.device.service.request.NvrSetChannelInfoRequest;
import com.velravik.sdk.device.service.response.NvrAddChannelResponse;
import com.velravik.sdk.device.service.response.NvrDelChannelResponse;
import com.velravik.sdk.device.service.response.NvrGetChannelInfoResponse;
import com.velravik.sdk.device.service.response.NvrGetChannelsResponse;
import com.velravik.sdk.device.util.RxHelper;

import io.reactivex.rxjava3.core.Observable;

class CommandNvrImpl implements Command.Nvr {

    public CommandNvrImpl() {}

    @Override
    public Observable<NvrAddChannelResponse> nvrAddChannel(CmdDeviceInfo deviceInfo, NvrAddChannelRequest request) {
        // Unlike setChannelInfo, adding a channel has its own response type, so the three-argument
        // call is used.
        return new RxHelper<NvrAddChannelResponse>().call(NvrAddChannel.class, deviceInfo, request);
    }

    @Override
    public Observable<NvrDelChannelResponse> nvrDelChannel(CmdDeviceInfo deviceInfo, NvrDelChannelRequest request) {
        return new RxHelper<NvrDelChannelResponse>().call(NvrDelChannel.class, deviceInfo, request);
    }

    @Override
    public Observable<NvrGetChannelsResponse> nvrGetChannel(CmdDeviceInfo deviceInfo, NvrGetChannelsRequest request) {
        // The command class is the singular NvrGetChannel, but the request and response are the
        // plural channel-list types.
        return new RxHelper<NvrGetChannelsResponse>().call(NvrGetChannel.class, deviceInfo, request);
    }

    @Override
    public Observable<NvrGetChannelInfoResponse> nvrGetChannelInfo(CmdDeviceInfo deviceInfo, NvrGetChannelInfoRequest request) {
        return new RxHelper<NvrGetChannelInfoResponse>().call(NvrGetChannelInfo.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> nvrSetChannelInfo(CmdDeviceInfo deviceInfo, NvrSetChannelInfoRequest request) {
        // A fresh BaseCmdResponse is created per call, so concurrent writes never share one.
        return new RxHelper<BaseCmdResponse>().call(NvrSetChannelInfo.class, deviceInfo, request, new BaseCmdResponse());
    }
}
