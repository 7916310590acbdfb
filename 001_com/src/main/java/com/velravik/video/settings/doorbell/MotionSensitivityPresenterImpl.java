/*
 * Sends the sensitivity screen's motion-detection settings to a device as one command. It looks
 * the device up by id in DeviceCache and returns silently if the device is absent. Otherwise it
 * copies every argument into a SetModetRequest and subscribes, with results observed on the
 * Android main thread. Each outcome is only logged; the view passed to the constructor is stored
 * but receives nothing from this class.
 */
package com.velravik.video.settings.doorbell;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetModetRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class MotionSensitivityPresenterImpl implements MotionSensitivityPresenter {

    private MotionSensitivityView motionSensitivityView;

    public MotionSensitivityPresenterImpl(MotionSensitivityView view) {
        motionSensitivityView = view;
    }

    @Override
    public void setMotionDetect(String devId, int channelNo, int flag, int regionCount, int[] region,
                               int length, int time){

        Device device = DeviceCache.getInstance().getDevice(devId);
        if (device == null) {
            return;
        }

        SetModetRequest request = new SetModetRequest();
        request.setChannelNo(channelNo);
        request.flag = flag;
        request.regionCount = regionCount;
        // The caller's array is assigned by reference, not copied.
        request.region = region;
        request.length = length;
        request.time = time;
        // Both presence flags are set to true no matter what values length and time hold.
        request.hasLength = true;
        request.hasTime = true;

        Velravik.get().getDeviceSdk().command()
                .ring().setModet(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseCmdResponse>() {
                    @Override
                    public void onComplete() {
                        Log.e("MOTION", "setMotionDetect onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("MOTION", "setMotionDetect onError" + throwable.toString());
                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        Log.e("MOTION", "setMotionDetect onNext");
                    }
                });
    }
}
