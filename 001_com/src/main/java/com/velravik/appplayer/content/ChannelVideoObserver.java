/*
 * This observer is the second step of a channel live start. When the setChan or setChanAdv command
 * subscribed in sendVideoRequest emits, it sends startVideo for the same device, built with the
 * default request for its data type. The result is observed on the main thread, and
 * ChannelVideoNextObserver then reports STARTED.
 */
package com.velravik.appplayer.content;

import com.velravik.player.content.UniqueId;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

class ChannelVideoObserver extends BaseController.ResponseObserver {
    final DevicePlayerController controller;
    final Device device;
    final DataType type;
    final UniqueId id;

    ChannelVideoObserver(DevicePlayerController controller, Device device, DataType type, UniqueId id) {
        this.controller = controller;
        this.device = device;
        this.type = type;
        this.id = id;
    }

    public void onNext(Object response) {
        this.controller.getCommand().startVideo(BaseController.createLiveDeviceInfo(this.device), DevicePlayerController.invokeBuildDefaultStartVideoRequest(this.controller, this.device, this.type)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChannelVideoNextObserver(this));
    }
}
