/*
 * Error handler for FrameTimeOutListener's close-and-restart chain, reached when closeConn or the
 * retried startVideo fails. While LIVE_VIDEO key 1 is still watched for the device, it drops the
 * watch, releases the renderer, unregisters the frame listener and reports START_FAIL then IDLE.
 */
package com.velravik.appplayer.content;

import com.garviza.foundation.logger.Log;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayManager;

import io.reactivex.rxjava3.functions.Consumer;

class FrameTimeOutErrorConsumer implements Consumer<Throwable> {
    private final FrameTimeOutListener owner;

    FrameTimeOutErrorConsumer(FrameTimeOutListener owner) {
        this.owner = owner;
    }

    public void accept(Throwable throwable) {
        Log.e("startVideo", "TimeOut !=null");
        Log.e("setOnFrameTimeOutListener", "setOnFrameTimeOutListener !=null");
        // After stopLiveVideo has unwatched the device, the check fails and a stop already
        // reported is not followed by START_FAIL.
        if (StateMonitor.getInstance().isPlayingLiveVideo(this.owner.device.getDeviceId(), 1)) {
            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_VIDEO, this.owner.device.getDeviceId(), 1);
            Log.d("connection", "connection callback: devId = " + this.owner.device.getDeviceId() + ";connStatus = startVideo erro");
            this.owner.playerController.stopAndRelease(true);
            DevicePlayManager.getInstance().unregistFrameListener(Category.LIVE_VIDEO, this.owner.device.getDeviceId(), this.owner.playerController);
            this.owner.controller.mediaStateListener.onVideoStateChanged(this.owner.id, MediaState.START_FAIL);
            this.owner.controller.mediaStateListener.onVideoStateChanged(this.owner.id, MediaState.IDLE);
        }
    }
}
