/*
 * Runs once closeConn emits in FrameTimeOutListener, ignoring that answer. It returns startVideo
 * for the device as DataType.Device with the owner's quality holder, retried through
 * VideoCallbackRetryFunc on the owner's renderer. If closeConn completes without emitting, no
 * startVideo is sent.
 */
package com.velravik.appplayer.content;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.VideoCallbackRetryFunc;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.StartVideoResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

class FrameTimeOutRetryFunction implements Function<BaseCmdResponse, Observable<StartVideoResponse>> {
    private final FrameTimeOutListener owner;

    FrameTimeOutRetryFunction(FrameTimeOutListener owner) {
        this.owner = owner;
    }

    public Observable<StartVideoResponse> apply(BaseCmdResponse brd) {
        Log.d("onFrameTimeOut", "closeConn");
        return this.owner.controller.getCommand().startVideo(BaseController.createLiveDeviceInfo(this.owner.device), DevicePlayerController.invokeBuildStartVideoRequest(this.owner.controller, this.owner.device, DataType.Device, this.owner.holder)).retryWhen(new VideoCallbackRetryFunc(this.owner.device.getDeviceId(), 2, 500, true, this.owner.playerController));
    }
}
