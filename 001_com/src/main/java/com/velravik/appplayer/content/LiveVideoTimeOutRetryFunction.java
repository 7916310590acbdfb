/*
 * Second step of LiveVideoTimeOutListener's restart. Once closeConn emits, its answer is ignored
 * and startVideo is sent for the device as DataType.Device. The quality comes from the
 * LiveVideoObserver's holder at that moment, and retries go through VideoCallbackRetryFunc on the
 * same renderer.
 */
package com.velravik.appplayer.content;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.VideoCallbackRetryFunc;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.StartVideoResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

class LiveVideoTimeOutRetryFunction implements Function<BaseCmdResponse, Observable<StartVideoResponse>> {
    private final LiveVideoTimeOutListener owner;

    LiveVideoTimeOutRetryFunction(LiveVideoTimeOutListener owner) {
        this.owner = owner;
    }

    public Observable<StartVideoResponse> apply(BaseCmdResponse brd) {
        Log.d("onFrameTimeOut", "closeConn");
        return this.owner.owner.controller.getCommand().startVideo(BaseController.createLiveDeviceInfo(this.owner.owner.device), DevicePlayerController.invokeBuildStartVideoRequest(this.owner.owner.controller, this.owner.owner.device, DataType.Device, this.owner.owner.holder)).retryWhen(new VideoCallbackRetryFunc(this.owner.owner.device.getDeviceId(), 2, 500, true, this.owner.owner.playerController));
    }
}
