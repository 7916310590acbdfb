/*
 * Error handler for LiveVideoTimeOutListener's close-and-restart chain, reaching the
 * LiveVideoObserver through owner.owner. While LIVE_VIDEO key 1 is still watched, it drops the
 * watch, releases the renderer, unregisters the frame listener and reports START_FAIL then IDLE.
 * Unlike LiveVideoObserver.onError it does not read an error code, and after a stop has unwatched
 * the device it does nothing.
 */
package com.velravik.appplayer.content;

import com.garviza.foundation.logger.Log;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayManager;

import io.reactivex.rxjava3.functions.Consumer;

class LiveVideoTimeOutErrorConsumer implements Consumer<Throwable> {
    private final LiveVideoTimeOutListener owner;

    LiveVideoTimeOutErrorConsumer(LiveVideoTimeOutListener owner) {
        this.owner = owner;
    }

    public void accept(Throwable throwable) {
        Log.e("startVideo", "TimeOut !=null");
        Log.e("setOnFrameTimeOutListener", "setOnFrameTimeOutListener !=null");
        if (StateMonitor.getInstance().isPlayingLiveVideo(this.owner.owner.device.getDeviceId(), 1)) {
            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_VIDEO, this.owner.owner.device.getDeviceId(), 1);
            Log.d("connection", "connection callback: devId = " + this.owner.owner.device.getDeviceId() + ";connStatus = startVideo erro");
            this.owner.owner.playerController.stopAndRelease(true);
            DevicePlayManager.getInstance().unregistFrameListener(Category.LIVE_VIDEO, this.owner.owner.device.getDeviceId(), this.owner.owner.playerController);
            this.owner.owner.controller.mediaStateListener.onVideoStateChanged(this.owner.owner.id, MediaState.START_FAIL);
            this.owner.owner.controller.mediaStateListener.onVideoStateChanged(this.owner.owner.id, MediaState.IDLE);
        }
    }
}
