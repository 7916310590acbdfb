/*
 * Receives the startVideo result on startLiveStream's command path. An answer arms the frame
 * timeout with LiveVideoTimeOutListener, which can close and reopen the connection, and completion
 * reports a watch event for the device. An error after retries tears playback down only while
 * LIVE_VIDEO key 1 is still watched, then reports a state chosen from the error's code.
 */
package com.velravik.appplayer.content;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.VideoPlayerController2;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayManager;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class LiveVideoObserver implements Observer {
    final DevicePlayerController controller;
    final Device device;
    final VideoPlayerController2 playerController;
    final UniqueId id;
    final DevicePlayerController.VideoQualityHolder holder;

    LiveVideoObserver(DevicePlayerController controller, Device device, VideoPlayerController2 playerController2, UniqueId id, DevicePlayerController.VideoQualityHolder holder) {
        this.controller = controller;
        this.device = device;
        this.playerController = playerController2;
        this.id = id;
        this.holder = holder;
    }

    public void onSubscribe(Disposable d) {
    }

    /**
     * Each answer replaces the frame-timeout listener and restarts its timer.
     */
    public void onNext(Object response) {
        Log.d("startVideo", "onNext !=null");
        long lastCallBackTime = System.currentTimeMillis();
        this.playerController.setOnFrameTimeOutListener(new LiveVideoTimeOutListener(this));
        this.playerController.startFrameTimeout();
    }

    public void onError(Throwable t) {
        if (StateMonitor.getInstance().isPlayingLiveVideo(this.device.getDeviceId(), 1)) {
            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_VIDEO, this.device.getDeviceId(), 1);
            Log.d("connection", "connection callback: devId = " + this.device.getDeviceId() + ";connStatus = startVideo erro");
            this.playerController.stopAndRelease(true);
            DevicePlayManager.getInstance().unregistFrameListener(Category.LIVE_VIDEO, this.device.getDeviceId(), this.playerController);
            // Only a BaseCmdResponse carries a command code.
            int code = t instanceof BaseCmdResponse ? ((BaseCmdResponse) t).getCode() : -1;
            Log.e("startVideo", "onError getCode " + code + " " + t);
            // Code 4001 reports DEV_EXPORITING and returns without IDLE. Any other code, including
            // -1 for errors that are not a BaseCmdResponse, reports START_FAIL then IDLE.
            if (code == 4001) {
                this.controller.mediaStateListener.onVideoStateChanged(this.id, MediaState.DEV_EXPORITING);
                return;
            }
            this.controller.mediaStateListener.onVideoStateChanged(this.id, MediaState.START_FAIL);
            this.controller.mediaStateListener.onVideoStateChanged(this.id, MediaState.IDLE);
        }
    }

    /**
     * Runs only when the stream completes; an error path skips the watch report.
     */
    public void onComplete() {
        DevicePlayerController.invokeReportDeviceWatchInfo(this.controller, this.device.getDeviceId());
    }
}
