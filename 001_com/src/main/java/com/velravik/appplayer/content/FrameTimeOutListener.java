/*
 * Installed by startLiveStream when startPlay succeeds. On a frame timeout it closes the device
 * connection, then chains a fresh startVideo through FrameTimeOutRetryFunction. Results are
 * observed on the main thread and passed to the no-op, error and completion helpers, which read
 * this object's fields.
 */
package com.velravik.appplayer.content;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.VideoPlayerController2;
import com.velravik.player.content.UniqueId;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.sdk.callback.OnFrameTimeOutListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

class FrameTimeOutListener implements OnFrameTimeOutListener {
    final DevicePlayerController controller;
    final Device device;
    final VideoPlayerController2 playerController;
    final UniqueId id;
    final DevicePlayerController.VideoQualityHolder holder;

    FrameTimeOutListener(DevicePlayerController controller, Device device, DevicePlayerController.VideoQualityHolder holder, VideoPlayerController2 playerController2, UniqueId id) {
        this.controller = controller;
        this.device = device;
        this.holder = holder;
        this.playerController = playerController2;
        this.id = id;
    }

    public void onFrameTimeOut() {
        Log.d("onFrameTimeOut", "onFrameTimeOut startVideo");
        // No subscribeOn is set, so closeConn is subscribed on the thread that delivers the
        // timeout callback.
        this.controller.getCommand().closeConn(BaseController.createLiveDeviceInfo(this.device)).flatMap(new FrameTimeOutRetryFunction(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new FrameTimeOutNoopConsumer(this), new FrameTimeOutErrorConsumer(this), new FrameTimeOutCompleteAction(this));
    }
}
